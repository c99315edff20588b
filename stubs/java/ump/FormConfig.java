// Stand-in for Google's consent SDK (not served): the form an update found to be needed.
package ump;

/** The text the consent form shows. */
public final class FormConfig {
    public final String message;

    public FormConfig(String message) {
        this.message = message;
    }
}
