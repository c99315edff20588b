// Stands in for material's private SnackbarManager (placed in this package by the decompiler): the queue
// that shows one snackbar at a time and times it out.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import snackbarkit.SnackbarCallback;
import snackbarkit.SnackbarRecord;

/** The snackbar queue: f is shown, g waits; records are read and replaced under d. */
public final class fd {
    private static fd instance;

    public final Object d = new Object();
    /** Posts timeouts on the main thread, each with its record as token. */
    public final Handler e = new Handler(Looper.getMainLooper(), message -> {
        timeout((SnackbarRecord) message.obj);
        return true;
    });
    public SnackbarRecord f;
    public SnackbarRecord g;

    public static synchronized fd o() {
        if (instance == null) {
            instance = new fd();
        }
        return instance;
    }

    /** Whether callback's snackbar is the one shown. */
    public boolean p(SnackbarCallback callback) {
        return f != null && callback != null && f.callback.get() == callback;
    }

    /** Schedules record's timeout: -1 short (1.5 s), 0 long (2.75 s), -2 none, else milliseconds. */
    public void u(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        e.removeCallbacksAndMessages(record);
        e.sendMessageDelayed(Message.obtain(e, 0, record), millis);
    }

    /** Asks record's snackbar to go with event; false when that snackbar no longer exists. */
    public boolean a(SnackbarRecord record, int event) {
        SnackbarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        e.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Makes the waiting record current and shows its snackbar, skipping one that no longer exists. */
    public void v() {
        if (g == null) {
            return;
        }
        f = g;
        g = null;
        SnackbarCallback callback = f.callback.get();
        if (callback != null) {
            callback.show();
        } else {
            f = null;
        }
    }

    /** The snackbar's view is on screen: start its timeout. */
    public void onShown(SnackbarCallback callback) {
        synchronized (d) {
            if (p(callback)) {
                u(f);
            }
        }
    }

    /** The snackbar's view is gone: drop its record and show the waiting one. */
    public void onDismissed(SnackbarCallback callback) {
        synchronized (d) {
            if (p(callback)) {
                f = null;
                v();
            } else if (g != null && g.callback.get() == callback) {
                g = null;
            }
        }
    }

    private void timeout(SnackbarRecord record) {
        synchronized (d) {
            if (f == record || g == record) {
                a(record, 2);
            }
        }
    }
}
