// Stand-in for Google's consent SDK (not served): per-app settings of the consent form.
package ump;

import android.content.Context;

/** The app's label, used as the form's title. */
public final class FormSettings {
    public final String title;

    public FormSettings(Context context) {
        this.title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
