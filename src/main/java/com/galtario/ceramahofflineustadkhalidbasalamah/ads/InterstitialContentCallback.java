/*
 * Keeps AdManager's interstitial reference correct across one full-screen showing. The reference
 * is cleared once the ad is shown or fails to show, and a new load starts when the user dismisses
 * the ad.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    final AdManager adManager;

    public InterstitialContentCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Loading again on dismissal lets a fresh interstitial be ready for the next request.
        this.adManager.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The failed ad is dropped and no new load starts here, so no interstitial is available
        // until something else calls a load.
        this.adManager.mInterstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad appears, so the same ad object is not shown a second time.
        this.adManager.mInterstitialAd = null;
        Log.i("TAG", "The ad was shown.");
    }
}
