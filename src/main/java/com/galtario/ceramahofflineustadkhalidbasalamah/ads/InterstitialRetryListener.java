/*
 * Retries failed loads of AdManager's MAX interstitial with a growing delay. The retryAttempt
 * count on AdManager goes back to zero on a successful load and rises by one on each failure. Each
 * failure posts a RetryRunnable of kind 1, which calls retryInterstitialLoad when the delay ends.
 * A display failure starts a new load at once, without the delay.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialRetryListener implements MaxAdViewAdListener {
    final AdManager adManager;

    /**
     * Throws if maxInterstitialAd has not been assigned on AdManager by the time the delay ends.
     */
    public static void retryInterstitialLoad(AdManager adManager) {
        Intrinsics.checkNotNullParameter(adManager, "this$0");
        MaxInterstitialAd maxInterstitialAd = adManager.maxInterstitialAd;
        if (maxInterstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maxInterstitialAd");
            throw null;
        }
        maxInterstitialAd.loadAd();
    }

    public InterstitialRetryListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded(MaxAd p0) {
        // The reset means the next run of failures starts again from the shortest delay.
        this.adManager.retryAttempt = 0.0d;
    }

    @Override
    public void onAdLoadFailed(String p0, MaxError p1) {
        AdManager adManager = this.adManager;
        adManager.retryAttempt += 1.0d;
        // Exponential backoff: 2^attempt seconds, capped at 2^6
        long pow = (long) Math.pow(2.0d, adManager.retryAttempt < 6.0d ? adManager.retryAttempt : 6.0d);
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one, or the constructor throws.
        new Handler().postDelayed(new RetryRunnable(this.adManager, 1), TimeUnit.SECONDS.toMillis(pow));
    }

    @Override
    public void onAdDisplayFailed(MaxAd p0, MaxError p1) {
        MaxInterstitialAd maxInterstitialAd = this.adManager.maxInterstitialAd;
        if (maxInterstitialAd != null) {
            maxInterstitialAd.loadAd();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("maxInterstitialAd");
            throw null;
        }
    }

    @Override
    public void onAdCollapsed(MaxAd p0) {
    }

    @Override
    public void onAdExpanded(MaxAd p0) {
    }

    @Override
    public void onAdClicked(MaxAd p0) {
    }

    @Override
    public void onAdHidden(MaxAd p0) {
    }

    @Override
    public void onAdDisplayed(MaxAd p0) {
    }
}
