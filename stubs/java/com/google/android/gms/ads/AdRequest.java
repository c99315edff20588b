// Stand-in for the Google Mobile Ads request: carries no targeting data.
package com.google.android.gms.ads;

/** An ad request; the stand-in holds nothing. */
public final class AdRequest {
    AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
