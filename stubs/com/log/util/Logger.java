// Stand-in for the unidentified logging helper that the code calls under several names
// (com.log.util.Logger, com.logging.core.Logger, com.applog.core.Logger, com.debug.log.Logger,
// the obfuscated com.e.a.a_2): one logger, handing each line on to android.util.Log.
package com.log.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";
    private static volatile boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(Object msg) {
        log(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    /** Logs the method that called it. */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        log(TAG, stack.length > 1 ? stack[1].toString() : "");
    }
}
