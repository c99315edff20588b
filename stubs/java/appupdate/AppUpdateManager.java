// Stands in for Play Core's AppUpdateManager interface.
package appupdate;

import com.google.android.play.core.install.InstallStateUpdatedListener;

/** Asks the store about updates of this app and reports install progress. */
public interface AppUpdateManager {
    /**
     * Only registerListener is declared, unlike Play Core's AppUpdateManager, which also declares
     * getAppUpdateInfo, completeUpdate, unregisterListener and startUpdateFlowForResult.
     */
    void registerListener(InstallStateUpdatedListener listener);
}
