/*
 * Reads screen and device properties from a Context: the full display size in pixels, whether the
 * device is tablet-sized, OpenGL ES 2 support and whether a navigation bar is shown.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Returns 0 for a null context. getRealMetrics measures the whole display, including areas
     * used by system bars.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) return 0;
        return getRealMetrics2(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) return 0;
        return getRealMetrics2(context).widthPixels;
    }

    private static DisplayMetrics getRealMetrics2(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /** A tablet: the smallest screen side is 600 dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean hasOpenGlSupport(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL
            // ES 2.0 or newer.
            return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
        }
        return false;
    }

    /**
     * Starts from the framework resource config_showNavigationBar, then lets the system property
     * qemu.hw.mainkeys override it: "1" means no bar and "0" forces a bar. Any reflection failure
     * is ignored, which keeps the resource value.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNav = false;
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = res.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav;
    }
}
