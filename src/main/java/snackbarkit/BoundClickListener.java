/*
 * Routes one click by kind. Kind 0 runs the wrapped listener held in arg and then dismisses the
 * Snackbar owner. Any other kind passes the owner activity and the String arg to
 * MainActivity.onPromoLinkClick.
 */
package snackbarkit;

import android.view.View;

import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivity;

/**
 * A click bound to an owner and an argument. Kind 0: the snackbar's action, which runs the
 * listener arg and then dismisses the snackbar owner; kind 1: opens the promo URL arg.
 */
public final class BoundClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;
    private final Object arg;

    public BoundClickListener(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        // Every kind other than 0 falls to the else branch, so its casts require owner to be a
        // MainActivity and arg a String.
        if (kind == 0) {
            ((View.OnClickListener) arg).onClick(v);
            ((Snackbar) owner).dismiss();
        } else {
            MainActivity.onPromoLinkClick((MainActivity) owner, (String) arg, v);
        }
    }
}
