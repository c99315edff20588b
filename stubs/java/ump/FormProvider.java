// Stand-in for Google's consent SDK (not served): the provider that builds a ConsentFormImpl.
package ump;

import android.content.Context;

import umpdi.InstanceFactory;
import umpdi.Provider;

/**
 * Builds the form from the app Context, FormSettings and FormConfig; loader, executor and
 * controller are unused here.
 */
public final class FormProvider implements Provider {
    private final InstanceFactory contextFactory;
    private final CachedProvider settings;
    private final InstanceFactory formFactory;

    public FormProvider(InstanceFactory contextFactory, CachedProvider settings, CachedProvider loader,
            CachedProvider executor, InstanceFactory formFactory, FormController controller) {
        this.contextFactory = contextFactory;
        this.settings = settings;
        this.formFactory = formFactory;
    }

    @Override
    public Object get() {
        return new ConsentFormImpl((Context) contextFactory.get(), (FormSettings) settings.get(),
                (FormConfig) formFactory.get());
    }
}
