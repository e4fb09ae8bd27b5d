// Stand-in for Tencent Bugly's CrashReport (crash reporting is not served here): accepts the calls
// and writes caught exceptions to the Android log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";

    /**
     * Installs no crash handler, so CrashHandleCallback is never called and uncaught crashes go
     * unreported.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.i(TAG, "init " + appId + " debug=" + debug);
    }

    public static void postCatchedException(Throwable e) {
        Log.w(TAG, "caught", e);
    }

    public static void postCatchedException(Throwable e, Thread thread) {
        postCatchedException(e);
    }

    public static void postCatchedException(Throwable e, Thread thread, boolean onMainThread) {
        postCatchedException(e);
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void setUserId(String userId) {
    }

    public static void setDeviceId(Context context, String deviceId) {
    }

    public static void setDeviceModel(Context context, String deviceModel) {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
        }

        public void setDeviceModel(String model) {
        }

        public void setDeviceID(String id) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }
    }

    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
