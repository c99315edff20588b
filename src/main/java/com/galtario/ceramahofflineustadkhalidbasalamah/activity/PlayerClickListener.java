/*
 * Routes clicks to four static PlayerActivity handlers, chosen by an actionId fixed at
 * construction. Id 0 plays, 1 goes next, 2 goes previous, and any other value toggles repeat. Both
 * fields are final, so an instance always dispatches the same way.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
    public final int actionId;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity playerActivity, int actionId) {
        this.actionId = actionId;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PlayerActivity.onPlayClick(this.activity, view);
                return;
            case 1:
                PlayerActivity.onNextClick(this.activity, view);
                return;
            case 2:
                PlayerActivity.onPreviousClick(this.activity, view);
                return;
            // Every id outside 0 to 2, including negative ones, reaches onRepeatClick.
            default:
                PlayerActivity.onRepeatClick(this.activity, view);
                return;
        }
    }
}
