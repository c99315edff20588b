// Stands in for Play Core's connection to the store's update service: a worker thread that store calls run on.
package playservice;

import android.os.Handler;
import android.os.HandlerThread;

/** Owns the store thread; calls posted to its handler run there, off the main thread. */
public final class ServiceConnectionManager {
    private HandlerThread thread;
    private Handler handler;

    /** The store thread's handler, starting the thread on first use or after it has ended. */
    public synchronized Handler getHandler() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("AppUpdateService");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /** Ends the store thread once it has run what was already posted. */
    public synchronized void quit() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
}
