// Stand-in for the Google Mobile Ads banner view: an empty view whose loads always succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner view; loadAd reports onAdLoaded on the main thread. */
public final class AdView extends View {
    private AdListener listener;
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    /** Measures as the banner size it was given. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.widthDp * dp), widthSpec), resolveSize(Math.round(adSize.heightDp * dp), heightSpec));
    }

    /** Ignored by the stand-in. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored and a load always succeeds on the next main-thread turn; the
        // library fetches over the network and may fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }
}
