// Stand-in for Google's consent SDK (not served): keeps the form the last update asked for.
package ump;

import java.util.concurrent.atomic.AtomicReference;

import umpdi.Provider;

/** formRef is null until an update finds consent required; optionsProvider gives FormOptions. */
public final class FormLoader {
    public final AtomicReference<FormConfig> formRef = new AtomicReference<>();
    public final Provider optionsProvider;

    public FormLoader(Provider optionsProvider) {
        this.optionsProvider = optionsProvider;
    }
}
