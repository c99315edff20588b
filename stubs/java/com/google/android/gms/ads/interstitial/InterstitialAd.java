// Stand-in for the Google Mobile Ads interstitial: loads always succeed, a show is shown then dismissed.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** A loaded interstitial. */
public final class InterstitialAd extends FullScreenAd {
    private InterstitialAd() {
    }

    /** Reports a new ad to the callback on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Never fails and ignores adUnitId and request; the library fetches and can fail.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }
}
