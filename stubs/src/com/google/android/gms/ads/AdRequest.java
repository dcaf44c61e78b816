// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): written for this app
// from its callers. No ad ever fills: a load reports onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /**
         * Ignored here, while the SDK serves test ads to the devices listed this way.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
