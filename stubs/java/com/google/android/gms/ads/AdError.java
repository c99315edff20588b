// Stand-in for the Google Mobile Ads error type.
package com.google.android.gms.ads;

/** An ad error with a message. */
public class AdError {
    private final String message;

    /**
     * Only a message is kept; the library's AdError also carries a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
