// Stand-in for the Countly SDK (the vendor's repackaged ly.count.android.sdk Countly; analytics
// are not rebuilt): accepts the calls and keeps the configuration it was started with.
package com.pridelor.libbase.count.sdk;

import android.app.Activity;
import android.app.Application;

public class CountlyManager {
    public static boolean reportEnabled;
    public static boolean reportPageEnabled;
    private static final CountlyManager INSTANCE = new CountlyManager();
    private CountlyConfigBuilder config;

    public static CountlyManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    /**
     * Only stores the config here; Countly's init also starts the SDK.
     */
    public void init(CountlyConfigBuilder config) {
        this.config = config;
    }

    public CountlyConfigBuilder getConfig() {
        return config;
    }

    public void setLoggingEnabled(boolean enabled) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }
}
