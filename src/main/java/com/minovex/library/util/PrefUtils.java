package com.minovex.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's key-value preferences, in one shared-preferences file of the application. */
public final class PrefUtils {
    private PrefUtils() {
    }

    /**
     * Looks the file up on each call. ContextHolder.init must run first, or getContext returns
     * null.
     */
    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("library_prefs", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) { return prefs().contains(key); }

    /**
     * Writes use apply: they reach disk asynchronously, but reads see them at once.
     */
    public static void remove(String key) { prefs().edit().remove(key).apply(); }

    /**
     * The overloads only pick the typed getter or setter by the type of the default or value; 5
     * picks int, 5L picks long.
     */
    public static boolean get(String key, boolean def) { return getBoolean(key, def); }

    public static int get(String key, int def) { return getInt(key, def); }

    public static long get(String key, long def) { return getLong(key, def); }

    public static void put(String key, boolean value) { putBoolean(key, value); }

    public static void put(String key, int value) { putInt(key, value); }

    public static void put(String key, long value) { putLong(key, value); }

    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public static void putBoolean(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }

    public static int getInt(String key, int def) { return prefs().getInt(key, def); }

    public static void putInt(String key, int value) { prefs().edit().putInt(key, value).apply(); }

    public static long getLong(String key, long def) { return prefs().getLong(key, def); }

    public static void putLong(String key, long value) { prefs().edit().putLong(key, value).apply(); }

    public static String getString(String key) { return getString(key, null); }

    public static String getString(String key, String def) { return prefs().getString(key, def); }

    public static void putString(String key, String value) { prefs().edit().putString(key, value).apply(); }
}
