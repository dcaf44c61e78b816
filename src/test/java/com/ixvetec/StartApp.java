/*
 * Runs the app's screens one after another under Robolectric. Each screen gets up to ten seconds
 * of looper time to start another activity. The recorded intent becomes the next screen, with its
 * extras, until a screen starts nothing. If the last screen is MainActivity, the method also lists
 * each slide URL and whether its image was drawn.
 */
package com.ixvetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.CommnUtils.Utils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. It starts the app from its launcher intent under
 * Robolectric, follows each screen that the app opens and prints where it arrived. It uses the
 * API stand-in at -Dapi.url, or starts its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A URL given in api.url goes straight into Utils.BASE_URL, and ApiStandIn is not started.
        if (System.getProperty("api.url") != null) {
            Utils.BASE_URL = System.getProperty("api.url");
        } else {
            ApiStandIn.start();
        }
        System.out.println("API: " + Utils.BASE_URL);
        // The package manager resolves the launch intent from the manifest, so the first screen is
        // whatever the app declares as launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixvetec");
        Activity activity = null;
        while (intent != null) {
            // Builds the screen from its class name and passes the intent in, so it gets the
            // extras that the previous screen put in.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            // Each round adds 1 second of looper time and 100 ms of real time for background
            // requests. The loop stops as soon as a next activity is recorded, and after at most
            // 10 rounds.
            for (int second = 0; second < 10 && shadowOf(activity).peekNextStartedActivity() == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                Thread.sleep(100);
            }
            // A null intent ends the loop, and activity keeps the last screen reached.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (activity instanceof MainActivity) {
            RecyclerView slider = (RecyclerView) activity.findViewById(R.id.sliderList);
            // Measuring alone gives the RecyclerView its children; a slide whose ImageView has no
            // drawable is reported as not loaded.
            slider.measure(0, 0);
            for (int i = 0; i < slider.getChildCount(); i++) {
                ImageView image = (ImageView) slider.getChildAt(i);
                System.out.println("Slide " + i + ": " + ((MainActivity) activity).sliderImages.get(i)
                        + (image.getDrawable() != null ? " (shown)" : " (not loaded)"));
            }
        }
        System.out.println("Reached: " + activity.getClass().getSimpleName());
    }
}
