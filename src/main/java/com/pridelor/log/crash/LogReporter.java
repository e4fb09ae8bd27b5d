/*
 * Configures Bugly crash reporting and wraps its reporting calls. init reads a debug switch from
 * manifest meta-data and copies it into AppRuntime. It builds a Bugly user strategy with a
 * channel, the device model and a crash callback. It then starts Bugly with the given app id or
 * the BUGLY_APPID meta-data value. The callback hands crash hooks to an optional CrashConfig,
 * which passes them on to its optional CrashCallback.
 */
package com.pridelor.log.crash;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.log.AppRuntime;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class LogReporter {

    /**
     * Used only for the logcat line that reports the debug switch during init.
     */
    private static final String TAG = "O000000o";

    /**
     * Shorter overloads pass an empty app id, which means "read it from meta-data", and a null
     * config, which means "use Bugly's default callbacks".
     */
    public static void init(Context context) {
        init(context, "");
    }

    public static void init(Context context, String bugglyId) {
        init(context, bugglyId, null);
    }

    public static void init(Context context, CrashConfig crashConfig) {
        init(context, "", crashConfig);
    }

    /**
     * 初始化Bugly SDK
     *
     * @param context 应用上下文
     * @param bugglyId Bugly AppId
     */
    public static void init(Context context, final String bugglyId, final CrashConfig config) {
        // 是否开启日志
        boolean enableDebug = readDebugFlag(context);
        Log.d(TAG, "enableDebug:" + enableDebug);
        // From here on, AppRuntime's one-argument log methods are gated by the manifest switch.
        // Bugly gets the same value as its debug flag.
        AppRuntime.setDebugMode(enableDebug);
        // 收集用户信息等
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 应用渠道号
        strategy.setAppChannel(null != config && !TextUtils.isEmpty(config.getAppChannel())
                ? config.getAppChannel() : LogReporter.getChannel(context));
        // 设备对应的型号
        strategy.setDeviceModel(Build.MODEL);
        // With a config present, its result is returned even when it is null, and Bugly's defaults
        // are not consulted. Without a config, the superclass behaviour applies.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(
                    int crashType, String errorType, String errorMessage, String errorStack) {
                if (null != config) {
                    return config.onCrashHandleStart3(crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(
                    int crashType, String errorType, String errorMessage, String errorStack) {
                if (null != config) {
                    return config.onCrashHandleStart2GetExtraDatas3(crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        // An empty id falls back to the BUGLY_APPID meta-data. That lookup yields "" when the
        // meta-data cannot be read and null when only the key is missing.
        if (!TextUtils.isEmpty(bugglyId)) {
            CrashReport.initCrashReport(context, bugglyId, enableDebug, strategy);
        } else {
            CrashReport.initCrashReport(context, getBuglyAppId(context), enableDebug, strategy);
        }
    }

    public static void report(Throwable exception) {
        postException(exception);
    }

    /**
     * Reports the throwable to Bugly first, then passes it to AppRuntime.logThrowable.
     */
    public static void postException(Throwable exception) {
        CrashReport.postCatchedException(exception);
        AppRuntime.logThrowable(exception);
    }

    public static void postException(Throwable exception, Thread thread) {
        CrashReport.postCatchedException(exception, thread);
        AppRuntime.logThrowable(exception);
    }

    public static void postException(Throwable exception, Thread thread, boolean onMainThread) {
        CrashReport.postCatchedException(exception, thread, onMainThread);
        AppRuntime.logThrowable(exception);
    }

    public static void setAppChannel(Context context, String channel) {
        CrashReport.setAppChannel(context, channel);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public static void setDeviceId(Context context, String deviceId) {
        CrashReport.setDeviceId(context, deviceId);
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        CrashReport.setDeviceModel(context, deviceModel);
    }

    /**
     * Defaults to true when the key is absent. If the app has no meta-data bundle, the resulting
     * exception is caught and the method also returns true.
     */
    private static boolean readDebugFlag(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * getApplicationContext must return an Application, or the cast throws ClassCastException,
     * which is not caught here.
     */
    private static String getBuglyAppId(Context context) {
        Application application = (Application) context.getApplicationContext();
        return readMetaString(application, "BUGLY_APPID");
    }

    private static String getChannel(Context context) {
        Application application = (Application) context.getApplicationContext();
        return readMetaString(application, "QNET_CHANNEL");
    }

    private static boolean readMetaBoolean(Application application, String key) {
        boolean meta = false;
        try {
            meta = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * Returns "" when the lookup throws, for example with no meta-data bundle, and null when the
     * bundle exists but lacks the key.
     */
    private static String readMetaString(Application application, String key) {
        String meta = "";
        try {
            meta = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * Base callback whose two hooks both return null. Subclass it and pass it to
     * CrashConfig.setCallback to add extra fields or bytes to a crash report.
     */
    public static class CrashCallback {

        public synchronized Map<String, String> onCrashHandleStart2(int crashType, String errorType,
                                                                    String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas2(int crashType, String errorType,
                                                                    String errorMessage, String errorStack) {
            return null;
        }
    }

    /**
     * Optional per-init settings. An empty or null channel makes init fall back to the
     * QNET_CHANNEL meta-data, and setAppChannel returns this so calls can be chained.
     */
    public static class CrashConfig {

        private CrashCallback callback;

        private String appChannel;

        public String getAppChannel() {
            return appChannel;
        }

        public synchronized CrashConfig setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public synchronized void setCallback(CrashCallback callback) {
            this.callback = callback;
        }

        /**
         * Returns null when no callback has been set. Otherwise the callback's map is handed to
         * Bugly unchanged.
         */
        public synchronized Map<String, String> onCrashHandleStart3(int crashType, String errorType,
                                                                     String errorMessage, String errorStack) {
            if (null != callback) {
                return callback.onCrashHandleStart2(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas3(int crashType, String errorType,
                                                                             String errorMessage, String errorStack) {
            if (null != callback) {
                return callback.onCrashHandleStart2GetExtraDatas2(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }
    }
}
