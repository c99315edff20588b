/*
 * Robolectric tests of MainActivity's in-app updates through a stubbed AppUpdateService. An
 * available update launches a flexible flow as an IntentSender request, and a non-OK result is
 * logged under onActivity. A disconnected store logs an error. Install status 11 shows an Install
 * snackbar that completes the update. settle() waits for the service's background work and then
 * idles the main looper, so callbacks that cross between them arrive before assertions.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateService;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.model.UpdateAvailability;
import host.Host;
import java.time.Duration;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built to match the IntentSender of the stub's update info, an ACTION_VIEW for this package
     * with matching intents.
     */
    private final PendingIntent page = PendingIntent.getActivity(app, 0,
            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())), PendingIntent.FLAG_IMMUTABLE);
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        Host.startProviders();
        remotedb.RemoteDatabase.source = "stubs/data/remotedb.json";
        AppUpdateService.reset();
        com.applovin.mediation.ads.MaxInterstitialAd.failLoads = false;
    }

    private static void settle() throws Exception {
        AppUpdateService.awaitIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // the update flow a start of MainActivity launched, or null
    private IntentSenderRequest start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        // Returns null when this start launched no flow.
        return shadowOf(main).getLastIntentSenderRequest();
    }

    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void anUpdateLaunchesTheFlexibleFlowAndAFailedResultIsLogged() throws Exception {
        AppUpdateService.setUpdateAvailable(true);
        var flow = start();
        assertEquals(page.getIntentSender(), flow.intentSender);
        // RESULT_OK passes silently. Only RESULT_CANCELED, whose value is 0, produces the logged
        // line.
        main.getActivityResultRegistry().dispatchResult(flow.requestCode, MainActivity.RESULT_OK, null);
        main.getActivityResultRegistry().dispatchResult(flow.requestCode, MainActivity.RESULT_CANCELED, null);
        assertEquals("Update flow failed! Result code: 0", log("onActivity"));
    }

    @Test
    public void theFlowLaunchesOnlyForAnUnstartedUpdateFromAConnectedStore() throws Exception {
        // With no update available by default, no flow launches.
        assertNull(start());
        AppUpdateService.setUpdateAvailable(true);
        AppUpdateService.setConnected(false);
        assertNull(start());
        // The disconnected store reports onError(-9) in the PlayCore log and launches no flow.
        assertTrue(log("PlayCore").contains("onError(-9)"));
        AppUpdateInfo info = new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, page, null);
        AppUpdateListener listener = new AppUpdateListener(main);
        // Calling the listener directly with an available update launches a flow. A second call
        // launches nothing new, so the last request is still the same object.
        listener.invoke(info);
        var flow = shadowOf(main).getLastIntentSenderRequest();
        assertNotNull(flow);
        listener.invoke(info);
        assertSame(flow, shadowOf(main).getLastIntentSenderRequest());
    }

    @Test
    public void theDownloadedStateOffersInstallUntilDestroyed() throws Exception {
        start();
        ViewGroup coordinator = (ViewGroup) ((ViewGroup) main.findViewById(R.id.drawer)).getChildAt(0);
        // Status 2 adds nothing to the coordinator. Status 11 adds the snackbar as its second
        // child.
        AppUpdateService.pushInstallStatus(2);
        settle();
        assertEquals(1, coordinator.getChildCount());
        AppUpdateService.pushInstallStatus(11);
        settle();
        SnackbarContentLayout bar = (SnackbarContentLayout) ((ViewGroup) coordinator.getChildAt(1)).getChildAt(0);
        assertEquals("New app is ready!", bar.getMessageView().getText().toString());
        assertEquals("Install", bar.getActionView().getText().toString());
        // Install completes the update through the service and dismisses the snackbar, leaving one
        // child.
        bar.getActionView().performClick();
        settle();
        assertTrue(log("PlayCore").contains("onCompleteUpdate(" + app.getPackageName()));
        assertEquals(1, coordinator.getChildCount());
        // After destroy, status 11 no longer adds a snackbar.
        controller.pause().stop().destroy();
        AppUpdateService.pushInstallStatus(11);
        settle();
        assertEquals(1, coordinator.getChildCount());
    }
}
