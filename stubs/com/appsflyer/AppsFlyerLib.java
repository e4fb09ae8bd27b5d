// Stand-in for AppsFlyer attribution (not runnable here): accepts the calls.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAppsFlyerKey(String key) {
    }

    public void setDebugLog(boolean debug) {
    }

    /**
     * Does nothing here, unlike AppsFlyer, which starts reporting the app.
     */
    public void startTracking(Application application, String key) {
    }

    public void trackAppLaunch(Context context, String key) {
    }
}
