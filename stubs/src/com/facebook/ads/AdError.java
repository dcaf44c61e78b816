// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt here): written for
// this app from its callers. No ad ever fills: a load reports onError with AdError.NO_FILL.
package com.facebook.ads;

/**
 * This class holds only a message, whereas the SDK's AdError also carries an error code.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
