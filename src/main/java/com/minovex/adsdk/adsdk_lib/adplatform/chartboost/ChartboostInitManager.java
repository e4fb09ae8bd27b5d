package com.minovex.adsdk.adsdk_lib.adplatform.chartboost;

import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;

/** Starts Chartboost (stand-in, see PlatformAd) with the app's id and signature. */
public class ChartboostInitManager {
    private static final ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();

    public static void InitSDK(String appId, String appSign) {
        // Only the first call records success. Later calls do nothing, and the id and signature
        // are not used.
        if (initHelper.StartInit()) {
            initHelper.OnInit(true);
        }
    }
}
