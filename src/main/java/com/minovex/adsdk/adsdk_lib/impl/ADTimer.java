package com.minovex.adsdk.adsdk_lib.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Named one-shot timers of one ad manager, run on the main thread. */
public class ADTimer {
    /**
     * Each manager gets one ADTimer, kept until Release. The map holds the manager until then.
     */
    private static final Map<ADManagerImpl, ADTimer> instances = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> timers = new HashMap<>();

    public interface IADTimer {
        void OnTimer(String timerType);
    }

    public static long GetTimeStamp() {
        return System.currentTimeMillis();
    }

    public static synchronized ADTimer Instance(ADManagerImpl manager) {
        ADTimer timer = instances.get(manager);
        if (timer == null) {
            timer = new ADTimer();
            instances.put(manager, timer);
        }
        return timer;
    }

    /** Stops and forgets the manager's timers. */
    static synchronized void Release(ADManagerImpl manager) {
        ADTimer timer = instances.remove(manager);
        if (timer != null) {
            // This clears every callback posted to this handler; the timer map goes with the
            // instance.
            timer.handler.removeCallbacksAndMessages(null);
        }
    }

    /** Calls back after the seconds, once; setting a key again restarts it. */
    public synchronized void SetTimer(int seconds, final String key, final IADTimer callback) {
        StopTimer(key);
        // The entry is removed before the callback runs, so the callback may set the same key
        // again.
        Runnable r = () -> {
            synchronized (ADTimer.this) {
                timers.remove(key);
            }
            callback.OnTimer(key);
        };
        timers.put(key, r);
        // Seconds are widened to long before multiplying, so large values cannot overflow int; 90
        // gives 90000 ms.
        handler.postDelayed(r, seconds * 1000L);
    }

    public synchronized void StopTimer(String key) {
        Runnable r = timers.remove(key);
        if (r != null) {
            handler.removeCallbacks(r);
        }
    }
}
