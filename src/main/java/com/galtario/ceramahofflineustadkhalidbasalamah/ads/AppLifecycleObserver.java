/*
 * Lets the application receive process lifecycle events by passing each one to
 * MyApplication.onLifecycleEvent.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Forwards process lifecycle events to MyApplication.onLifecycleEvent. */
public final class AppLifecycleObserver implements LifecycleEventObserver {
    final MyApplication app;
    /** Which handler this observer stands for; 0, the only one, is onLifecycleEvent. */
    final int kind;

    public AppLifecycleObserver(MyApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // kind is never read here, so every event goes to the same handler.
        MyApplication.onLifecycleEvent(app, source, event);
    }
}
