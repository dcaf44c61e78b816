// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): written for
// this app from its callers. No ad ever fills: a load reports onError with AdError.NO_FILL.
// A banner view that stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Sends no request and never calls anything back, where the SDK would load a banner.
     */
    public void loadAd() {
    }
}
