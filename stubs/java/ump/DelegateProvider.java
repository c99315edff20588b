// Stand-in for Google's consent SDK (not served): a provider forwarding to another one.
package ump;

import umpdi.InstanceFactory;
import umpdi.Provider;

/** Forwards to its delegate, given at construction or set once later by the caller. */
public final class DelegateProvider implements Provider {
    public Provider delegate;

    public DelegateProvider() {
    }

    /** Forwards to source; the int is the caller's tag, unused. */
    public DelegateProvider(InstanceFactory source, int tag) {
        this.delegate = source;
    }

    @Override
    public Object get() {
        if (delegate == null) {
            throw new IllegalStateException("delegate not set");
        }
        return delegate.get();
    }
}
