package com.pridelor.libbase.statistics;

import android.app.Application;

import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.data.cache.MarketInfoCache;

/**
 * Collects the device and market values the statistics report.
 */
public class StatisticsCollector {
    /**
     * Device values first, then market values, each stored in its shared cache.
     */
    public static void collect(Application app) {
        DeviceInfoCache.getInstance().collectDeviceInfo();
        MarketInfoCache.getInstance().collectMarketInfo(app);
    }
}
