package com.minovex.library.utils;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread it runs at once, before this method returns; on any other thread it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
