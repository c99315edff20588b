/*
 * Runs as the body of MainActivity's back-press callback. If the start drawer is open, a back
 * press closes the drawers. Otherwise the first press arms an exit flag and shows a toast, and a
 * second press within two seconds finishes the activity. The flag sits in a BooleanRef shared with
 * the caller, so it persists between calls, and a delayed main-looper task clears it again.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleBackExitCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final MainActivity $activity;
    /**
     * True while a first back press is still within its two-second window. The caller creates this
     * object and passes it in, so both sides see the same value.
     */
    final kotlin.jvm.internal.Ref.BooleanRef doubleBackExit;

    public DoubleBackExitCallback(MainActivity mainActivity, kotlin.jvm.internal.Ref.BooleanRef doubleBackExit) {
        super(1);
        this.$activity = mainActivity;
        this.doubleBackExit = doubleBackExit;
    }

    /**
     * Runs from the Runnable posted in invoke. Clearing the flag makes the next back press start a
     * new two-step sequence instead of exiting.
     */
    private static final void resetBackPressed$lambda$0(kotlin.jvm.internal.Ref.BooleanRef doubleBackExit) {
        Intrinsics.checkNotNullParameter(doubleBackExit, "$doubleBackExit");
        doubleBackExit.element = false;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((OnBackPressedCallback) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(OnBackPressedCallback callback) {
        // The name checked here is the addCallback receiver's; the callback object itself is not
        // used further.
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        DrawerLayout drawerLayout = this.$activity.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        boolean drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
        // While the start drawer is open, back only closes drawers and does
        // not count toward exiting.
        if (drawerOpen) {
            DrawerLayout drawerLayout2 = this.$activity.drawerLayout;
            if (drawerLayout2 != null) {
                // closeDrawers closes every drawer in the layout, not only the start one.
                drawerLayout2.closeDrawers();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                throw null;
            }
        }
        // Example: a press at 0 ms arms the flag and posts a reset for 2000 ms. A press at 1500 ms
        // then finishes the activity, while a press at 2500 ms arms the flag again instead.
        if (this.doubleBackExit.element) {
            this.$activity.finish();
            return;
        }
        this.doubleBackExit.element = true;
        Toast.makeText(this.$activity.getApplicationContext(), "Press the BACK button again to exit", Toast.LENGTH_SHORT).show();
        // Every arming posts its own reset to the main looper, which is the same thread that
        // handles back presses, so the flag is never touched concurrently.
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetBackPressed$lambda$0(this.doubleBackExit), 2000L);
    }
}
