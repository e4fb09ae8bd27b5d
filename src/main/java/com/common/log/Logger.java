package com.common.log;

import android.util.Log;

/**
 * The projects' one logger (its callers name it under several packages): each call writes its
 * arguments, joined by spaces, to the Android log at the level the method names.
 */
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
}
