// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): written for
// this app from its callers. No ad ever fills: a load reports onError with AdError.NO_FILL.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
