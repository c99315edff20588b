package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the "v2server" node: stores the two ad flags, the catalogue version, and starts the
 * catalogue download from its URL. A failed read still lets the splash move on.
 */
public final class ServerDataListener implements k4.h {
    final SplashActivity activity;

    public ServerDataListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onDataChange(k4.a_2 snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        activity.variables.saveBoolean("ads", Boolean.parseBoolean(String.valueOf(snapshot.a("ads").b())), activity);
        activity.variables.saveBoolean("secondAds", Boolean.parseBoolean(String.valueOf(snapshot.a("secondAds").b())), activity);
        activity.setVersion(Integer.parseInt(String.valueOf(snapshot.a("version").b())));
        activity.loadParseData(String.valueOf(snapshot.a("url").b()));
    }

    @Override
    public void onCancelled(k4.b_2 error) {
        Intrinsics.checkNotNullParameter(error, "error");
        activity.loading();
    }
}
