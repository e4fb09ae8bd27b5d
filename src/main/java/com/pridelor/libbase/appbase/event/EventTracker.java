package com.pridelor.libbase.appbase.event;

import android.app.Activity;

import com.pridelor.libbase.data.StatisticsSdk;

/**
 * Statistics user-property keys and events of the app base.
 */
public class EventTracker {
    /**
     * Used as user-property names, so renaming one changes the recorded key.
     */
    public static final String channelKey = "channel";
    public static final String packageNameKey = "packageName";
    public static final String appVersionCodeKey = "appVersionCode";

    /** The login button on the pay screen was tapped. */
    public static void trackPaymentLoginClick(Activity activity) {
        // The event name is sent as is.
        StatisticsSdk.onEvent(activity, "payment_login_click");
    }
}
