package com.pridelor.libbase.adlibrary.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import qcom.common.AdLog.AdLogger;

/**
 * Logs the progress of an app download started from an ad.
 */
public class DownloadLogger implements TTAppDownloadListener {
    /**
     * Each callback only logs and keeps no state, so one instance can serve several downloads.
     */
    @Override
    public void onIdle() {
        AdLogger.d("download idle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Byte counts as the SDK reports them; for example, 512/2048 means a quarter is done.
        AdLogger.d("downloading " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLogger.d("download paused " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdLogger.d("download failed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLogger.d("download finished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLogger.d("installed " + appName);
    }
}
