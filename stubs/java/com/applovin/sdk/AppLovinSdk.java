// Stand-in for the AppLovin SDK entry point: initialising does nothing.
package com.applovin.sdk;

import android.content.Context;

/** Entry point of the AppLovin SDK. */
public final class AppLovinSdk {
    private AppLovinSdk() {
    }

    /** No-op: the stand-in needs no set-up. */
    public static void initializeSdk(Context context) {
    }
}
