// Stand-in for Google's consent SDK (not served): the consent-info callbacks.
package consent;

/** Consent state of this install; the implementation is ump.ConsentInformationImpl. */
public interface ConsentInformation {
    /** Called on the main thread once a consent-info update has finished. */
    interface OnConsentInfoUpdateSuccessListener {
        /**
         * Unlike the library, no update or status methods are declared here.
         */
        void onConsentInfoUpdateSuccess();
    }

    /** Called on the main thread when a consent-info update failed. */
    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
