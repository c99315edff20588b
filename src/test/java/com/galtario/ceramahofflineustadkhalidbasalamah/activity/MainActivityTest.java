/*
 * Robolectric tests of MainActivity's navigation. Drawer items and the toolbar search swap the
 * fragment in R.id.container. The toolbar's navigation button pops the back stack, or opens the
 * drawer when the stack is empty. Back closes the drawer, or else needs two presses within the
 * window to exit. start() resets shared stubs before building the activity, and frames() drives
 * the looper and draws so drawer animations finish before any assertion.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import static androidx.core.view.GravityCompat.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.widget.ImageButton;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity a;
    DrawerLayout drawer;
    Toolbar bar;

    /**
     * Points the remote database at the stub JSON and resets the update service before building
     * the activity. setup() runs create, start and resume at once, so the stubs must already be in
     * place.
     */
    public static MainActivity start() {
        host.Host.startProviders();
        remotedb.RemoteDatabase.source = "stubs/data/remotedb.json";
        appupdate.AppUpdateService.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Runs the looper and draws frames, so the drawer's slide settles.
    public static void frames(MainActivity a, long ms) {
        // A 9x9 bitmap is enough because drawing only has to step the view animations. Each pass
        // advances 16 ms, so 600 ms gives 38 passes (t = 0, 16, …, 592).
        Canvas c = new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.getWindow().getDecorView().draw(c);
        }
    }

    public static void nav(MainActivity a, int id) {
        ((NavigationView) a.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        frames(a, 600);
    }

    @Before
    public void setUp() {
        a = start();
        drawer = a.findViewById(R.id.drawer);
        bar = a.findViewById(R.id.toolbar);
    }

    String shown() {
        return a.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
    }

    void up() {
        // The toolbar's navigation button is an ImageButton child, so clicking the ImageButton
        // children presses the up arrow or the drawer toggle.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        frames(a, 600);
    }

    @Test
    public void drawerItemsAndSearchShowTheirScreens() {
        assertEquals("HomeFragment", shown());
        int[] ids = {R.id.nav_latest, R.id.nav_category, R.id.nav_history, R.id.nav_favorite, R.id.nav_setting, R.id.nav_home};
        String[] shows = {"Latest", "Category", "History", "Favorite", "Setting", "Home"};
        for (int i = 0; i < 6; i++) {
            drawer.openDrawer(START, false);
            nav(a, ids[i]);
            assertEquals(shows[i] + "Fragment", shown());
            // The back stack grows by one per item up to five. The sixth item, Home, leaves it at
            // five: i = 5 gives min(6, 5) = 5.
            assertEquals(Math.min(i + 1, 5), a.getSupportFragmentManager().getBackStackEntryCount());
            assertFalse(drawer.isDrawerOpen(START));
        }
        bar.getMenu().performIdentifierAction(R.id.action_search, 0);
        frames(a, 100);
        assertEquals("SearchFragment", shown());
        nav(a, R.id.action_police);
        var view = shadowOf(a).getNextStartedActivity();
        // Joins the action and the data into one string, so one assert checks both.
        assertEquals(Intent.ACTION_VIEW + a.getString(R.string.urlPolice), view.getAction() + view.getDataString());
        nav(a, R.id.action_exit);
        assertTrue(a.isFinishing());
    }

    @Test
    public void upArrowStandsForTheBackStackAndPopsIt() {
        nav(a, R.id.nav_latest);
        nav(a, R.id.nav_history);
        assertNotNull(bar.getNavigationIcon());
        // With entries on the back stack, the toolbar shows a plain up arrow instead of the drawer
        // toggle's DrawerArrowDrawable.
        assertFalse(bar.getNavigationIcon() instanceof DrawerArrowDrawable);
        up();
        assertEquals("LatestFragment", shown());
        up();
        assertEquals("HomeFragment", shown());
        assertTrue(bar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertFalse(drawer.isDrawerOpen(START));
        up();
        // At Home with an empty stack, the same button opens the drawer instead of popping.
        assertTrue(drawer.isDrawerOpen(START));
    }

    @Test
    public void backClosesTheDrawerElseTwoPressesIn2sExit() {
        var back = a.getOnBackPressedDispatcher();
        drawer.openDrawer(START, false);
        back.onBackPressed();
        frames(a, 600);
        assertFalse(drawer.isDrawerOpen(START));
        // Closing the drawer consumes the press, so no exit toast appears.
        assertEquals(0, ShadowToast.shownToastCount());
        back.onBackPressed();
        assertEquals("Press the BACK button again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the first press expire, so the next press only shows the toast again
        // (count 2). The press after a further 1.5 s falls inside the window and finishes the
        // activity.
        frames(a, 2100);
        back.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        frames(a, 1500);
        back.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
