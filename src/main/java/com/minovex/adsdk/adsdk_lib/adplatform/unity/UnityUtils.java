package com.minovex.adsdk.adsdk_lib.adplatform.unity;

import android.app.Application;
import android.content.Context;

import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;

/** Starts Unity Ads (stand-in, see PlatformAd) with the game id. */
public class UnityUtils {
    private static final ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();

    public static void Initialize(Application application, Context context, String gameId, boolean testMode) {
        // Only the first call logs and records success. The application and context go unused, and
        // testMode only changes the log line.
        if (initHelper.StartInit()) {
            ADSDKLog.Log("[Unity] initialize " + gameId + (testMode ? " (test mode)" : ""));
            initHelper.OnInit(true);
        }
    }
}
