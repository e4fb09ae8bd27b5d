package com.pridelor.libbase.qlog.crashreport;

import android.content.Context;

import com.pridelor.log.AppRuntime;
import com.pridelor.log.crash.LogReporter;

import java.util.Map;

/**
 * The libbase crash reporter, handing on to com.pridelor.log: init starts the client log file and
 * the crash report, and caught exceptions are posted to the crash report.
 */
public class CrashReporter {

    /**
     * AppRuntime is set up before LogReporter. Only after this do QLog lines reach the client log
     * file.
     */
    public static void init(Context context, CrashInitConfig config) {
        AppRuntime.init(context);
        LogReporter.init(context, config);
    }

    public static void setAppChannel(Context context, String channel) {
        LogReporter.setAppChannel(context, channel);
    }

    public static void setLogDir(String dir) {
        AppRuntime.setLogDirectory(dir);
    }

    /**
     * report, reportException and postException are one call under three names.
     */
    public static void report(Throwable throwable) {
        LogReporter.postException(throwable);
    }

    public static void reportException(Throwable throwable) {
        LogReporter.postException(throwable);
    }

    public static void postException(Throwable throwable) {
        LogReporter.postException(throwable);
    }

    public static class CrashInitConfig extends LogReporter.CrashConfig {
        public void setCrashCallback(CrashCallback callback) {
            setCallback(callback);
        }
    }

    /**
     * Subclasses supply the crash extras through the two abstract methods. The two overrides below
     * only forward the library's hooks to them.
     */
    public abstract static class CrashCallback extends LogReporter.CrashCallback {
        public abstract Map<String, String> getCrashExtraMap(int crashType, String errorType, String errorMsg, String errorStack);

        public abstract byte[] getCrashExtraBytes(int crashType, String errorType, String errorMsg, String errorStack);

        /**
         * synchronized on the callback, so crashes on two threads build their extras one at a
         * time.
         */
        @Override
        public synchronized Map<String, String> onCrashHandleStart2(int crashType, String errorType, String errorMessage, String errorStack) {
            return getCrashExtraMap(crashType, errorType, errorMessage, errorStack);
        }

        @Override
        public synchronized byte[] onCrashHandleStart2GetExtraDatas2(int crashType, String errorType, String errorMessage, String errorStack) {
            return getCrashExtraBytes(crashType, errorType, errorMessage, errorStack);
        }
    }
}
