// Stands in for Play Core's concrete install state, the value handed to InstallStateUpdatedListener.
package install;

import com.google.android.play.core.install.InstallState;

/** One install state of a package; status codes follow InstallStatus (11 = downloaded). */
public final class InstallStateData extends InstallState {
    public final int installStatus;
    public final String packageName;

    public InstallStateData(int installStatus, String packageName) {
        this.installStatus = installStatus;
        this.packageName = packageName;
    }

    @Override
    public int installErrorCode() {
        return 0;
    }

    @Override
    public int installStatus() {
        return installStatus;
    }

    @Override
    public long bytesDownloaded() {
        // Always 0 here, even while downloading; Play Core reports the real download progress.
        return 0;
    }

    @Override
    public long totalBytesToDownload() {
        return 0;
    }

    @Override
    public String packageName() {
        return packageName;
    }
}
