/*
 * Wraps one activity to place a Facebook banner in its layout and to create interstitials. Both
 * take their ids from string resources.
 */
package com.adUtils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.ixvetec.R;

/**
 * Facebook banner and interstitial for an activity whose layout has a banner_container.
 */
public class FacebookAdsUtils {

    private final Activity activity;

    public FacebookAdsUtils(Activity activity) {
        this.activity = activity;
    }

    public void fbBanner() {
        // The activity's layout must hold a LinearLayout with id banner_container, or the cast on
        // the next line fails.
        AdView adView = new AdView(activity, activity.getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) activity.findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }

    /**
     * Starts loading a new interstitial; the caller sets its listener.
     */
    public InterstitialAd loadFacebookInterstitialAd() {
        // Each call makes a new ad object, so an interstitial that was already shown is not
        // reused.
        InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_interstitial_id));
        interstitialAd.loadAd();
        return interstitialAd;
    }
}
