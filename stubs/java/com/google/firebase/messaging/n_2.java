// Stand-in for an obfuscated class of Google's consent SDK (not served), placed in this package by
// the decompiler: the provider that builds a ConsentFormImpl.
package com.google.firebase.messaging;

import android.content.Context;

import ump.CachedProvider;
import ump.ConsentFormImpl;
import ump.FormConfig;
import ump.FormController;
import ump.FormSettings;
import umpdi.InstanceFactory;
import umpdi.Provider;

/**
 * Builds the form from the app Context, FormSettings and FormConfig; loader, executor and
 * controller are unused here.
 */
public final class n_2 implements Provider {
    private final InstanceFactory contextFactory;
    private final CachedProvider settings;
    private final InstanceFactory formFactory;

    public n_2(InstanceFactory contextFactory, CachedProvider settings, CachedProvider loader,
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
