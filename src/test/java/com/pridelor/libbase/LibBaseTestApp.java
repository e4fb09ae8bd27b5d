package com.pridelor.libbase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The libbase application chain as an app without own start-up, plus a wait for async work. */
public class LibBaseTestApp extends BaseApplication {

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        // Wall-clock deadline. Each round idles the main looper, then sleeps 20 ms so background
        // threads can post their results. An interrupt ends the wait with false, and one last
        // check runs after the deadline.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
