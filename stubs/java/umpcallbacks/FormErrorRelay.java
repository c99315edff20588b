// Stand-in for Google's consent SDK (not served): routes a form-load error to the dismissal callback.
package umpcallbacks;

import consent.ConsentForm;
import consent.FormError;

/** Passes a form error on to the dismissed listener; the int is the caller's tag, unused. */
public final class FormErrorRelay {
    private final ConsentForm.OnConsentFormDismissedListener listener;

    public FormErrorRelay(ConsentForm.OnConsentFormDismissedListener listener, int tag) {
        this.listener = listener;
    }

    public void onFormError(FormError error) {
        listener.onConsentFormDismissed(error);
    }
}
