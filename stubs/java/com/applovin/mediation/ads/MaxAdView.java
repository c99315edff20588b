// Stand-in for the AppLovin MAX banner view: an empty view whose loads always succeed.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner view; loadAd reports onAdLoaded on the main thread. */
public final class MaxAdView extends View {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    /** A standard banner's size, 320 x 50 dp. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(320 * dp), widthSpec), resolveSize(Math.round(50 * dp), heightSpec));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Never fails, and the ad unit id is ignored; AppLovin fetches an ad over the network and
        // can report onAdLoadFailed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded(new MaxAd() { });
        });
    }
}
