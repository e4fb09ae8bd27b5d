package com.common.log;

import android.util.Log;

/**
 * The projects' one logger (its callers name it under several packages): each call writes its
 * arguments, joined by spaces, to the Android log at the level the method names.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(sb.length() > 0 ? " " : "").append(o);
        }
        return sb.toString();
    }

    public static void verbose(Object... msg) { Log.v(TAG, join(msg)); }

    public static void debug(Object... msg) { Log.d(TAG, join(msg)); }

    public static void info(Object... msg) { Log.i(TAG, join(msg)); }

    public static void warn(Object... msg) { Log.w(TAG, join(msg)); }

    public static void error(Object... msg) { Log.e(TAG, join(msg)); }

    public static void log(Object... msg) { debug(msg); }

    public static void d(Object... msg) { debug(msg); }

    public static void i(Object... msg) { info(msg); }

    public static void w(Object... msg) { warn(msg); }

    public static void e(Object... msg) { error(msg); }
}
