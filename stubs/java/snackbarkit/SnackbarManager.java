// Stands in for material's private SnackbarManager: the queue that shows one snackbar at a time and
// times it out.
package snackbarkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/** The snackbar queue: currentSnackbar is shown, nextSnackbar waits; both change only under lock. */
public final class SnackbarManager {
    private static SnackbarManager instance;

    /**
     * Public here; material keeps the lock, the handler and both records private.
     */
    public final Object lock = new Object();
    /** Posts timeouts on the main thread, each with its record as token. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((SnackbarRecord) message.obj);
        return true;
    });
    /**
     * Material's show, dismiss, pauseTimeout and restoreTimeoutIfPaused are absent, so nothing
     * here puts a record in the queue.
     */
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /** Whether callback's snackbar is the one shown. */
    public boolean isCurrentSnackbar(SnackbarCallback callback) {
        return currentSnackbar != null && callback != null && currentSnackbar.callback.get() == callback;
    }

    /** Schedules record's timeout: short 1.5 s, long 2.75 s, indefinite none, else milliseconds. */
    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return;
        }
        int millis = record.duration > 0 ? record.duration
                : record.duration == BaseTransientBottomBar.LENGTH_SHORT ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), millis);
    }

    /** Asks record's snackbar to go with event; false when that snackbar no longer exists. */
    public boolean cancelSnackbar(SnackbarRecord record, int event) {
        SnackbarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Makes the waiting record current and shows its snackbar, skipping one that no longer exists. */
    public void showNextSnackbar() {
        if (nextSnackbar == null) {
            return;
        }
        currentSnackbar = nextSnackbar;
        nextSnackbar = null;
        SnackbarCallback callback = currentSnackbar.callback.get();
        if (callback != null) {
            callback.show();
        } else {
            currentSnackbar = null;
        }
    }

    /** The snackbar's view is on screen: start its timeout. */
    public void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbar(callback)) {
                scheduleTimeout(currentSnackbar);
            }
        }
    }

    /** The snackbar's view is gone: drop its record and show the waiting one. */
    public void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbar(callback)) {
                currentSnackbar = null;
                showNextSnackbar();
            } else if (nextSnackbar != null && nextSnackbar.callback.get() == callback) {
                nextSnackbar = null;
            }
        }
    }

    private void timeout(SnackbarRecord record) {
        synchronized (lock) {
            if (currentSnackbar == record || nextSnackbar == record) {
                cancelSnackbar(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
        }
    }
}
