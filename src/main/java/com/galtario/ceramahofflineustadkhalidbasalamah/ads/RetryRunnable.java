/*
 * A delayed task that the ad code posts to a Handler, running one of two AdManager retry actions
 * chosen by kind when it fires.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.ads;

public final class RetryRunnable implements Runnable {
    public final int kind; // 0 = AdManager.reloadInterstitial, otherwise retry loading the MAX interstitial
    public final AdManager owner;

    public RetryRunnable(AdManager ownerActivity, int kind) {
        this.owner = ownerActivity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 0 reloads through AdManager; any other value reloads the MAX interstitial.
        switch (kind) {
            case 0:
                AdManager.reloadInterstitial(owner);
                return;
            default:
                InterstitialRetryListener.retryInterstitialLoad(owner);
        }
    }
}
