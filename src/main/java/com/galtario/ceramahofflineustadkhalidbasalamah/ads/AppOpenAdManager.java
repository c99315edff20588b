/*
 * Keeps one AdMob app-open ad and its loading and showing flags. A call with no ad ready only
 * starts a load, so the first request shows nothing. After a dismissal or a failed show, the ad is
 * cleared and the next one is loaded. All state lives in this instance.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds at most one AdMob app-open ad. Showing needs a loaded ad; asking without one starts a
 * load, and the next ad is loaded as soon as the shown one is dismissed.
 */
public final class AppOpenAdManager {
    static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1000000003";

    /**
     * Null until a load succeeds, and cleared again after each show.
     */
    private AppOpenAd appOpenAd;
    /**
     * Stops a second load from starting while one is in flight.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;

    /** True between the ad being shown and being dismissed. */
    public boolean isShowingAd() {
        return isShowingAd;
    }

    public void showAdIfAvailable(Activity activity) {
        // Prevents a second show from starting while one is still on screen.
        if (isShowingAd) return;
        if (appOpenAd == null) {
            // The ad loaded here can only be shown by a later call.
            loadAd(activity);
            return;
        }
        // The application context is kept for the reload, so the callback does not hold on to the
        // activity.
        Context appContext = activity.getApplicationContext();
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                loadAd(appContext);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                // A failed show is handled like a dismissal: the ad is cleared, the flag is reset
                // and a new load starts.
                onAdDismissedFullScreenContent();
            }
        });
        appOpenAd.show(activity);
    }

    private void loadAd(Context context) {
        // A request made while loading is dropped, not queued.
        if (isLoadingAd) return;
        isLoadingAd = true;
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // appOpenAd stays null after a failure, and clearing the flag lets the next
                // showAdIfAvailable try again.
                isLoadingAd = false;
            }
        });
    }
}
