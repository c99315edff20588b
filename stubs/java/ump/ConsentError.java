// Stand-in for Google's consent SDK (not served): its internal error before it becomes a FormError.
package ump;

import consent.FormError;

/** An error code and message. */
public final class ConsentError {
    private final int code;
    private final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public FormError toFormError() {
        return new FormError(code, message);
    }
}
