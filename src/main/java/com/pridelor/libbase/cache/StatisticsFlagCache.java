package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

/**
 * Whether the device statistics must be collected and sent again once the user agrees.
 */
public class StatisticsFlagCache {
    private static final String KEY_NEED_RECOLLECT = "statistics_need_recollect";
    private static final StatisticsFlagCache INSTANCE = new StatisticsFlagCache();

    public static StatisticsFlagCache getInstance() {
        return INSTANCE;
    }

    public boolean isNeedRecollect() {
        // Reads false when never stored. The default MMKV instance keeps the flag across restarts.
        return MMKV.defaultMMKV().decodeBool(KEY_NEED_RECOLLECT, false);
    }

    public void setNeedRecollect(boolean need) {
        MMKV.defaultMMKV().encode(KEY_NEED_RECOLLECT, need);
    }
}
