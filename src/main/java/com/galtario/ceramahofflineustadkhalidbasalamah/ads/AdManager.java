/*
 * Loads and shows banner and interstitial ads through AdMob or AppLovin MAX for one activity.
 * Every public method calls network() again, so a change to the ads flag or the type applies on
 * the next call. loadBannerAd needs a layout with an adContainer view. showInterstitialAd only
 * shows an ad that loaded earlier; otherwise it starts a load and the user sees nothing on that
 * call.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import data.PreferenceStore;

/**
 * Banner and interstitial ads of one activity. Nothing happens unless ads are on; the stored
 * "type" picks the network ("admob" or "applovin", anything else shows no ads). The constructor
 * runs before the activity has a context, so it only keeps the activity.
 */
public final class AdManager {
    /**
     * Unit ids for the AdMob and AppLovin MAX placements that this manager loads.
     */
    static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/1000000001";
    static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1000000002";
    static final String MAX_BANNER_ID = "max-banner";
    static final String MAX_INTERSTITIAL_ID = "max-interstitial";
    /** Delay before reloading an AdMob interstitial that was not ready when asked to show. */
    static final long RELOAD_DELAY_MS = 1000L;

    private final Activity activity;
    private final PreferenceStore variables = new PreferenceStore();
    /**
     * Set only when a banner is actually added, so the banner listener has a view to reveal.
     */
    public View container;
    /**
     * Null means no AdMob interstitial is ready; showInterstitialAd only calls show when this is
     * set.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Replaced by a new object on every applovin load.
     */
    public MaxInterstitialAd maxInterstitialAd;
    public double retryAttempt;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /** The active network, or "" when ads are off. */
    private String network() {
        // With ads off the type is never read, so an old "type" value cannot turn ads back on.
        return variables.getBooleanAds(activity) ? variables.getString("type", activity) : "";
    }

    public void initialAds() {
        switch (network()) {
            case "admob":
                MobileAds.initialize(activity);
                break;
            case "applovin":
                AppLovinSdk.initializeSdk(activity);
                break;
            default:
                break;
        }
    }

    /** Adds a banner to the layout's adContainer; the banner listener shows the container once loaded. */
    public void loadBannerAd() {
        String network = network();
        // Any other type, "" included, adds no banner.
        if (!network.equals("admob") && !network.equals("applovin")) return;
        RelativeLayout layout = activity.findViewById(R.id.adContainer);
        // Activities whose layout has no adContainer get no banner and leave container untouched.
        if (layout == null) return;
        container = layout;
        if (network.equals("admob")) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(ADMOB_BANNER_ID);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new BannerAdListener(this));
            layout.addView(adView);
            // The view is added before loading, so the listener can make the container visible as
            // soon as the ad arrives.
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            MaxAdView adView = new MaxAdView(MAX_BANNER_ID, activity);
            // The AppLovin listener gets the layout directly rather than this manager.
            adView.setListener(new AppLovinBannerListener(layout));
            layout.addView(adView);
            adView.loadAd();
        }
    }

    public void loadInterstitialAd() {
        switch (network()) {
            case "admob":
                // The callback gets this manager, so it can act on this manager's fields.
                InterstitialAd.load(activity, ADMOB_INTERSTITIAL_ID, new AdRequest.Builder().build(),
                        new InterstitialLoadCallback(this));
                break;
            case "applovin":
                // Any earlier MaxInterstitialAd is dropped and a new one is loaded.
                maxInterstitialAd = new MaxInterstitialAd(MAX_INTERSTITIAL_ID, activity);
                maxInterstitialAd.setListener(new InterstitialRetryListener(this));
                maxInterstitialAd.loadAd();
                break;
            default:
                break;
        }
    }

    /** Shows a ready interstitial; otherwise requests one (AdMob after RELOAD_DELAY_MS). */
    public void showInterstitialAd() {
        switch (network()) {
            case "admob":
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(activity);
                } else {
                    // RetryRunnable kind 0 runs on the main thread after RELOAD_DELAY_MS (1000
                    // ms). Nothing is shown now, so an ad can appear only on a later call.
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this, 0), RELOAD_DELAY_MS);
                }
                break;
            case "applovin":
                if (maxInterstitialAd == null) {
                    // No ad object yet: create and load one. This call shows nothing.
                    loadInterstitialAd();
                } else if (maxInterstitialAd.isReady()) {
                    maxInterstitialAd.showAd();
                } else {
                    // Still loading or failed: ask for another load and show nothing now.
                    maxInterstitialAd.loadAd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static entry point for callbacks that hold only the owning manager.
     */
    public static void reloadInterstitial(AdManager owner) {
        owner.loadInterstitialAd();
    }
}
