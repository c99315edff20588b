// Stand-in for the Google Mobile Ads banner size.
package com.google.android.gms.ads;

/** A banner size in dp; only the standard banner is used. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    /**
     * Private here; the library's AdSize has a public constructor for custom sizes.
     */
    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
