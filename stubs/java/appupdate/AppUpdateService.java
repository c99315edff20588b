// Stands in for the Play Store's in-app update service, which can't be had here. It answers "no update"
// unless a test's own call says otherwise; the static methods below are those test-only calls.
package appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import install.InstallStateData;
import playlog.Logger;
import playservice.ServiceConnectionManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The store side of update calls; connectionManager is null while the store can't be reached. */
public final class AppUpdateService {
    public static final Logger logger = new Logger("AppUpdateService");
    private static volatile boolean updateAvailable;
    private static volatile boolean connected = true;

    final Context context;
    final ServiceConnectionManager connection = new ServiceConnectionManager();
    public volatile ServiceConnectionManager connectionManager;

    public AppUpdateService(Context context) {
        this.context = context;
        this.connectionManager = connected ? connection : null;
    }

    /** The store's answer for packageName: an available update with its flow intents, or none. */
    AppUpdateInfo updateInfo(String packageName) {
        // Whether an update exists depends only on the static test flag, not on the installed
        // version, unlike the Play Store, which compares the app's version with the published one.
        if (!updateAvailable) {
            return new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, null, null);
        }
        return new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, storePage(packageName, AppUpdateType.FLEXIBLE),
                storePage(packageName, AppUpdateType.IMMEDIATE));
    }

    /** Opens packageName's store page; the request code keeps the two update types apart. */
    private PendingIntent storePage(String packageName, int updateType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return PendingIntent.getActivity(context, updateType, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** Finishes the downloaded update of packageName and completes result. */
    void completeUpdate(String packageName, TaskCompletionSource<Object> result) {
        // Completing here only logs and sets a null result, unlike Play Core's completeUpdate,
        // which installs the downloaded update and restarts the app.
        logger.info("onCompleteUpdate(%s)", packageName);
        result.trySetResult(null);
    }

    private static AppUpdateManagerImpl manager() {
        AppUpdateComponent component = AppUpdateManagerFactory.component;
        return component == null ? null : (AppUpdateManagerImpl) component.managerProvider.get();
    }

    /** Test hook: whether the store offers an update to requests that run from now on. */
    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    /** Test hook: connects or drops the store for the shared component and ones made later. */
    public static void setConnected(boolean on) {
        connected = on;
        AppUpdateManagerImpl manager = manager();
        if (manager != null) {
            manager.service.connectionManager = on ? manager.service.connection : null;
        }
    }

    /** Test hook: posts an install state with status (11 = downloaded) to the listeners, on the main thread. */
    public static void pushInstallStatus(int status) {
        AppUpdateManagerImpl manager = manager();
        if (manager != null) {
            InstallStateData state = new InstallStateData(status, manager.context.getPackageName());
            new Handler(Looper.getMainLooper()).post(() -> manager.listenerRegistry.dispatch(state));
        }
    }

    /** Test hook: waits up to 5 s until the store thread has run every call posted before this one. */
    public static void awaitIdle() throws InterruptedException {
        AppUpdateManagerImpl manager = manager();
        if (manager != null) {
            CountDownLatch done = new CountDownLatch(1);
            if (manager.service.connection.getHandler().post(done::countDown)) {
                done.await(5, TimeUnit.SECONDS);
            }
        }
    }

    /** Test hook: no update, store connected, and the shared component dropped with its thread and listeners. */
    public static void reset() {
        synchronized (AppUpdateManagerFactory.class) {
            AppUpdateManagerImpl manager = manager();
            if (manager != null) {
                manager.service.connection.quit();
            }
            AppUpdateManagerFactory.component = null;
        }
        updateAvailable = false;
        connected = true;
    }
}
