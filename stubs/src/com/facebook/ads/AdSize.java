// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): written for
// this app from its callers. No ad ever fills: a load reports onError with AdError.NO_FILL.
package com.facebook.ads;

public class AdSize {

    /**
     * This size holds no width or height, unlike the SDK's.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
