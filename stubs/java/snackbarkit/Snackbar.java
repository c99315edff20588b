// Stands in for the members of material's Snackbar that are private in material 1.4.0; showing and
// hiding the view are handed to material's own BaseTransientBottomBar.
package snackbarkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;

/** A snackbar queued through SnackbarManager; view is its layout, whose child 0 is the content. */
public final class Snackbar extends BaseTransientBottomBar<Snackbar> {
    /** Theme attributes whose presence picks the material content layout. */
    public static final int[] SNACKBAR_CONTENT_STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    public final ViewGroup view;
    public int duration = LENGTH_LONG;
    public boolean hasAction;
    public final AccessibilityManager accessibilityManager;
    /**
     * SnackbarManager shows this snackbar through it; timeouts are the manager's, so material's own
     * duration stays indefinite.
     */
    public final SnackbarCallback managerCallback = new SnackbarCallback() {
        @Override
        public void show() {
            setDuration(LENGTH_INDEFINITE);
            Snackbar.super.show();
        }

        @Override
        public void dismiss(int event) {
            dispatchDismiss(event);
        }
    };

    /**
     * Public here; material's Snackbar constructor is private and instances come from
     * Snackbar.make.
     */
    public Snackbar(Context context, ViewGroup parent, View content,
            com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        // Copies material's protected view into a public field; outside code gets it from material
        // only through getView().
        this.view = super.view;
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        addCallback(new BaseCallback<>() {
            @Override
            public void onShown(Snackbar snackbar) {
                SnackbarManager.getInstance().onShown(managerCallback);
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                SnackbarManager.getInstance().onDismissed(managerCallback);
            }
        });
    }
}
