package com.pridelor.libbase.utilcode.util;

/**
 * Tells HarmonyOS from EMUI: HarmonyOS reports the brand "harmony" through
 * com.huawei.system.BuildEx.getOsBrand().
 */
public class RomUtils {

    public static boolean isHarmonyOs() {
        try {
            // Any reflection failure, such as the class being absent, counts as not HarmonyOS.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equals(buildEx.getMethod("getOsBrand").invoke(null));
        } catch (Throwable e) {
            return false;
        }
    }
}
