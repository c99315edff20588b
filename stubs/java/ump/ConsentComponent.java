// Stand-in for Google's consent SDK (not served): its object graph for one application.
package ump;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import umpdi.InstanceFactory;

/**
 * The consent parts of one application. of() keeps one per process and rebuilds it when the
 * application changes (each Robolectric test has a new one).
 */
public final class ConsentComponent {
    private static ConsentComponent current;

    /** Gives the application Context. */
    public final InstanceFactory contextFactory;
    /** Gives the single background thread updates run on; it is itself an Executor. */
    public final CachedProvider executor;
    /** Gives the ConsentInformationImpl. */
    public final CachedProvider consentInfoProvider;
    /** Gives the FormLoader. */
    public final CachedProvider formLoaderProvider;
    public final FormSettings formSettings;
    /** Gives formSettings. */
    public final CachedProvider settingsProvider;
    /** Gives the ConsentInformationImpl an update reports to. */
    public final CachedProvider requestProvider;
    private final ExecutorService pool;

    private ConsentComponent(Context app) {
        contextFactory = new InstanceFactory(app);
        pool = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "consent-update");
            thread.setDaemon(true);
            return thread;
        });
        executor = CachedProvider.of(new InstanceFactory(pool));
        consentInfoProvider = CachedProvider.of(() -> new ConsentInformationImpl(this));
        formLoaderProvider = CachedProvider.of(
                () -> new FormLoader(new InstanceFactory(new FormOptions(this))));
        formSettings = new FormSettings(app);
        settingsProvider = CachedProvider.of(new InstanceFactory(formSettings));
        requestProvider = consentInfoProvider;
    }

    /** The component of context's application. */
    public static synchronized ConsentComponent of(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (current == null || current.context() != app) {
            if (current != null) {
                current.pool.shutdownNow();
            }
            current = new ConsentComponent(app);
        }
        return current;
    }

    /** Whether of() still returns this one; a replaced component's callbacks are dropped. */
    public boolean isCurrent() {
        synchronized (ConsentComponent.class) {
            return current == this;
        }
    }

    public Context context() {
        return (Context) contextFactory.get();
    }
}
