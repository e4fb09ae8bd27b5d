package com.minovex.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the library's background work on one worker thread. */
public final class TaskExecutor {
    /**
     * A single thread, so tasks run one at a time in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
