// Stand-in for Google's consent SDK (not served): consent state, kept in the app's preferences.
package ump;

import android.content.Context;

import consent.ConsentInformation;
import data.PreferenceStore;

/** The consent status is stored under "consentStatus"; a fresh install reads UNKNOWN. */
public final class ConsentInformationImpl implements ConsentInformation {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;
    private static final String KEY = "consentStatus";

    public final Object lock = new Object();
    /** Set while an update is queued or running; guarded by lock. */
    public boolean updateRequested;
    public final ConsentComponent component;

    ConsentInformationImpl(ConsentComponent component) {
        this.component = component;
    }

    /** True once consent is obtained or known not to be required. */
    public boolean canRequestAds() {
        int status = status(component.context());
        return status == OBTAINED || status == NOT_REQUIRED;
    }

    public static int status(Context context) {
        return new PreferenceStore().getInteger(KEY, context);
    }

    public static void setStatus(Context context, int status) {
        new PreferenceStore().saveInteger(KEY, status, context);
    }
}
