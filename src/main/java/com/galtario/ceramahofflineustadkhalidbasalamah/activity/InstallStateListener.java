/*
 * Passes each install-progress update from the update manager to
 * MainActivity.onInstallStateUpdated, along with the activity this listener was built for.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import install.InstallStateData;

/** Hands each install state from the update manager to MainActivity.onInstallStateUpdated. */
public final class InstallStateListener implements InstallStateUpdatedListener {
    private final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // The state is cast to InstallStateData, so any other InstallState implementation would
        // throw ClassCastException here.
        MainActivity.onInstallStateUpdated(activity, (InstallStateData) state);
    }
}
