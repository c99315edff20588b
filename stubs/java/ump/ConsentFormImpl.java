// Stand-in for Google's consent SDK (not served): a built consent form.
package ump;

import android.content.Context;
import android.view.WindowManager;

import consent.ConsentForm;
import umpcallbacks.FormErrorRelay;

/** The form's title and text, and the record of the user's consent. */
public final class ConsentFormImpl implements ConsentForm {
    private final Context context;
    public final String title;
    public final String message;

    public ConsentFormImpl(Context context, FormSettings settings, FormConfig config) {
        this.context = context;
        this.title = settings.title;
        this.message = config.message;
    }

    /**
     * Main thread only: hands this form to renderer to show; a window that can't show it goes to
     * errorRenderer.
     */
    public void load(FormPresenter renderer, FormErrorRelay errorRenderer) {
        ThreadUtils.ensureMainThread();
        try {
            renderer.onConsentFormLoadSuccess(this);
        } catch (WindowManager.BadTokenException e) {
            errorRenderer.onFormError(new ConsentError(1, String.valueOf(e.getMessage())).toFormError());
        }
    }

    /** Stores that the user gave consent. */
    public void grant() {
        ConsentInformationImpl.setStatus(context, ConsentInformationImpl.OBTAINED);
    }
}
