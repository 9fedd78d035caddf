/*
 * Stand-in for Google Mobile Ads (a service this build cannot reach): it never fills an ad and
 * reports every load as failed, as with no network. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code a load gets when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill (stand-in)");
    }
}
