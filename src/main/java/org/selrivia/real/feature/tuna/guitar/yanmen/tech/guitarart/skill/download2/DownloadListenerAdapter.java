/*
 * Implements every okdownload DownloadListener3 callback by writing one log line under the
 * DownloadListenerAdapter tag, with no other effect on the task. It can be registered as a task
 * listener to trace a download's life cycle, or extended to override only the callbacks that need
 * real handling.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2;

import com.log.util.Logger;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

public class DownloadListenerAdapter extends DownloadListener3 {
    @Override
    protected void started(DownloadTask task) {
        Logger.log("DownloadListenerAdapter", "started task: " + task);
    }

    @Override
    protected void completed(DownloadTask task) {
        Logger.log("DownloadListenerAdapter", "completed task: " + task);
    }

    @Override
    protected void canceled(DownloadTask task) {
        Logger.log("DownloadListenerAdapter", "canceled task: " + task);

    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        Logger.log("DownloadListenerAdapter", "error task: " + task + " , e: " + e);

    }

    @Override
    protected void warn(DownloadTask task) {
        Logger.log("DownloadListenerAdapter", "warn task: " + task);

    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
        Logger.log("DownloadListenerAdapter", "retry task: " + task + " cause: " + cause);

    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        // Logs the block count and the resume point, so a nonzero currentOffset shows a download
        // continuing from earlier data.
        Logger.log("DownloadListenerAdapter", "connected task: " + task + " , blockCount: " + blockCount + " , " +
                "currentOffset: " + currentOffset + " , totalLength: " + totalLength);
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // Runs on each progress update, so a large download produces many log lines.
        Logger.log("DownloadListenerAdapter", "progress task: " + task + " , currentOffset: " + currentOffset + " " +
                ", totalLength: " + totalLength);

    }

}
