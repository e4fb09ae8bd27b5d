// Stand-in for the AppLovin SDK (applovin-sdk, not served): the banner view fills on loadNextAd,
// is a blank view, and reports its display; called members only.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk() {
        initialized = true;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
