/*
 * Holds only a final MainActivity reference and adds no logic of its own. A single instance can be
 * registered both as a fragment back-stack listener and as a consent-info success listener.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import androidx.fragment.app.FragmentManager;

/**
 * Forwards back-stack changes to MainActivity.updateDrawerToggle and a successful consent-info
 * update to MainActivity.requestConsentForm.
 */
public final class MainActivityHolder implements FragmentManager.OnBackStackChangedListener, consent.ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onBackStackChanged() {
        MainActivity.updateDrawerToggle(this.activity);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        MainActivity.requestConsentForm(this.activity);
    }
}
