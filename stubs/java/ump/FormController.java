// Stand-in for Google's consent SDK (not served): the form's controller, which only holds its parts here.
package ump;

/** Holds the loader and client a form is built with. */
public final class FormController {
    public final CachedProvider loader;
    public final FormClient client;

    public FormController(CachedProvider loader, FormClient client) {
        this.loader = loader;
        this.client = client;
    }
}
