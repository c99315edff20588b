// Stand-in for the Google Mobile Ads SDK entry point: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/** Entry point of the ads SDK. */
public final class MobileAds {
    private MobileAds() {
    }

    /** No-op: the stand-in needs no set-up. */
    public static void initialize(Context context) {
    }
}
