/*
 * Robolectric tests of the list screens. setUp seeds the database with two categories, three
 * lectures, history, a favorite and a stored count, enables ads with consent obtained, and starts
 * MainActivity through MainActivityTest's start. rows() joins the visible rows' text views into
 * one semicolon-ended string, and see() waits for that string to match the expected one. player()
 * joins the started intent's class and extras into one string.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import static com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivityTest.*;
import static org.junit.Assert.*;

import android.content.*;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivity;
import data.*;
import model.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    final Context app = RuntimeEnvironment.getApplication();
    final PreferenceStore prefs = new PreferenceStore();
    /**
     * Lecture rows read title;category;count. Wudhu shows 7 from the integer stored under "w.wav",
     * and latest lists the items in the reverse of the order they were added. play is file, title,
     * category and image in the order player() joins them.
     */
    final String cats = "Aqidah;Fiqih;", aqidah = "Tauhid;Aqidah;0;Iman;Aqidah;0;", wudhu = "Wudhu;Fiqih;7;",
            latest = "Iman;Aqidah;0;" + wudhu + "Tauhid;Aqidah;0;", play = "w.wavWudhuFiqihhttps://x/w";
    MainActivity a;

    @Before
    public void setUp() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.addToCategory(new CategoryItem("Aqidah", ""));
        db.addToCategory(new CategoryItem("Fiqih", "https://x/f"));
        MusicItem[] m = {new MusicItem("t.wav", "Tauhid", "Aqidah", ""),
                new MusicItem("w.wav", "Wudhu", "Fiqih", "https://x/w"), new MusicItem("i.wav", "Iman", "Aqidah", "ASSET")};
        for (MusicItem i : m) db.addToPlaylist(i);
        // History gets Iman first and Tauhid second, and the history screen shows Tauhid first
        // (see aqidah).
        db.addHistory(m[2]);
        db.addHistory(m[0]);
        db.addToFavorite(m[1]);
        prefs.saveInteger("w.wav", 7, app);
        prefs.saveBoolean("ads", true, app);
        prefs.saveString("type", "admob", app);
        ump.ConsentInformationImpl.setStatus(app, ump.ConsentInformationImpl.OBTAINED);
        a = start();
    }

    // Row texts, each ended by ';'
    String rows() {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++)
            for (int id : new int[]{R.id.tvCategory, R.id.text, R.id.description, R.id.viewCount}) {
                TextView t = list.getChildAt(i).findViewById(id);
                // Ids a row doesn't have are skipped, so each category row gives one field, as in
                // cats.
                if (t != null) s += t.getText() + ";";
            }
        return s;
    }

    View row(int i) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    void see(String rows) {
        // runUntil's result is ignored; the assertEquals that follows gives a readable failure if
        // the rows never match.
        host.Host.runUntil(() -> rows().equals(rows));
        assertEquals(rows, rows());
    }

    String player() {
        // getNextStartedActivity removes the intent it returns, so a second call with no new start
        // gives null and player() would throw.
        var i = Shadows.shadowOf(a).getNextStartedActivity();
        return i.getComponent().getShortClassName() + i.getIntExtra("POSITION", -1) + i.getStringExtra("ID_AUDIO")
                + i.getStringExtra("ID_NAME") + i.getStringExtra("ID_DESCRIPTION") + i.getStringExtra("ID_IMAGE");
    }

    @Test
    public void listsShowTheDatabaseAndARowStartsThePlayer() {
        // The home screen lists categories.
        see(cats);
        nav(a, R.id.nav_history);
        see(aqidah);
        nav(a, R.id.nav_favorite);
        see(wudhu);
        nav(a, R.id.nav_setting);
        a.findViewById(R.id.switchNoImages).performClick();
        assertTrue(prefs.getBoolean("noImages", app));
        nav(a, R.id.nav_latest);
        see(latest);
        var ads = a.getAdmobAds();
        assertNotNull(ads.mInterstitialAd);
        // Opening a lecture uses up the interstitial that was loaded at start.
        row(1).performClick();
        assertNull(ads.mInterstitialAd);
        assertEquals(".activity.PlayerActivity1" + play, player());
    }

    @Test
    public void searchFiltersByTitleOrCategoryAndEmptyShowsAll() {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        see(latest);
        SearchView search = (SearchView) a.getSearchMenuItem().getActionView();
        // The mixed-case query matches the category Aqidah, so matching ignores case, and both
        // Aqidah lectures appear in latest order.
        search.setQuery("aQIDAH", false);
        see("Iman;Aqidah;0;Tauhid;Aqidah;0;");
        search.setQuery("", false);
        see(latest);
        search.setQuery("wudhu", false);
        see(wudhu);
        row(0).performClick();
        // POSITION is the row's index in the filtered list, so it is 0 here and 1 in the
        // unfiltered latest list.
        assertEquals(".activity.PlayerActivity0" + play, player());
    }

    @Test
    public void aCategoryTapListsItsLecturesOnTheBackStack() {
        row(0).performClick();
        see(aqidah);
        nav(a, R.id.nav_category);
        see(cats);
        row(1).performClick();
        see(wudhu);
        // Opening a category, going back to categories through the menu, and opening another
        // category leave three back stack entries.
        assertEquals(3, a.getSupportFragmentManager().getBackStackEntryCount());
    }
}
