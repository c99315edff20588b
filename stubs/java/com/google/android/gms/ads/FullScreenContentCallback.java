// Stand-in for the Google Mobile Ads full-screen (interstitial, app-open) callback.
package com.google.android.gms.ads;

/** Show events of a full-screen ad; all default to no-ops. */
public abstract class FullScreenContentCallback {
    /**
     * The library's callback also has click and impression events, absent here.
     */
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
