/*
 * Stand-in for Google Mobile Ads (a service this build cannot reach): it never fills an ad and
 * reports every load as failed, as with no network. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
