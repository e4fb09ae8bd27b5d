// Stand-in for the unidentified logging helper that the code calls under several names
// (com.common.log.Logger, com.log.util.Logger, com.logging.core.Logger, com.applog.core.Logger,
// com.debug.log.Logger, the obfuscated com.e.a.a_2...): one logger, handing each line on to
// android.util.Log.
package com.log.util;

import android.util.Log;

/** Each call writes its arguments, joined by spaces, to the Android log at the level it names. */
public final class Logger {
    private static final String TAG = "Logger";
    private static boolean enabled = true;

    private Logger() {
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(sb.length() > 0 ? " " : "").append(o);
        }
        return sb.toString();
    }

    /** Turns the log output off (or on again). */
    public static void setEnabled(boolean on) { enabled = on; }

    private static void write(int level, Object... msg) {
        if (enabled) {
            Log.println(level, TAG, join(msg));
        }
    }

    public static void verbose(Object... msg) { write(Log.VERBOSE, msg); }

    public static void debug(Object... msg) { write(Log.DEBUG, msg); }

    public static void info(Object... msg) { write(Log.INFO, msg); }

    public static void warn(Object... msg) { write(Log.WARN, msg); }

    public static void error(Object... msg) { write(Log.ERROR, msg); }

    public static void log(Object... msg) { debug(msg); }

    public static void d(Object... msg) { debug(msg); }

    public static void i(Object... msg) { info(msg); }

    public static void w(Object... msg) { warn(msg); }

    public static void e(Object... msg) { error(msg); }

    /** Logs the method that called it. */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        debug(stack.length > 1 ? stack[1].toString() : "");
    }
}
