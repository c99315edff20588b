/*
 * Robolectric tests of PlayerActivity, reached the way the app reaches it. A list row click
 * through ItemListAdapter starts the player intent, which is then built and run until ExoPlayer is
 * ready or has failed. setUp stores three playlist rows: two in category Aqidah and one typed
 * ASSET. The tests cover resume positions, play counters, next and previous within the list,
 * repeat, favourites, the failure report mail, the seek bar with a web lecture, and the player's
 * release on destroy.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.galtario.ceramahofflineustadkhalidbasalamah.R.drawable.*;
import static com.galtario.ceramahofflineustadkhalidbasalamah.R.id.*;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.Player;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.ItemListAdapter;
import data.*;
import host.Host;
import java.nio.*;
import java.time.Duration;
import java.util.List;
import javax.net.ssl.*;
import model.MusicItem;
import okhttp3.mockwebserver.*;
import okhttp3.tls.*;
import okio.Buffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * These share the app context with the activity, so values saved here are what the player
     * reads, and what it writes can be checked here.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final PreferenceStore prefs = new PreferenceStore();
    final DatabaseHelper db = new DatabaseHelper(app);
    Activity list;
    ActivityController<PlayerActivity> player;

    @Before
    public void setUp() {
        Host.startProviders();
        db.addToPlaylist(new MusicItem("tauhid.wav", "Makna Tauhid", "Aqidah", ""));
        db.addToPlaylist(new MusicItem("iman.wav", "Rukun Iman", "Aqidah", ""));
        db.addToPlaylist(new MusicItem("badar.wav", "Perang Badar", "Sirah", "ASSET"));
        // A plain Activity hosts the adapter, so the intent it starts can be read back and used to
        // build the player.
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Clicks a list row and starts the player it asks for. */
    PlayerActivity open(List<MusicItem> rows, int row) {
        // The row index picks which item of rows is played. The view argument is null because no
        // real row view exists.
        ItemListAdapter.handleItemClick(new ItemListAdapter(list, rows), row, null);
        player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ExoPlayer x = player.get().getExoplayer();
        // Waits for either readiness or an error, so open() also serves tests whose lecture cannot
        // load.
        assertTrue(Host.runUntil(() -> x.getPlaybackState() == Player.STATE_READY || x.getPlayerError() != null));
        return player.get();
    }

    static void click(Activity a, int... ids) { for (int id : ids) a.findViewById(id).performClick(); }
    static String title(Activity a) { return ((TextView) a.findViewById(tvTitle)).getText().toString(); }
    /**
     * Returns the drawable resource the button image was created from, so icon state can be
     * compared with R.drawable ids.
     */
    static int icon(Activity a, int id) { return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId(); }

    @Test
    public void aCategoryRowPlaysItsLectureThenTheNext() {
        prefs.saveBoolean("ads", true, app);
        prefs.saveString("type", "admob", app);
        // The saved position of 50 ms under "current" plus the file name is restored on open, as
        // the position assert shows.
        prefs.saveLong("currenttauhid.wav", 50, app);
        PlayerActivity p = open(db.getDetailCategory("Aqidah"), 0);
        ExoPlayer x = p.getExoplayer();
        assertEquals("Aqidah", ((Toolbar) p.findViewById(toolbar)).getTitle());
        assertEquals(50, x.getCurrentPosition());
        // Opening counts one play under the file name. The category key keeps the last title, and
        // "time" plus the category keeps a timestamp.
        assertEquals(1, prefs.getInteger("tauhid.wav", app));
        assertEquals("Makna Tauhid", prefs.getString("Aqidah", app));
        assertTrue(prefs.getLong("timeAqidah", app) > 0);
        // With ads on and type admob, the ad container gets exactly one child view.
        assertEquals(1, ((ViewGroup) p.findViewById(adContainer)).getChildCount());

        click(p, btnPlay);
        // Starting playback also sets the adPromo preference.
        assertTrue(x.isPlaying() && prefs.getBoolean("adPromo", app));
        assertEquals("Makna Tauhid", title(p));
        assertEquals(round_pause_circle_outline_24, icon(p, btnPlay));
        click(p, btnPlay);
        assertFalse(x.isPlaying());
        // While paused, the title view shows "Pause" instead of the lecture title.
        assertEquals("Pause", title(p));
        click(p, btnPlay);
        // After resuming, the player moves on to the next Aqidah row, iman.wav. Each lecture
        // played adds a history row, hence two.
        assertTrue(Host.runUntil(() -> p.getMusicID().equals("iman.wav")));
        assertEquals("Rukun Iman", title(p));
        assertEquals(2, db.getAllHistory().size());
        assertTrue(Host.runUntil(() -> x.isPlaying() && x.getCurrentPosition() > 0));
        // Tearing down the activity stores the playing position under "currentiman.wav".
        player.pause().stop().destroy();
        assertTrue(prefs.getLong("currentiman.wav", app) > 0);
    }

    @Test
    public void nextAndPreviousStayInTheListAndRepeatReplays() {
        // Two Next presses end on "Rukun Iman". Two Previous presses bring the play counter under
        // tauhid.wav to 3, so moves stay inside the list and count plays.
        PlayerActivity p = open(db.getAllPlaylist(), 2);
        click(p, btnNext, btnNext);
        assertEquals("Rukun Iman", title(p));
        click(p, btnPrevious, btnPrevious);
        assertEquals(3, prefs.getInteger("tauhid.wav", app));

        click(p, btnRepeat);
        // Repeat switches the icon to repeat-one. The listener counts STATE_ENDED twice while the
        // music ID stays tauhid.wav, so the same lecture replays.
        assertEquals(round_repeat_one_24, icon(p, btnRepeat));
        int[] ends = {0};
        p.getExoplayer().addListener(new Player.Listener() {
            public void onPlaybackStateChanged(int s) { ends[0] += s == Player.STATE_ENDED ? 1 : 0; }
        });
        assertTrue(Host.runUntil(() -> ends[0] >= 2));
        assertEquals("tauhid.wav", p.getMusicID());
        click(p, btnRepeat);
        // Turning repeat off clears isRepeat, and the next end moves on to iman.wav.
        assertFalse(prefs.getBoolean("isRepeat", app));
        assertEquals(round_repeat_24, icon(p, btnRepeat));
        assertTrue(Host.runUntil(() -> p.getMusicID().equals("iman.wav")));

        Activity a = open(db.getAllPlaylist(), 0);
        // Opened at row 0 of the same playlist, Next and Previous are INVISIBLE, which hides them
        // but keeps their layout space.
        assertEquals(View.INVISIBLE, a.findViewById(btnNext).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(btnPrevious).getVisibility());
    }

    @Test
    public void favouriteFollowsTheLectureShown() {
        PlayerActivity p = open(db.getDetailCategory("Aqidah"), 0);
        click(p, btnFavorite);
        // Favouriting shows a toast and the filled heart. Moving to the next lecture resets the
        // icon to the outline heart, because that lecture is not yet a favourite.
        assertEquals("Add Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(round_favorite_24, icon(p, btnFavorite));
        click(p, btnNext);
        assertEquals(round_favorite_border_24, icon(p, btnFavorite));
        click(p, btnFavorite);
        assertEquals(2, db.getAllFavorite().size());

        // Reopened from the favourites list at row 1, the heart is filled. Moving back and
        // unfavouriting removes tauhid.wav, so getSingleFavorite returns empty.
        p = open(db.getAllFavorite(), 1);
        assertEquals(round_favorite_24, icon(p, btnFavorite));
        click(p, btnPrevious, btnFavorite);
        assertEquals("Remove Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(round_favorite_border_24, icon(p, btnFavorite));
        assertTrue(db.getSingleFavorite("tauhid.wav").isEmpty());
    }

    @Test
    public void aFailedLectureOffersAReportMail() {
        PlayerActivity p = open(List.of(new MusicItem("hilang.wav", "Hilang", "Aqidah", "")), 0);
        // A file that cannot be played brings up an AlertDialog whose positive button is Report.
        // Report starts an ACTION_SEND mail whose subject puts the app name with the file, then
        // the title and the description, on separate lines.
        Button report = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Report", report.getText().toString());
        report.performClick();
        Intent mail = Host.runUntilStarted(p);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Link Error - " + p.getString(R.string.app_name) + " : hilang.wav\nHilang\nAqidah\n",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        p = open(List.of(new MusicItem("https://localhost:1/a.wav", "Web", "Aqidah", "")), 0);
        // An https file name is streamed, so an unreachable port shows up as a player error caused
        // by HttpDataSourceException.
        assertTrue(p.getExoplayer().getPlayerError().getCause() instanceof HttpDataSource.HttpDataSourceException);
    }

    @Test
    public void theSeekBarFollowsAWebLectureAndLeavingItPausedReleasesThePlayer() throws Exception {
        // Builds a 44-byte header plus 4 s of mono 8-bit samples at 8000 Hz. That is 32000 data
        // bytes, a RIFF size of 36 + 32000, a byte rate of 8000 and a block align of 1.
        ByteBuffer wav = ByteBuffer.allocate(44 + 4 * 8000).order(ByteOrder.LITTLE_ENDIAN); // 4 s, 8 kHz, 8 bit
        wav.put("RIFF".getBytes()).putInt(36 + 4 * 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(4 * 8000);
        MockWebServer web = new MockWebServer();
        // Every request gets the same WAV body, whatever the path.
        web.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) { return new MockResponse().setBody(new Buffer().write(wav.array())); }
        });
        // A certificate for the server's host name is both presented and trusted, and is set as
        // the default HttpsURLConnection socket factory. The finally block puts back the previous
        // factory.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(web.getHostName()).build();
        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(cert).addTrustedCertificate(cert.certificate()).build();
        web.useHttps(tls.sslSocketFactory(), false);
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.sslSocketFactory());
        try {
            PlayerActivity p = open(List.of(new MusicItem(web.url("/kajian.wav").toString(), "Web", "Aqidah", "")), 0);
            SeekBar bar = p.findViewById(seekBar);
            // The seek bar max is in seconds: 4 for the 4 s file. Ending a drag at progress 2
            // seeks to 2000 ms.
            assertTrue(Host.runUntil(() -> bar.getMax() == 4));
            bar.setProgress(2);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertEquals(2000, p.getExoplayer().getCurrentPosition());

            // The two presses play and then pause. Destroying while paused releases ExoPlayer, and
            // after 2 s of idle no main-looper task is still scheduled.
            click(p, btnPlay, btnPlay);
            player.pause().stop().destroy();
            assertTrue(p.getExoplayer().isReleased());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            web.shutdown();
        }
    }
}
