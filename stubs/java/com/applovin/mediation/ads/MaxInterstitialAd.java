// Stand-in for the AppLovin MAX interstitial: loads succeed (or fail while failLoads is set),
// a show is displayed then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** A MAX interstitial; every event is reported on the main thread. */
public final class MaxInterstitialAd {
    /** Test hook: while true, every loadAd reports onAdLoadFailed. */
    public static boolean failLoads;

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        boolean fail = failLoads;
        // Nothing is fetched, unlike the AppLovin SDK, which loads over the network; failLoads is
        // read at the call, not when the result is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !fail;
            if (listener == null) return;
            if (fail) listener.onAdLoadFailed(adUnitId, new MaxError() { });
            else listener.onAdLoaded(ad);
        });
    }

    /** Reports displayed at once and hidden on the next main-thread turn; a later show needs a new load. */
    public void showAd() {
        if (!ready) return;
        ready = false;
        if (listener == null) return;
        listener.onAdDisplayed(ad);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdHidden(ad));
    }
}
