/*
 * Stand-in for Google Mobile Ads (a service this build cannot reach): it never fills an ad and
 * reports every load as failed, as with no network. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
