package com.pridelor.libbase.antidebug;

import android.os.Debug;

/**
 * Watches for a debugger attached to the app and tells the callback once one is found.
 */
public class AntiDebug {
    /**
     * The debugger is polled every 3 seconds.
     */
    private static final long CHECK_INTERVAL_MS = 3000L;
    private static volatile IAntiDebugCallback callback;

    public static void setAntiDebugCallback(IAntiDebugCallback cb) {
        // Only the first call starts the watcher. Later calls just swap the callback the running
        // thread reads, which is why the field is volatile.
        boolean start = callback == null;
        callback = cb;
        if (start) {
            Thread watcher = new Thread(AntiDebug::watch, "AntiDebug");
            // A daemon thread, so it never keeps the process alive.
            watcher.setDaemon(true);
            watcher.start();
        }
    }

    private static void watch() {
        while (true) {
            if (Debug.isDebuggerConnected()) {
                callback.beInjectedDebug();
                // Stops after the first detection, so the callback fires at most once.
                return;
            }
            try {
                Thread.sleep(CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
