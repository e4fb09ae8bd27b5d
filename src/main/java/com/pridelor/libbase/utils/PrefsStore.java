package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences store, the fallback for values MMKV fails to keep.
 */
public class PrefsStore {
    private static PrefsStore instance;
    private final SharedPreferences sp;

    private PrefsStore(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("lib_base_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Each call replaces the instance. getInstance returns null until init has run, so init must
     * come first.
     */
    public static synchronized void init(Context context) {
        instance = new PrefsStore(context);
    }

    public static PrefsStore getInstance() {
        return instance;
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key) {
        // A key that was never written reads as 0.
        return sp.getLong(key, 0L);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, and a read right after already sees the new
        // value in memory.
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
