/*
 * Every setting and counter lives in the private SharedPreferences file "variables". Each call
 * fetches that file again from the given context, so any context from this app sees the same
 * values.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters in one SharedPreferences file. A missing key reads as "",
 * false or 0.
 */
public final class PreferenceStore {
    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences("variables", Context.MODE_PRIVATE);
    }

    public final void saveString(String key, String value, Context context) {
        // apply() writes to disk in the background, but reads in the same process see the new
        // value straight away.
        prefs(context).edit().putString(key, value).apply();
    }

    public final String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public final void saveBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public final boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public final void saveInteger(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public final int getInteger(String key, Context context) {
        // A missing key gives 0, so a counter that was never saved starts from zero.
        return prefs(context).getInt(key, 0);
    }

    public final void saveLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public final long getLong(String key, Context context) {
        return prefs(context).getLong(key, 0L);
    }

    /** Whether ads are on at all; ServerDataListener stores it from the "v2server" node. */
    public final boolean getBooleanAds(Context context) {
        // False until the flag is saved, so ads stay off on first start until the server reply
        // arrives.
        return getBoolean("ads", context);
    }

    /** Whether the second ad network (AppLovin) replaces the catalogue's ad type. */
    public final boolean getSecondAds(Context context) {
        // False when the key was never saved.
        return getBoolean("secondAds", context);
    }
}
