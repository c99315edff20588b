// Stands in for Play Core's AppUpdateManager implementation: the app's context, store service and listeners.
package appupdate;

import android.content.Context;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The manager of one context; install states reach the listeners in its registry. */
public final class AppUpdateManagerImpl implements AppUpdateManager {
    public final Context context;
    public final AppUpdateService service;
    public final Registry listenerRegistry = new Registry();

    public AppUpdateManagerImpl(Context context, AppUpdateService service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public synchronized void registerListener(InstallStateUpdatedListener listener) {
        listenerRegistry.listeners.add(listener);
    }

    /** The registered install-state listeners. */
    public static final class Registry {
        final Set<InstallStateUpdatedListener> listeners = new CopyOnWriteArraySet<>();

        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        /** Hands state to every listener registered now, on the caller's thread. */
        void dispatch(InstallState state) {
            for (InstallStateUpdatedListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        }
    }
}
