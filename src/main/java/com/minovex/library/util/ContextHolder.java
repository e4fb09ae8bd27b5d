package com.minovex.library.util;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the library's helpers; set once at start-up. */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    /**
     * Keeps the application context, never an activity. It is null until init runs.
     */
    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
