/*
 * Checks the splash screen. With the network up, it stores the slider list from ApiStandIn in
 * FastSave under "bean", opens MainActivity and finishes. With the network down, it shows
 * network_error_msg and waits between four and five seconds of looper time. It then opens
 * MainActivity, leaving an empty list under "bean".
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;
import com.model.SliderBean;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Each poll advances the main looper by one second, so a delayed start can fire; once a
     * started activity is recorded, this consumes it and returns its intent.
     */
    private Intent launch(final SplashScreenActivity splash) throws Exception {
        ApiStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void onlineStoresTheSliderAndOpensHome() throws Exception {
        String url = ApiStandIn.start();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), launch(splash).getComponent().getClassName());
        ArrayList<SliderBean> slider = FastSave.getInstance().getObjectsList("bean", SliderBean.class);
        // The server's slider has three entries, and each URL is the base URL plus
        // images/slider/slideN.png.
        assertEquals(3, slider.size());
        assertEquals(url + "images/slider/slide2.png", slider.get(1).imageURL);
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void offlineWaitsShowsTheToastAndOpensHomeWithAnEmptySlider() throws Exception {
        ApiStandIn.offline();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(splash.getString(R.string.network_error_msg), ShadowToast.getTextOfLatestToast());
        // Nothing has started after 4 seconds, but MainActivity has after the 5th, so the offline
        // delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, FastSave.getInstance().getObjectsList("bean", SliderBean.class).size());
    }
}
