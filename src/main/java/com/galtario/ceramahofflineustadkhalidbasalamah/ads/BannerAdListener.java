package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener extends AdListener {
    final AdManager adManager;

    public BannerAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * container must be assigned before the banner loads, otherwise either callback throws.
     * setVisibility(8) is View.GONE, so a failed banner leaves no empty space. setVisibility(0) is
     * View.VISIBLE.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        View view = this.adManager.container;
        if (view != null) {
            view.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
    }

    @Override
    public void onAdLoaded() {
        View view = this.adManager.container;
        if (view != null) {
            view.setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
    }
}
