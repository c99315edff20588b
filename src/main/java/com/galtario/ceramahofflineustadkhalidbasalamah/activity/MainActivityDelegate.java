package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

public final class MainActivityDelegate {
    public final MainActivity activity;

    public MainActivityDelegate(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Forwards a consent result to MainActivity.onConsentFormDismissed.
     */
    public final void handleResult(V3.b_2 consentInfo) {
        MainActivity.onConsentFormDismissed(this.activity, consentInfo);
    }
}
