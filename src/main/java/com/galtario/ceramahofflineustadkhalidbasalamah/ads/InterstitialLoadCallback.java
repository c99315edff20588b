/*
 * Receives the result of an AdManager interstitial load. On success it stores the ad in
 * mInterstitialAd and attaches an InterstitialContentCallback, which handles the showing; on
 * failure it logs the error message and clears the field, so no earlier ad is left to show.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdManager adManager;

    public InterstitialLoadCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Log.i("TAG", p0.getMessage());
        this.adManager.mInterstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        this.adManager.mInterstitialAd = p0;
        Log.d("TAG", "onAdLoaded");
        // Reads the field back instead of using p0, so the callback is attached to whatever the
        // field holds at this point; if it is null, nothing is attached.
        InterstitialAd interstitialAd = this.adManager.mInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this.adManager));
        }
    }
}
