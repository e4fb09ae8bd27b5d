/*
 * Bundles three executors so callers pick a thread by the kind of work: two separate fixed pools
 * of three threads each for disk and network jobs, and one that hands tasks to the main thread.
 * Each instance builds its own pools.
 */
package com.pridelor.libbase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        this(Executors.newFixedThreadPool(3), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;

    }

    public Executor mainThread() {
        return mainThread;

    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posts onto the main looper's queue, so the task runs later even when execute is
            // called from the main thread.
            handler.post(command);
        }
    }
}
