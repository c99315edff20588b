// Stand-in for the AppLovin MAX ad handle passed to listeners.
package com.applovin.mediation;

/** An ad reported to a listener; the stand-in carries no data. */
public interface MaxAd {
}
