/*
 * Stand-in for Google Mobile Ads (a service this build cannot reach): it never fills an ad and
 * reports every load as failed, as with no network. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
