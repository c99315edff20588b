package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.w_2;
import androidx.drawerlayout.widget.DrawerLayout;

import g5.f_2;

/**
 * The back press handler: it closes an open drawer, otherwise it needs two presses within 2000 ms
 * to exit.
 */
public final class DoubleBackExitCallback extends g5.g_2 implements f5.l_2 {
    final MainActivity $activity;
    final g5.i_2 doubleBackExit;

    public DoubleBackExitCallback(MainActivity mainActivity, g5.i_2 doubleBackExit) {
        super(1);
        this.$activity = mainActivity;
        this.doubleBackExit = doubleBackExit;
    }

    private static final void resetBackPressed$lambda$0(g5.i_2 doubleBackExit) {
        f_2.e(doubleBackExit, "$doubleBackExit");
        doubleBackExit.c = false;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((w_2) obj);
        return U4.i_2.c;
    }

    public final void invoke(w_2 callback) {
        f_2.e(callback, "$this$addCallback");
        DrawerLayout drawerLayout = this.$activity.drawerLayout;
        if (drawerLayout == null) {
            f_2.h("drawerLayout");
            throw null;
        }
        View drawerView = drawerLayout.f(8388611);
        // 8388611 is Gravity.START. While that drawer is open, back only closes drawers and does
        // not count toward exiting.
        if (drawerView != null ? DrawerLayout.o(drawerView) : false) {
            DrawerLayout drawerLayout2 = this.$activity.drawerLayout;
            if (drawerLayout2 != null) {
                drawerLayout2.d();
                return;
            } else {
                f_2.h("drawerLayout");
                throw null;
            }
        }
        // Pressing at 0 ms and again at 1500 ms exits. Pressing at 0 ms and again at 2500 ms just
        // shows the toast again.
        if (this.doubleBackExit.c) {
            this.$activity.finish();
            return;
        }
        this.doubleBackExit.c = true;
        Toast.makeText(this.$activity.getApplicationContext(), "Press the BACK button again to exit", 0).show();
        // Clears the flag after 2000 ms so that a later single press does not exit.
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetBackPressed$lambda$0(this.doubleBackExit), 2000L);
    }
}
