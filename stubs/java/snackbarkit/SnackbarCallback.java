// Stands in for material's private SnackbarManager.Callback: how the snackbar queue shows or dismisses a snackbar.
package snackbarkit;

/** Lets the queue show its snackbar or dismiss it with a BaseCallback dismiss event. */
public interface SnackbarCallback {
    void show();

    void dismiss(int event);
}
