/*
 * Robolectric tests of how the app starts ads around user consent. Each test stores the ad
 * preferences and a consent status, builds MainActivity, and then checks the banner container, the
 * interstitial, the consent dialog, the interstitial retry backoff, or app-open ads on process
 * resume. setUp clears static state shared across tests before each one. Ad loads finish
 * asynchronously, so the tests drive the main looper through Host.runUntil or the shadow looper
 * before asserting.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivity;
import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivityHolder;
import com.galtario.ceramahofflineustadkhalidbasalamah.activity.PlayerActivity;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.ItemListAdapter;
import com.google.android.material.navigation.NavigationView;
import data.DatabaseHelper;
import data.PreferenceStore;
import host.Host;
import java.lang.reflect.Field;
import java.time.Duration;
import model.MusicItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import ump.ConsentComponent;
import ump.ConsentInformationImpl;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    /**
     * The cast needs Robolectric to create the manifest's application class; field() later reads
     * this object's fields by reflection.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Used to run posted tasks and to move the main looper's clock forward in exact steps for the
     * backoff test.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        Host.startProviders();
        remotedb.RemoteDatabase.source = "stubs/data/remotedb.json";
        // Static update state is reset so that one test's update settings cannot leak into the
        // next.
        appupdate.AppUpdateService.reset();
        // This static flag stays set after a test that turns it on, so it is cleared here or every
        // later load would fail.
        MaxInterstitialAd.failLoads = false;
    }

    /**
     * Preferences and consent are written before the activity is built, so they are already in
     * place when setup() takes it through create, start and resume.
     */
    private MainActivity start(String type, int consent) {
        PreferenceStore p = new PreferenceStore();
        p.saveBoolean("ads", true, app);
        p.saveString("type", type, app);
        ConsentInformationImpl.setStatus(app, consent);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getDeclaredField finds only fields declared on c itself, not inherited ones, and throws
     * NoSuchFieldException if the name is wrong.
     */
    private Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void firstRunAsksConsentThenStartsAdsAndShowsTheInterstitialAfterALecture() {
        // A single playlist item makes the latest list exactly one row long; that row is clicked
        // at the end of the test.
        new DatabaseHelper(app).addToPlaylist(new MusicItem("a.wav", "A", "Aqidah", ""));
        MainActivity a = start("admob", ConsentInformationImpl.UNKNOWN);
        AdManager ads = a.getAdmobAds();
        ViewGroup banner = a.findViewById(R.id.adContainer);
        // With consent UNKNOWN a dialog must appear, and the banner container stays empty until
        // consent is given.
        assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(0, banner.getChildCount());
        // The positive button grants consent, after which the status becomes OBTAINED, the
        // interstitial loads and one banner view is added.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> ads.mInterstitialAd != null));
        assertEquals(ConsentInformationImpl.OBTAINED, ConsentInformationImpl.status(app));
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        ((NavigationView) a.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_latest, 0);
        // A one-element array lets the lambda store the view it looks up, because a lambda can't
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(Host.runUntil(() -> (list[0] = a.findViewById(R.id.recyclerView)).getAdapter() instanceof ItemListAdapter
                && list[0].getChildCount() == 1));
        list[0].getChildAt(0).performClick();
        // Opening a lecture uses up the loaded interstitial (null right after), and a new one then
        // loads.
        assertEquals(PlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(ads.mInterstitialAd);
        assertTrue(Host.runUntil(() -> ads.mInterstitialAd != null));
    }

    @Test
    public void laterRunStartsAdsAtOnceWithNoFormAndAMissingFormIsLogged() {
        // With consent already OBTAINED the banner is in place as soon as setup() returns, with no
        // waiting.
        MainActivity a = start("admob", ConsentInformationImpl.OBTAINED);
        ViewGroup banner = a.findViewById(R.id.adContainer);
        assertEquals(1, banner.getChildCount());
        ConsentInformationImpl info = (ConsentInformationImpl) ConsentComponent.of(app).consentInfoProvider.get();
        // Once the consent update request has finished and the looper is idle, there is still
        // exactly one banner and no dialog, so the update neither adds a second banner nor asks
        // again.
        assertTrue(Host.runUntil(() -> !info.updateRequested));
        looper.idle();
        assertEquals(1, banner.getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Calling the success callback directly with the status REQUIRED must not show a dialog;
        // instead the first log entry under the tag "Constraints" must be exactly this message.
        ConsentInformationImpl.setStatus(app, ConsentInformationImpl.REQUIRED);
        new MainActivityHolder(a).onConsentInfoUpdateSuccess();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("3: No available form can be built.", ShadowLog.getLogsForTag("Constraints").get(0).msg);
    }

    @Test
    public void maxBannerShowsAndFailedInterstitialLoadsRetryAfterCappedBackoff() {
        MainActivity a = start("applovin", ConsentInformationImpl.OBTAINED);
        AdManager ads = a.getAdmobAds();
        looper.idle();
        ViewGroup banner = a.findViewById(R.id.adContainer);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Showing the ad uses it up, so it is no longer ready.
        assertTrue(ads.maxInterstitialAd.isReady());
        ads.showInterstitialAd();
        assertFalse(ads.maxInterstitialAd.isReady());
        // From here loads fail, so idling after the second show lets the pending load fail and
        // retryAttempt reaches 1.
        MaxInterstitialAd.failLoads = true;
        ads.showInterstitialAd();
        looper.idle();
        // Attempt n waits 1000 << min(n, 6) ms: n=1 waits 2000 ms, and n=6 and n=7 both wait 64000
        // ms. The count holds 1 ms before the wait ends and goes up when the failed retry runs.
        // The 0 is the delta of the double overload of assertEquals.
        for (int n = 1; n <= 7; n++) {
            assertEquals(n, ads.retryAttempt, 0);
            looper.idleFor(Duration.ofMillis((1000L << Math.min(n, 6)) - 1));
            assertEquals(n, ads.retryAttempt, 0);
            looper.idleFor(Duration.ofMillis(1));
        }
        MaxInterstitialAd.failLoads = false;
        // After the loop a retry is pending with the capped 64 s delay; now that loads succeed, it
        // resets retryAttempt to 0 and leaves an ad ready.
        looper.idleFor(Duration.ofSeconds(64));
        assertEquals(0, ads.retryAttempt, 0);
        assertTrue(ads.maxInterstitialAd.isReady());
    }

    @Test
    public void appOpenAdShowsOnProcessResumeOnTheLastStartedActivity() throws Exception {
        PreferenceStore p = new PreferenceStore();
        p.saveBoolean("ads", true, app);
        p.saveString("type", "admob", app);
        // Robolectric ran onCreate before these preferences existed, so it is called again to set
        // up ads with them.
        app.onCreate();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAdManager manager = (AppOpenAdManager) field(MyApplication.class, app, "appOpenAdManager");
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The first resume shows nothing; idling then runs the pending work, so the second resume
        // shows an ad.
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        looper.idle();
        assertFalse(manager.isShowingAd());
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertTrue(manager.isShowingAd());
        // An activity started while the ad is showing must not replace currentActivity.
        Robolectric.buildActivity(Activity.class).create().start();
        assertSame(first, field(MyApplication.class, app, "currentActivity"));
        // Idling ends the shown ad, and a new app-open ad is loaded afterwards.
        looper.idle();
        assertFalse(manager.isShowingAd());
        assertNotNull(field(AppOpenAdManager.class, manager, "appOpenAd"));
    }
}
