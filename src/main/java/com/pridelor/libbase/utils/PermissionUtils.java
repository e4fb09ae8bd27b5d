package com.pridelor.libbase.utils;

import android.app.Activity;

import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the outcome of each runtime permission request.
 */
public class PermissionUtils {

    public static void handleResult(String[] permissions, boolean granted, Activity activity) {
        Map<String, Object> params = new HashMap<>();
        // Every permission of one request gets the same outcome, and a repeated name overwrites
        // its entry with that same value. An empty array reports an empty map.
        for (String permission : permissions) {
            params.put(permission, granted);
        }
        QLog.log("PermissionUtils", activity.getClass().getSimpleName() + " " + params);
        StatisticsSdk.onEventMap(activity, "permission_result", params);
    }
}
