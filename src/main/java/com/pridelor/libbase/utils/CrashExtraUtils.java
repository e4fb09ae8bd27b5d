package com.pridelor.libbase.utils;

import android.app.Application;

import com.pridelor.libbase.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra fields attached to a crash report: the channel and the app version.
 */
public class CrashExtraUtils {

    public static Map<String, String> getCrashExtras() {
        Map<String, String> extras = new HashMap<>();
        Application app = BaseApplication.getApp();
        // Before the app object exists the map is returned empty, never null.
        if (app != null) {
            extras.put("channel", ActivityUtil.getChannel(app));
            extras.put("versionCode", String.valueOf(AppVersionUtils.getVersionCode(app)));
        }
        return extras;
    }
}
