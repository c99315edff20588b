/*
 * Adapts the consent-form dismissal callback to MainActivity's static onConsentFormDismissed,
 * passing the activity and the FormError through unchanged.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

public final class MainActivityDelegate implements consent.ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public MainActivityDelegate(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(consent.FormError consentInfo) {
        MainActivity.onConsentFormDismissed(this.activity, consentInfo);
    }
}
