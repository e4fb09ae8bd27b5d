package com.minovex.adsdk.adsdk_lib.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's own preferences file. */
public final class Preferences {
    private Preferences() {
    }

    private static SharedPreferences prefs(Context context) {
        // Every method reads this one private file, so all of the SDK's keys share a single
        // namespace.
        return context.getSharedPreferences("adsdk_prefs", Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes to disk in the background; a read in this process right afterwards already
        // sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
