/*
 * Provides cached wrappers around SharedPreferences, one per resolved file name, each opened in
 * private mode (0). getInstance maps a blank name to the package name plus ".data", and any other
 * name to the package name, a dot and that name. It then reuses the wrapper stored in instances.
 * Each putX forwards to putX2 with false, which saves through apply; passing true saves through
 * commit instead.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.content.SharedPreferences;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;

public final class Prefs {
    /**
     * Keyed by the full resolved file name, so getDefault() and getInstance(" ") return the same
     * object.
     */
    private static androidx.collection.SimpleArrayMap<String, Prefs> instances = new androidx.collection.SimpleArrayMap<>();
    private SharedPreferences preferences;

    private Prefs(String str) {
        this.preferences = App.getAppContext().getSharedPreferences(str, 0);
    }

    public static Prefs getDefault() {
        return getInstance("");
    }

    public static Prefs getInstance(String str) {
        String str2;

        // Example: for package p, getInstance(null) or getInstance("") opens p.data, and
        // getInstance("cfg") opens p.cfg.
        if (isBlank(str)) {
            str2 = App.getAppContext().getPackageName() + ".data";
        } else {
            str2 = App.getAppContext().getPackageName() + "." + str;
        }
        Prefs prefs = instances.get(str2);
        if (prefs == null) {
            Prefs prefs2 = new Prefs(str2);
            instances.put(str2, prefs2);
            return prefs2;
        }
        return prefs;
    }

    public void putString(String str, String str2) {
        putString2(str, str2, false);
    }

    public void putString2(String str, String str2, boolean z) {
        // commit writes to disk before returning. apply updates memory at once and writes to disk
        // in the background, without reporting failure.
        if (z) {
            this.preferences.edit().putString(str, str2).commit();
        } else {
            this.preferences.edit().putString(str, str2).apply();
        }
    }

    public String getString(String str) {
        // A missing key reads as an empty string.
        return getString(str, "");
    }

    public String getString(String str, String str2) {
        return this.preferences.getString(str, str2);
    }

    public void putInt(String str, int i) {
        putInt2(str, i, false);
    }

    public void putInt2(String str, int i, boolean z) {
        if (z) {
            this.preferences.edit().putInt(str, i).commit();
        } else {
            this.preferences.edit().putInt(str, i).apply();
        }
    }

    public int getInt(String str, int i) {
        return this.preferences.getInt(str, i);
    }

    public void putLong(String str, long j) {
        putLong2(str, j, false);
    }

    public void putLong2(String str, long j, boolean z) {
        if (z) {
            this.preferences.edit().putLong(str, j).commit();
        } else {
            this.preferences.edit().putLong(str, j).apply();
        }
    }

    public long getLong(String str, long j) {
        return this.preferences.getLong(str, j);
    }

    public void putBoolean(String str, boolean z) {
        putBoolean2(str, z, false);
    }

    public void putBoolean2(String str, boolean z, boolean z2) {
        if (z2) {
            this.preferences.edit().putBoolean(str, z).commit();
        } else {
            this.preferences.edit().putBoolean(str, z).apply();
        }
    }

    public boolean getBoolean(String str, boolean z) {
        return this.preferences.getBoolean(str, z);
    }

    /**
     * Null, empty and all-whitespace strings count as blank, with Character.isWhitespace checked
     * on each char.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
