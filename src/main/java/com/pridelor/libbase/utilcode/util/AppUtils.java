package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App and system version helpers.
 */
public class AppUtils {

    /** The version name of an installed package, or "" when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // versionName may be absent from the manifest, so the result is always a string, never
            // null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
