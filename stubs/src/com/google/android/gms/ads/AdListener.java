// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): written for this app
// from its callers. No ad ever fills: a load reports onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
