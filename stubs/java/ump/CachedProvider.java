// Stand-in for Google's consent SDK (not served): a provider that builds its object once.
package ump;

import java.util.concurrent.Executor;

import umpdi.Provider;

/** Caches the first value of its source; when that value is an Executor it also runs tasks on it. */
public final class CachedProvider implements Provider, Executor {
    private final Provider source;
    private Object value;

    private CachedProvider(Provider source) {
        this.source = source;
    }

    public static CachedProvider of(Provider source) {
        return source instanceof CachedProvider cached ? cached : new CachedProvider(source);
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = source.get();
        }
        return value;
    }

    @Override
    public void execute(Runnable task) {
        ((Executor) get()).execute(task);
    }
}
