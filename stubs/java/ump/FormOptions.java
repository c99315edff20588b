// Stand-in for Google's consent SDK (not served): what a form load is built from.
package ump;

/** Holds the component whose parts build the form. */
public final class FormOptions {
    public final ConsentComponent component;

    public FormOptions(ConsentComponent component) {
        this.component = component;
    }
}
