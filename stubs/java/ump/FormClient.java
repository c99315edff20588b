// Stand-in for Google's consent SDK (not served): the form's client, which only holds its parts here.
package ump;

import umpdi.InstanceFactory;

/** Holds the parts the form is wired with. */
public final class FormClient {
    public final InstanceFactory contextFactory;
    public final CachedProvider loader;
    public final CachedProvider requestProvider;
    public final FormSettings settings;
    public final DelegateProvider form;
    public final CachedProvider executor;

    public FormClient(InstanceFactory contextFactory, CachedProvider loader, CachedProvider requestProvider,
            FormSettings settings, DelegateProvider form, CachedProvider executor) {
        this.contextFactory = contextFactory;
        this.loader = loader;
        this.requestProvider = requestProvider;
        this.settings = settings;
        this.form = form;
        this.executor = executor;
    }
}
