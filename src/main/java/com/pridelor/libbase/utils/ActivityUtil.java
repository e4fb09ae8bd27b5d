package com.pridelor.libbase.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import qcom.common.AdLog;
import qcom.common.lifecycle.PrivacyState;

/**
 * Channel and activity state helpers.
 */
public class ActivityUtil {

    /** The app channel, from the QNET_CHANNEL meta-data. */
    public static String getChannel(Context context) {
        // Casts the application context to Application, since the channel lookup needs one.
        return AdLog.ChannelUtils.getChannel((Application) context.getApplicationContext(), "QNET_CHANNEL");
    }

    /** True while none of the app's activities is started. */
    public static boolean isAppInBackground(Application application) {
        return !PrivacyState.getInstance().isForeground();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // Null counts as destroyed, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
