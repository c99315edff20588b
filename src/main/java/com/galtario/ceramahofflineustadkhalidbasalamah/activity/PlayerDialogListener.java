/*
 * A dialog button listener that captures a title when it is built. Every button press forwards
 * that title, the dialog and the pressed button index to PlayerActivity.onReportErrorClick.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import android.content.DialogInterface;

public final class PlayerDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final String title;

    public PlayerDialogListener(PlayerActivity playerActivity, String title) {
        this.activity = playerActivity;
        this.title = title;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlayerActivity.onReportErrorClick(this.activity, this.title, dialogInterface, which);
    }
}
