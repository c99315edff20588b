// Stand-in for Google's consent SDK (not served): the form-load callback that shows the loaded form.
package ump;

import android.app.Activity;
import android.app.AlertDialog;

import consent.ConsentForm;

/** Shows a loaded form over activity and reports its dismissal to listener. */
public final class FormPresenter {
    private final Activity activity;
    private final ConsentForm.OnConsentFormDismissedListener listener;

    public FormPresenter(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Shows form as a dialog whose one button stores consent and reports a dismissal with no error. */
    public void onConsentFormLoadSuccess(ConsentFormImpl form) {
        // A plain dialog with fixed text is shown here, unlike the SDK's consent form, which is
        // rendered in a web view.
        new AlertDialog.Builder(activity)
                .setTitle(form.title)
                .setMessage(form.message)
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    form.grant();
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
