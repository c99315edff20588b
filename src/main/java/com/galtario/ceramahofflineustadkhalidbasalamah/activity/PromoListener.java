/*
 * Reads a promo record from a remote database snapshot and asks MainActivity to show it. The promo
 * is shown only when its dataID is higher than the integer stored under "promo", its title, image
 * and URL are all non-empty, and the "adPromo" preference is true. The activity's PreferenceStore
 * and application context provide both stored values.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import android.content.Context;

import java.util.Objects;

import data.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class PromoListener implements remotedb.ValueEventListener {
    final MainActivity activity;

    public PromoListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCancelled(remotedb.DatabaseError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        throw new kotlin.NotImplementedError();
    }

    @Override
    public void onDataChange(remotedb.DataSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        // A missing or non-numeric dataID means there is no promo to show.
        int parseInt;
        try {
            // String.valueOf turns a null value into "null", which fails to parse. For example,
            // "12" parses to 12, while an absent child throws and the method returns early.
            parseInt = Integer.parseInt(String.valueOf(snapshot.child("dataID").getValue()));
        } catch (NumberFormatException e) {
            return;
        }
        // A missing field reads as empty, so the check below turns the promo down.
        String title = Objects.toString(snapshot.child("dataTitle").getValue(), "");
        String imageUrl = Objects.toString(snapshot.child("dataIMG").getValue(), "");
        String url = Objects.toString(snapshot.child("dataURL").getValue(), "");
        PreferenceStore preferenceStore = this.activity.variables;
        Context applicationContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        int integer = preferenceStore.getInteger("promo", applicationContext);
        // Example: if the stored promo is 3, a dataID of 4 passes this check, while a dataID of 3
        // or lower is skipped.
        if (integer < parseInt && title.length() > 0 && imageUrl.length() > 0 && url.length() > 0) {
            PreferenceStore promoPrefs = this.activity.variables;
            Context promoContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(promoContext, "getApplicationContext(...)");
            // With "adPromo" false, no promo is shown even when it is newer and complete.
            if (promoPrefs.getBoolean("adPromo", promoContext)) {
                this.activity.showPromoAds(parseInt, title, imageUrl, url);
            }
        }
    }
}
