/*
 * Handles an app-update info result. When an update is available and a flexible update is allowed,
 * it starts the update flow through the activity's result launcher. As a Kotlin one-argument
 * function, the generic invoke(Object) casts its argument, delegates to the typed invoke and
 * returns Unit. It reads the activity's appUpdateManager only to check that it was initialized,
 * and it uses the activity's activityResultLauncher to start the flow. If sending the intent
 * fails, the user sees a short toast.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import android.content.IntentSender;
import android.widget.Toast;

import appupdate.AppUpdateInfo;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Supplies the result launcher, the appUpdateManager that must already be initialized, and the
     * context for the failure toast.
     */
    final MainActivity activity;

    public AppUpdateListener(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not an AppUpdateInfo fails here with a ClassCastException before
        // any update logic runs.
        invoke((AppUpdateInfo) obj);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Any availability other than an available update ends handling with no action.
     */
    public final void invoke(AppUpdateInfo updateInfo) {
        if (updateInfo.updateAvailability != UpdateAvailability.UPDATE_AVAILABLE) {
            return;
        }
        // Both update options are always set, so this check never throws
        byte setOptions = (byte) ((byte) (0 | 1) | 2);
        if (setOptions != 3) {
            StringBuilder missing = new StringBuilder();
            if ((setOptions & 1) == 0) {
                missing.append(" appUpdateType");
            }
            if ((setOptions & 2) == 0) {
                missing.append(" allowAssetPackDeletion");
            }
            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
        }
        // Only flexible updates are offered. If the info yields no intent for the default FLEXIBLE
        // options, the method ends without doing anything.
        if (updateInfo.updateIntent(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) != null) {
            try {
                // Keeps the catch clause below valid
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }
                // Throws if the activity never assigned appUpdateManager, even though its value is
                // not used further here.
                if (this.activity.appUpdateManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                    throw null;
                }
                androidx.activity.result.ActivityResultLauncher launcher = this.activity.activityResultLauncher;
                // This is the same constant check as before: 1 | 2 is 3, so this branch cannot
                // throw either.
                byte launchOptions = (byte) ((byte) (0 | 1) | 2);
                if (launchOptions != 3) {
                    StringBuilder missing = new StringBuilder();
                    if ((launchOptions & 1) == 0) {
                        missing.append(" appUpdateType");
                    }
                    if ((launchOptions & 2) == 0) {
                        missing.append(" allowAssetPackDeletion");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                }
                AppUpdateOptions options = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE);
                // Setting the flag before launching means one info object starts the flow at most once. A
                // null launcher skips it silently.
                if (launcher != null && updateInfo.updateIntent(options) != null && !updateInfo.updateFlowStarted) {
                    updateInfo.updateFlowStarted = true;
                    // The intent is fetched again with the same options; the condition above has
                    // already checked that it is non-null.
                    IntentSender intentSender = updateInfo.updateIntent(options).getIntentSender();
                    Intrinsics.checkNotNullParameter(intentSender, "intentSender");
                    launcher.launch(new androidx.activity.result.IntentSenderRequest.Builder(intentSender).build());
                }
            } catch (IntentSender.SendIntentException e) {
                Toast.makeText(this.activity, "Something wrong went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
