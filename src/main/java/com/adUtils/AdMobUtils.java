/*
 * Builds an AdMob interstitial bound to the context passed in. Its unit id is read from resources
 * through the context kept at construction, and the caller loads and shows the ad.
 */
package com.adUtils;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.ixvetec.R;

/**
 * Creates the AdMob interstitial used by the splash and the photo-frame editor.
 */
public class AdMobUtils {

    private final Context context;

    public AdMobUtils(Context context) {
        this.context = context;
    }

    public InterstitialAd getInterstitialAds(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(this.context.getString(R.string.admob_interstitial_id));
        return interstitialAd;
    }
}
