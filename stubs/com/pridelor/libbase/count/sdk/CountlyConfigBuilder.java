// Stand-in for the Countly SDK's configuration (the vendor's repackaged ly.count.android.sdk
// CountlyConfig; analytics are not rebuilt): holds the values the app sets.
package com.pridelor.libbase.count.sdk;

import android.content.Context;

import java.util.Map;

public class CountlyConfigBuilder {
    final Context context;
    final String appKey;
    final String serverUrl;
    private Map<String, String> metricOverride;
    String deviceId;

    public CountlyConfigBuilder(Context context, String appKey, String serverUrl) {
        this.context = context;
        this.appKey = appKey;
        this.serverUrl = serverUrl;
    }

    /**
     * Dropped here, as are the later setters that only return this; Countly's config keeps them.
     */
    public CountlyConfigBuilder setLoggingEnabled(boolean enabled) {
        return this;
    }

    public CountlyConfigBuilder setMetricOverride(Map<String, String> metrics) {
        metricOverride = metrics;
        return this;
    }

    public Map<String, String> getMetricOverride() {
        return metricOverride;
    }

    public CountlyConfigBuilder enableCrashReporting() {
        return this;
    }

    public CountlyConfigBuilder setRecordAllThreadsWithCrash() {
        return this;
    }

    public CountlyConfigBuilder setEventQueueSizeToSend(int size) {
        return this;
    }

    public CountlyConfigBuilder setViewTracking(boolean enabled) {
        return this;
    }

    public CountlyConfigBuilder setHttpPostForced(boolean forced) {
        return this;
    }

    public CountlyConfigBuilder setDeviceId(String id) {
        deviceId = id;
        return this;
    }
}
