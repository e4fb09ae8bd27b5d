package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/** The AppLovin SDK instance of this app, and its error codes as text. */
public class AppLovinUtils {
    private static AppLovinSdk sdk;
    private static String sdkKey;

    /**
     * Call this before InitializeSdk, which reads the key.
     */
    public static void SetSdkKey(String key) {
        sdkKey = key;
    }

    public static void InitializeSdk(Context context) {
        sdk = AppLovinSdk.getInstance(sdkKey, context);
        sdk.initializeSdk();
    }

    public static AppLovinSdk getAppLovinSdk() {
        return sdk;
    }

    /**
     * The argument is text: only "true", in any case, turns verbose logging on. Before
     * InitializeSdk this does nothing.
     */
    public static void SetVerboseLoggingOn(String on) {
        if (sdk != null) {
            sdk.getSettings().setVerboseLogging(Boolean.parseBoolean(on));
        }
    }

    /** AppLovin's error codes: 204 no fill, -1001 timeout, -103 no network, others by number. */
    public static String CoverErrorCode(int errorCode) {
        switch (errorCode) {
            case 204:
                return "no fill";
            case -1001:
                return "fetch ad timeout";
            case -103:
                return "no network";
            default:
                // For example, 500 gives "error 500".
                return "error " + errorCode;
        }
    }
}
