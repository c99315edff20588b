// Stand-in for Google's consent SDK (not served): the consent form's dismissal callback.
package consent;

/** A consent form; the implementation is ump.ConsentFormImpl. */
public interface ConsentForm {
    /** Called when the form closes; error is null unless loading or showing it failed. */
    interface OnConsentFormDismissedListener {
        /**
         * The library's ConsentForm also declares show(Activity, listener); here only the listener
         * type exists.
         */
        void onConsentFormDismissed(FormError error);
    }
}
