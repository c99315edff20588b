// Stand-in for Google's consent SDK (not served): the parameters of a consent-info update.
package umpparams;

/** Update parameters; the int constructor is the builder, the copy constructor builds. */
public final class ConsentRequestParams {
    /** Whether the user is marked under the age of consent. */
    public boolean underAgeOfConsent;

    /** Starts a builder; the argument only tells this form apart from the copy constructor. */
    public ConsentRequestParams(int unused) {
    }

    public ConsentRequestParams(ConsentRequestParams builder) {
        this.underAgeOfConsent = builder.underAgeOfConsent;
    }
}
