// Stand-in for the AppLovin MAX error type.
package com.applovin.mediation;

/** An error reported to a listener; the stand-in carries no data. */
public interface MaxError {
}
