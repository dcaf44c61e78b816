// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): written for
// this app from its callers. No ad ever fills: a load reports onError with AdError.NO_FILL.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NoFill {

    private NativeAdListener adListener;

    /**
     * The placement id is ignored, unlike the SDK, which loads from that placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }
}
