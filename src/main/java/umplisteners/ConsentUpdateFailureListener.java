/*
 * Forwards a failed consent-info update, with its FormError, to the static
 * MainActivity.logConsentError and keeps no state of its own.
 */
package umplisteners;

import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivity;

import consent.ConsentInformation;
import consent.FormError;

/** Logs a failed consent-info update through MainActivity.logConsentError. */
public final class ConsentUpdateFailureListener
        implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        MainActivity.logConsentError(error);
    }
}
