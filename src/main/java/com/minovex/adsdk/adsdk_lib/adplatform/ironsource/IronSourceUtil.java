package com.minovex.adsdk.adsdk_lib.adplatform.ironsource;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;

/** Starts the IronSource SDK (stand-in, see PlatformAd): it needs the app's activity. */
public class IronSourceUtil {
    private static final ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();

    public static ADPlatformSDKInitHelper getInitHelper() {
        return initHelper;
    }

    /** False without an activity. */
    public static boolean initSDK(Activity activity, String appKey) {
        // Without an activity the start-up is not begun, so a later call can still begin it.
        if (activity == null) {
            return false;
        }
        if (initHelper.StartInit()) {
            initHelper.OnInit(true);
        }
        // This also returns true when the start-up had already been begun.
        return true;
    }
}
