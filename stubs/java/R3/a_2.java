// Stands in for Play Core's AppUpdateInfo: the store's answer to an update-info request.
package R3;

import android.app.PendingIntent;

/** Update info: a is the availability (1 none, 2 available), i marks a flow already started. */
public final class a_2 {
    public final int a;
    public boolean i;
    private final PendingIntent flexible;
    private final PendingIntent immediate;

    public a_2(int availability, PendingIntent flexible, PendingIntent immediate) {
        this.a = availability;
        this.flexible = flexible;
        this.immediate = immediate;
    }

    /** The intent that starts a flow of the options' type, or null when none is allowed. */
    public PendingIntent a(o_2 options) {
        return options.updateType == 0 ? flexible : options.updateType == 1 ? immediate : null;
    }
}
