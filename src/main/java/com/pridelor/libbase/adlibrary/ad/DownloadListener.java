package com.pridelor.libbase.adlibrary.ad;

/**
 * Logs the progress of an app download started from a video ad.
 */
public class DownloadListener extends DownloadLogger {
}
