package com.minovex.adsdk.adsdk_lib.adplatform.vungle;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;

/** Starts the Vungle SDK (stand-in, see PlatformAd). */
public class VungleInitManager {
    private static final ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();

    /**
     * Callers read the start-up state through this helper.
     */
    public static ADPlatformSDKInitHelper getInitHelper() {
        return initHelper;
    }

    public static void initSDK(Context context, String appId) {
        // The first call records success. Later calls do nothing, and the context and appId go
        // unused.
        if (initHelper.StartInit()) {
            initHelper.OnInit(true);
        }
    }
}
