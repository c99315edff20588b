// Stands in for Play Core's AppUpdateInfo, whose flow intent and started flag are private there: the
// store's answer to an update-info request.
package appupdate;

import android.app.PendingIntent;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

/** Update info: availability follows UpdateAvailability; updateFlowStarted marks a flow already started. */
public final class AppUpdateInfo {
    /**
     * Only availability and the flow intents are kept; Play Core's AppUpdateInfo also reports
     * version code, install status and staleness.
     */
    public final int updateAvailability;
    public boolean updateFlowStarted;
    private final PendingIntent flexible;
    private final PendingIntent immediate;

    public AppUpdateInfo(int updateAvailability, PendingIntent flexible, PendingIntent immediate) {
        this.updateAvailability = updateAvailability;
        this.flexible = flexible;
        this.immediate = immediate;
    }

    /** The intent that starts a flow of the options' type, or null when none is allowed. */
    public PendingIntent updateIntent(AppUpdateOptions options) {
        return options.appUpdateType() == AppUpdateType.FLEXIBLE ? flexible
                : options.appUpdateType() == AppUpdateType.IMMEDIATE ? immediate : null;
    }
}
