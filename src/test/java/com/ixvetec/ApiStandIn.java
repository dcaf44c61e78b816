/*
 * Starts the stub server at most once per test JVM and reads the server's first output line to get
 * its address. Every call to start writes that address into Utils.BASE_URL, so each test points
 * the app at the server. offline makes the shadowed connectivity report no network. waitFor drives
 * Robolectric's main looper while real time passes, because Volley answers come from background
 * threads.
 */
package com.ixvetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.CommnUtils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: runs the API stand-in (stubs/server) once for the test run and points the app at
 * it; waits for answers that arrive on the main looper.
 */
final class ApiStandIn {

    /**
     * Shared by all tests; the synchronized start keeps two threads from launching two servers.
     */
    private static String url;

    static synchronized String start() throws Exception {
        if (url == null) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process server = new ProcessBuilder(java, "stubs/server/ApiServer.java", "0", "stubs/server/data")
                    .redirectErrorStream(true).start();
            // The shutdown hook ends the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until the server prints its first line; the address is the last
            // space-separated word of that line.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            url = line.substring(line.lastIndexOf(' ') + 1);
        }
        Utils.BASE_URL = url;
        return url;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, Utils.checkInternetConnection returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, the clock going on as it does, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds of wall-clock time.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idleFor moves the looper's clock ahead and runs the tasks now due, and the sleep
            // gives worker threads real time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
