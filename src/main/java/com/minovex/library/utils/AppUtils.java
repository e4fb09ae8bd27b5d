package com.minovex.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.minovex.library.util.ContextHolder;

/** The application's name and version, from the package manager. */
public final class AppUtils {
    private AppUtils() {
    }

    private static PackageInfo info() {
        Context c = ContextHolder.getContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty PackageInfo, so the version name is null and the
            // code is 0.
            return new PackageInfo();
        }
    }

    public static String getAppName() {
        Context c = ContextHolder.getContext();
        // String.valueOf turns a null label into the text "null" instead of throwing.
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public static String getVersionName() {
        return info().versionName;
    }

    public static int getVersionCode() {
        return info().versionCode;
    }
}
