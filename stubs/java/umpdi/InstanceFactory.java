// Stand-in for Google's consent SDK (not served): a provider of one fixed instance.
package umpdi;

/** Provides the object it was built with. */
public final class InstanceFactory implements Provider {
    private final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
