// Stand-in for the AppLovin MAX banner (ad view) listener.
package com.applovin.mediation;

/** A MAX listener with the banner's expand and collapse events. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
