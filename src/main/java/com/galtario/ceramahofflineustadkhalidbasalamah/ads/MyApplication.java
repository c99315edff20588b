/*
 * Sets up app-open ads at process start, but only when ads are enabled in PreferenceStore and the
 * stored ad type equals "admob". In that case onCreate registers this object for activity
 * callbacks, adds lifecycleEventObserver to the process lifecycle and creates the
 * AppOpenAdManager. onActivityStarted records the most recently started activity, unless an
 * app-open ad is showing. When the whole process reaches ON_RESUME, handleLifecycleEvent asks the
 * manager to show an ad over that recorded activity. onLifecycleEvent is the static entry point
 * that forwards to handleLifecycleEvent. When the preferences turn ads off, none of this is
 * registered and appOpenAdManager stays null.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleObserver;

import kotlin.jvm.internal.Intrinsics;

import data.PreferenceStore;

public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;

    /**
     * Field initializers run when the object is constructed, before onCreate, so the preference
     * store is ready when onCreate reads it.
     */
    private PreferenceStore variables = new PreferenceStore();


    public static void onLifecycleEvent(MyApplication application, LifecycleOwner source, Lifecycle.Event event) {
        handleLifecycleEvent(application, source, event);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both conditions must hold; otherwise no callbacks are registered, so the methods below
        // that throw on a null manager never run.
        if (variables.getBooleanAds(this) && Intrinsics.areEqual(variables.getString("type", this), "admob")) {
            registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this.lifecycleEventObserver);
            this.appOpenAdManager = new AppOpenAdManager();
        }

    }


    /**
     * Although declared below onCreate, this is built at construction, so it is already non-null
     * when onCreate adds it to the process lifecycle.
     */
    private final LifecycleEventObserver lifecycleEventObserver = new AppLifecycleObserver(this, 0);

    private static final void handleLifecycleEvent(MyApplication application, LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(application, "this$0");
        Intrinsics.checkNotNullParameter(source, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(event, "event");
        // The process-level ON_RESUME comes when the app as a whole returns to the foreground, not
        // on each activity resume.
        if (event == Lifecycle.Event.ON_RESUME) {
            Log.e("ContentValues", "ON_RESUME: showOpen Ad");
            Activity activity = application.currentActivity;
            // If no activity has started yet, nothing is shown.
            if (activity != null) {
                AppOpenAdManager appOpenAdManager2 = application.appOpenAdManager;
                // The manager is created in the same branch that adds this observer, so on this
                // path it is set.
                if (appOpenAdManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
                    throw null;
                }
                appOpenAdManager2.showAdIfAvailable(activity);
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            Log.e("APP", "paused");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // These callbacks are registered only in the branch that also creates the manager, before
        // any activity starts, so the manager is set by the time this runs.
        AppOpenAdManager appOpenAdManager2 = this.appOpenAdManager;
        if (appOpenAdManager2 != null) {
            // Activities started while an app-open ad is showing are not recorded, so
            // currentActivity keeps the last activity started outside an ad.
            if (!appOpenAdManager2.isShowingAd()) {
                this.currentActivity = activity;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
            throw null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

}
