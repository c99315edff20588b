// Stand-in for the Google Mobile Ads load error type.
package com.google.android.gms.ads;

/** An error reported when an ad fails to load. */
public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
