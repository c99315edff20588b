// Stand-in for the Google Mobile Ads banner size.
package com.google.android.gms.ads;

/** A banner size; only the standard banner is used. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
