// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): written for
// this app from its callers. No ad ever fills: a load reports onError with AdError.NO_FILL.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Reports the failed load later on the main thread, as the SDK answers. */
abstract class NoFill implements Ad, Runnable {

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this);
    }
}
