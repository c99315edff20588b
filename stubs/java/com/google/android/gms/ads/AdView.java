// Stand-in for the Google Mobile Ads banner view: an empty view whose loads always succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner view; loadAd reports onAdLoaded on the main thread. */
public final class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** A standard banner's size, 320 x 50 dp. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(320 * dp), widthSpec), resolveSize(Math.round(50 * dp), heightSpec));
    }

    /** Ignored by the stand-in. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Ignored by the stand-in. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }
}
