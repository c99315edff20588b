/*
 * Shows or hides the view that holds a MAX banner, according to whether the banner loaded. A
 * successful load makes the holder visible and a failed load removes it from the layout; all other
 * callbacks leave it untouched.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class AppLovinBannerListener implements MaxAdViewAdListener {
    /**
     * The holder view passed in from outside; the listener only changes its visibility and never
     * adds or removes the banner.
     */
    final RelativeLayout applovinAdView;

    public AppLovinBannerListener(RelativeLayout applovinAdView) {
        this.applovinAdView = applovinAdView;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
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
    public void onAdDisplayFailed(MaxAd p0, MaxError p1) {
    }

    @Override
    public void onAdDisplayed(MaxAd p0) {
    }

    @Override
    public void onAdLoadFailed(String p0, MaxError p1) {
        // GONE, not INVISIBLE, so a failed banner frees its space in the layout.
        this.applovinAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(MaxAd p0) {
        this.applovinAdView.setVisibility(View.VISIBLE);
    }
}
