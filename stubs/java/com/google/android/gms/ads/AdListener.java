// Stand-in for the Google Mobile Ads banner listener.
package com.google.android.gms.ads;

/** Banner load events; both default to no-ops. */
public abstract class AdListener {
    /**
     * Only the two load events exist here; the library's AdListener also has open, click, close
     * and impression events.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
