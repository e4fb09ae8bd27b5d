/*
 * Shares one process-wide single-thread executor, so submitted tasks run one at a time, in order.
 */
package com.pridelor.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
}
