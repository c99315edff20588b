// Stand-in for Google's consent SDK (not served): the error handed to consent callbacks.
package consent;

/** An error code and its message. */
public final class FormError {
    /**
     * The library exposes these through getErrorCode and getMessage.
     */
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
