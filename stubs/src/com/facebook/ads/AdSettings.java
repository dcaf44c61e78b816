// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): written for
// this app from its callers. No ad ever fills: a load reports onError with AdError.NO_FILL.
package com.facebook.ads;

public class AdSettings {

    /** No ad is served, test device or not. */
    public static void addTestDevice(String deviceHash) {
    }
}
