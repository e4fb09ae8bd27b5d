// Stand-in for Umeng's UMConfigure (not served): there is no OAID provider on this device, so the
// listener gets null at once; the set-up calls are accepted.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        // Called on the caller's thread before getOaid returns, unlike Umeng, which looks the OAID
        // up in the background.
        listener.onGetOaid(null);
    }
}
