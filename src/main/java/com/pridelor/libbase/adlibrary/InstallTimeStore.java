/*
 * Stores the first-seen install time in AdPositionCache under a single key. getInstallTime returns
 * 0 until recordInstallTime writes a value.
 */
package com.pridelor.libbase.adlibrary;

import android.content.Context;

import com.pridelor.libbase.adlibrary.util.AdPositionCache;

public class InstallTimeStore {

    private static final String INSTALL_TIME_KEY = "KEY_INSTALL_TIME";

    public static void recordInstallTime(Context context) {
        long installTime = getInstallTime(context);
        // A stored value of 0 or less counts as absent, so only the first call writes, and later
        // calls keep that timestamp.
        if (installTime <= 0) {
            AdPositionCache.putLong(context, INSTALL_TIME_KEY, System.currentTimeMillis());
        }
    }

    public static long getInstallTime(Context context) {
        return AdPositionCache.getLong(context, INSTALL_TIME_KEY, 0);
    }

}
