// Stand-in for TalkingData analytics (not served): accepts the calls and remembers the app id it
// was started with.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {
    private static String appId;

    public static void setConfig(TalkingDataSDKConfig config) {
    }

    public static void setConfigurationDisable(int flags) {
    }

    /**
     * Only keeps the id here; TalkingData's initSDK also starts collecting and sending analytics.
     */
    public static void initSDK(Context context, String id, String channel, String custom) {
        appId = id;
    }

    public static void startA(Context context) {
    }

    public static String getAppId() {
        return appId;
    }
}
