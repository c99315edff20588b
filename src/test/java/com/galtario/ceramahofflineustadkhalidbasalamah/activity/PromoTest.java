/*
 * Robolectric tests of the promo dialog MainActivity may show on start. It appears when the remote
 * database offers a dataID above the stored "promo" value with non-empty title, image and URL,
 * adPromo is set and a network is up. Otherwise it uses the app saved in preferences. db() writes
 * a patched copy of the stub database, and start() rebuilds the activity and returns the promo
 * dialog it shows.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import data.PreferenceStore;
import host.Host;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();
    private final String url = "market://details?id=com.example.kajian";
    private MainActivity main;

    @Before
    public void setUp() {
        Host.startProviders();
        remotedb.RemoteDatabase.source = "stubs/data/remotedb.json";
        appupdate.AppUpdateService.reset();
        com.applovin.mediation.ads.MaxInterstitialAd.failLoads = false;
        prefs.saveBoolean("adPromo", true, app);
    }

    // stubs/ database with each (from, to) pair replaced
    private void db(String... r) throws Exception {
        String json = Files.readString(Paths.get("stubs/data/remotedb.json"));
        // Arguments are (from, to) pairs: db(a, b, c, d) replaces a with b, then c with d. Each
        // pair applies to the text the earlier pairs produced.
        for (int i = 0; i < r.length; i += 2) json = json.replace(r[i], r[i + 1]);
        var f = tmp.newFile();
        Files.writeString(f.toPath(), json);
        remotedb.RemoteDatabase.source = f.getPath();
    }

    // the promo dialog a start of MainActivity shows, or null
    private Dialog start() {
        // Clears earlier dialogs, so only this start's dialogs are searched.
        ShadowDialog.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.message_promo) != null).findAny().orElse(null);
    }

    private void assertPromo(Dialog d, String title) {
        assertEquals(title, ((TextView) d.findViewById(R.id.message_promo)).getText().toString());
        ImageView img = d.findViewById(R.id.imgPromo);
        // The image arrives asynchronously, so the test waits for it, then identifies it by the
        // resource it was created from.
        assertTrue(Host.runUntil(() -> img.getDrawable() != null));
        assertEquals(R.drawable.round_image_search_24, shadowOf(img.getDrawable()).getCreatedFromResId());
        d.findViewById(R.id.installNow).performClick();
        // Tapping install starts an activity whose data is the promo's app URL.
        assertEquals(url, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPromoShowsUntilClosedThenAStoredAppShowsInstead() throws Exception {
        Dialog d = start();
        assertPromo(d, "Kajian Sunnah Harian");
        d.findViewById(R.id.textClose).performClick();
        assertFalse(d.isShowing());
        // Closing stores the promo's id, 1, under "promo". The next start shows nothing, because
        // the id is no longer higher.
        assertEquals(1, prefs.getInteger("promo", app));
        assertNull(start());
        prefs.saveString("title", "Kajian Harian", app);
        prefs.saveString("img_url", "http://localhost:1/kajian.png", app);
        prefs.saveString("app_url", url, app);
        // An empty database file, plus title, image and app URL saved in preferences, makes the
        // stored app the promo. That dialog cannot be cancelled.
        remotedb.RemoteDatabase.source = tmp.newFile().getPath();
        d = start();
        assertFalse(shadowOf(d).isCancelable());
        assertPromo(d, "Kajian Harian");
    }

    @Test
    public void promoNeedsAHigherIdThreeStringsAdPromoAndANetwork() throws Exception {
        // A stored id of 2 is not below the stub's id of 1, so no dialog appears.
        prefs.saveInteger("promo", 2, app);
        assertNull(start());
        String id = "\"dataID\": 1";
        for (String k : new String[] {"dataTitle", "dataIMG", "dataURL"}) {
            // Each pass raises the id to 3 but empties one string. It inserts an empty value and a
            // new key x that takes the old value, keeping the JSON valid.
            db(id, "\"dataID\": 3", k + "\": \"", k + "\": \"\", \"x\": \"");
            assertNull(start());
        }
        // A non-numeric id "3a" is rejected as well.
        db(id, "\"dataID\": \"3a\"");
        assertNull(start());
        db(id, "\"dataID\": 3");
        // With a valid id, turning adPromo off is enough to suppress the dialog.
        prefs.saveBoolean("adPromo", false, app);
        assertNull(start());
        // No fetch: an unreadable source would throw in PromoListener.onCancelled.
        remotedb.RemoteDatabase.source = tmp.newFile().getPath();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(start());
    }
}
