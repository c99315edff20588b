/*
 * Handles the reply from the remote "v2server" node during the splash screen. A successful read
 * saves the two ad flags, sets the catalogue version, then starts the catalogue download. A
 * cancelled read just continues the splash through loading().
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the "v2server" node: stores the two ad flags, the catalogue version, and starts the
 * catalogue download from its URL. A failed read still lets the splash move on.
 */
public final class ServerDataListener implements remotedb.ValueEventListener {
    final SplashActivity activity;

    public ServerDataListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onDataChange(remotedb.DataSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        // A missing child reads as null, String.valueOf turns it into "null", and
        // parseBoolean("null") is false, so an absent flag switches ads off.
        activity.variables.saveBoolean("ads", Boolean.parseBoolean(String.valueOf(snapshot.child("ads").getValue())), activity);
        activity.variables.saveBoolean("secondAds", Boolean.parseBoolean(String.valueOf(snapshot.child("secondAds").getValue())), activity);
        // A missing or non-numeric version throws NumberFormatException here, so loadParseData
        // below is never reached.
        activity.setVersion(Integer.parseInt(String.valueOf(snapshot.child("version").getValue())));
        // The version is set before the download starts, so the activity already holds it when the
        // data arrives.
        activity.loadParseData(String.valueOf(snapshot.child("url").getValue()));
    }

    @Override
    public void onCancelled(remotedb.DatabaseError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // No data is stored on this path, so the earlier ad flags and version stay in effect.
        activity.loading();
    }
}
