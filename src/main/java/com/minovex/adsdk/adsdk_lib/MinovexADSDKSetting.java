/*
 * Static settings facade: the release-mode flag lives here, while platform enabling, AB version
 * and platform key-value calls pass straight to ADConfigUtils, ABVersion and ADPlatformSetting.
 */
package com.minovex.adsdk.adsdk_lib;

import com.minovex.adsdk.adsdk_lib.impl.ABVersion;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class MinovexADSDKSetting {
    /**
     * Defaults to true; being public, it can also be assigned directly without the setter.
     */
    public static Boolean _isRelease = true;

    public static Boolean IsReleaseMode() {
        return _isRelease;
    }

    public static void SetReleaseMode(Boolean isRelease) {
        _isRelease = isRelease;
    }

    /**
     * An instance method, unlike the rest, returning a fixed string.
     */
    public String GetSDKVersion() {
        return "1.3.0";
    }

    public static void EnableADPlatform(ADPlatform platform, boolean val) {
        ADConfigUtils.EnableADPlatform(platform, val);
    }

    public static int GetABVersion() {
        return ABVersion.GetCurrentUseABVersion();
    }

    public static String GetABVersionPlacementName() {
        // Passes the fixed name "placements" to ABVersion.
        return ABVersion.GetABVersionPlacementName("placements");
    }

    public static void SetABVersionPlacementName(String value) {
        ABVersion.SaveABVerionPlacementName(value);
    }

    public static void SetADPlatformKeyValue(ADPlatform platform, String key, String value) {
        ADPlatformSetting.SetADPlatformKeyValue(platform, key, value);
    }
}
