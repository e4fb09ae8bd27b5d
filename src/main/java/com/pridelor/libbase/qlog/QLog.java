package com.pridelor.libbase.qlog;

import android.content.Context;

import com.pridelor.log.AppRuntime;

/**
 * The libbase log front: every line goes through AppRuntime to the Android log and, once
 * AppRuntime is initialised, to the client log file that the log upload sends.
 */
public class QLog {

    /**
     * log, d and debug(tag, msg) make the same call, and i and info(tag, msg) likewise, so the
     * names can be used interchangeably.
     */
    public static void log(String tag, String msg) {
        AppRuntime.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        AppRuntime.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        AppRuntime.debug(tag, msg);
    }

    public static void debug(String msg) {
        AppRuntime.debug(msg);
    }

    public static void i(String tag, String msg) {
        AppRuntime.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        AppRuntime.info(tag, msg);
    }

    public static void info(String msg) {
        AppRuntime.info(msg);
    }

    /**
     * Warn exists only with a tag, and error only without one.
     */
    public static void w(String tag, String msg) {
        AppRuntime.warn(tag, msg);
    }

    public static void error(String msg) {
        AppRuntime.error(msg);
    }

    public static Context getContext() {
        return AppRuntime.getContext();
    }

    public static String getLogDir() {
        return AppRuntime.getLogDirectory();
    }

    /** Whether client logs are uploaded; the server's log config turns it on. */
    public static boolean isLogSwitchOn() {
        return AppRuntime.isLogUploadEnabled();
    }

    public static void setLogSwitch(boolean on) {
        AppRuntime.setLogUploadEnabled(on);
    }
}
