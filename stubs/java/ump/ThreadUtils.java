// Stand-in for Google's consent SDK (not served): its main-thread check.
package ump;

import android.os.Looper;

/** Thread checks. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Throws IllegalStateException off the main thread. */
    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
