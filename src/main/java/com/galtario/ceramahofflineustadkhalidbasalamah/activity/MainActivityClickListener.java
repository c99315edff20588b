/*
 * One click-listener class routes clicks to three static MainActivity handlers, using an actionId
 * fixed at construction. Id 0 completes the update, id 1 handles back navigation, and every other
 * id installs.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                MainActivity.completeUpdateClick(this.activity, view);
                return;
            case 1:
                MainActivity.onBackNavigationClick(this.activity, view);
                return;
            // This branch catches every id other than 0 and 1, including negative ones.
            default:
                MainActivity.onInstallClick(this.activity, view);
                return;
        }
    }
}
