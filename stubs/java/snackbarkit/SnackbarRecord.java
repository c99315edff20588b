// Stands in for material's private SnackbarManager.SnackbarRecord: one queued snackbar and its duration.
package snackbarkit;

import java.lang.ref.WeakReference;

/** A queued snackbar; the queue holds its callback weakly so a dropped snackbar is skipped. */
public final class SnackbarRecord {
    /**
     * Material's record also keeps a paused flag, which is absent here.
     */
    public int duration;
    public final WeakReference<SnackbarCallback> callback;

    public SnackbarRecord(int duration, SnackbarCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}
