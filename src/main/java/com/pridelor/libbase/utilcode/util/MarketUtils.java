package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device values the Honor and Huawei app markets key their attribution on.
 */
public class MarketUtils {

    /** Honor's advertising device id, kept in the secure setting "oaid" on Honor devices. */
    public static String getHonorDeviceId(Context context) {
        // Read from the global settings table. When the setting is unset the result is "".
        String id = Settings.Global.getString(context.getContentResolver(), "oaid");
        return id == null ? "" : id;
    }

    /** The build number shown in the system settings ("ro.build.display.id"). */
    public static String getHuaweiBuildNumber() {
        try {
            // SystemProperties is reached by reflection. Any failure, including a missing class or
            // method, gives "".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, "ro.build.display.id", "");
        } catch (Throwable e) {
            return "";
        }
    }
}
