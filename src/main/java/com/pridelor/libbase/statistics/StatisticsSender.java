package com.pridelor.libbase.statistics;

import android.app.Application;

import com.pridelor.libbase.data.StatisticsSdk;

/**
 * Sends the collected device values to the statistics server.
 */
public class StatisticsSender {
    /**
     * Sends what StatisticsCollector.collect gathered, so collect runs first.
     */
    public static void send(Application app) {
        StatisticsSdk.pushDeviceInfo(app);
    }
}
