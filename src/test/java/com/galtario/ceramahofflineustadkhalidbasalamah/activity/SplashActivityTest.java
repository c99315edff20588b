/*
 * Robolectric tests of the splash start. With a network, it reads the remote database and fetches
 * the catalogue it names from a local MockWebServer. It then stores categories, items, ad settings
 * and the promo app through DatabaseHelper and PreferenceStore, and starts MainActivity. setUp
 * writes a catalogue copy and a remote-database copy pointing at the server, so each test can
 * rewrite either file between launches. Without a network, the splash moves on only if an earlier
 * run left "finish" set.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;

import data.DatabaseHelper;
import data.PreferenceStore;
import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();
    private MockWebServer server;
    private File catalogue;

    @Before
    public void setUp() throws Exception {
        Host.startProviders();
        catalogue = tmp.newFile();
        // Swaps the stub's package name for this app's before the catalogue is served.
        writeCatalogue(read("stubs/data/catalogue.json").replace("kajianharian", "ceramahofflineustadkhalidbasalamah"));
        server = Host.serve(catalogue.getPath(), 0);
        // Must follow serve, because writeRemoteDb embeds server.url. The value "false" keeps both
        // ad flags off.
        writeRemoteDb("false");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String read(String path) throws Exception {
        return Files.readString(Paths.get(path));
    }

    private void writeCatalogue(String json) throws Exception {
        Files.writeString(catalogue.toPath(), json);
    }

    /** The stubs/ database pointed at this test's server, with both ad flags set as given. */
    private void writeRemoteDb(String ads) throws Exception {
        File file = tmp.newFile();
        // Redirects the stub's fixed catalogue URL to this server and sets both ads and secondAds
        // to the given literal: "true" gives "ads": true.
        Files.writeString(file.toPath(), read("stubs/data/remotedb.json")
                .replace("http://localhost:8089/catalogue", server.url("/catalogue").toString())
                .replace("\"ads\": false", "\"ads\": " + ads).replace("\"secondAds\": false", "\"secondAds\": " + ads));
        remotedb.RemoteDatabase.source = file.getPath();
    }

    @Test
    public void firstStartStoresTheCatalogueAndMainActivityShowsItsCategories() throws Exception {
        // launch starts the splash, and runUntilStarted returns the intent it starts next, here
        // MainActivity.
        Intent next = Host.runUntilStarted(Host.launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DatabaseHelper db = new DatabaseHelper(app);
        // The stub catalogue yields six items. The first start also saves the ad network, the
        // promo app and the finish flag, with jsVersion 3 and versioncode 1.
        assertEquals(6, db.getAllPlaylist().size());
        assertEquals("admob", prefs.getString("type", app));
        assertEquals("200000001", prefs.getString("startapp_appid", app));
        assertEquals("Kajian Harian", prefs.getString("title", app));
        assertEquals("market://details?id=com.example.kajian", prefs.getString("app_url", app));
        assertTrue(prefs.getBoolean("finish", app));
        assertEquals(3, prefs.getInteger("jsVersion", app));
        assertEquals(1, prefs.getInteger("versioncode", app));

        Activity main = Host.start(next);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The category list fills asynchronously, so the test waits until the RecyclerView has one
        // child per stored category.
        assertTrue(Host.runUntil(() -> list.getChildCount() == db.getAllCategory().size()));
        assertEquals("Aqidah", ((TextView) list.getChildAt(0).findViewById(R.id.tvCategory)).getText().toString());
    }

    @Test
    public void secondStartReplacesTheOldRowsAndFollowsTheAdFlags() throws Exception {
        assertNotNull(Host.runUntilStarted(Host.launch()));
        // A catalogue with one category and one item replaces the stub for the second start.
        writeCatalogue("{\"adnetwork\":[{\"type\":\"admob\",\"startapp_appid\":\"9\"}],\"newapp\":[],"
                + "\"category\":[{\"catname\":\"Adab\",\"catimg\":\"\"}],"
                + "\"items\":[{\"file\":\"adab.wav\",\"title\":\"Adab Murid\",\"description\":\"Adab\",\"type\":\"\"}]}");
        writeRemoteDb("true");

        assertNotNull(Host.runUntilStarted(Host.launch()));
        // The second start shows the "Clear Patch" toast and replaces the old rows instead of
        // appending, leaving one category and one item.
        assertTrue(ShadowToast.showedToast("Clear Patch"));
        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals("Adab", db.getAllCategory().get(0).getCatName());
        assertEquals(1, db.getAllCategory().size());
        assertEquals(1, db.getAllPlaylist().size());
        assertTrue(prefs.getBooleanAds(app));
        // With both ad flags true, the stored type becomes applovin even though the catalogue
        // names admob.
        assertEquals("applovin", prefs.getString("type", app));
    }

    @Test
    public void withoutANetworkTheSplashMovesOnOnlyWithAStoredCatalogue() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = Host.launch();
        // After ten idle seconds, the progress text reads no connection and no activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("No Internet Connection...", ((TextView) splash.findViewById(R.id.tvProgressBar)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once "finish" is stored, the splash moves on even while offline.
        prefs.saveBoolean("finish", true, app);
        assertNotNull(Host.runUntilStarted(Host.launch()));
    }

    @Test
    public void brokenOrMissingDataKeepsTheOldCatalogueAndTheSplashMovesOn() throws Exception {
        assertNotNull(Host.runUntilStarted(Host.launch()));
        // Renaming the items key breaks the catalogue, and the old three categories and six items
        // survive.
        writeCatalogue(read("stubs/data/catalogue.json").replace("\"items\"", "\"lectures\""));
        assertNotNull(Host.runUntilStarted(Host.launch()));
        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals(3, db.getAllCategory().size());
        assertEquals(6, db.getAllPlaylist().size());

        // A stopped server, and later an empty remote-database file, each leave the stored
        // catalogue in place while the splash still moves on.
        server.shutdown();
        assertNotNull(Host.runUntilStarted(Host.launch()));
        assertEquals(6, db.getAllPlaylist().size());

        remotedb.RemoteDatabase.source = tmp.newFile().getPath();
        assertNotNull(Host.runUntilStarted(Host.launch()));
        assertEquals(3, db.getAllCategory().size());
    }
}
