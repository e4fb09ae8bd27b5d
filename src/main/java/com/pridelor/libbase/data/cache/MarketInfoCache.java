/*
 * Collects two market identifiers once per install and keeps them in the default MMKV store so
 * later reads need no lookup. collectMarketInfo checks a first-init flag, clears it, fetches each
 * value through MarketUtils and stores only non-empty results. The getters read the stored strings
 * back and return an empty string when nothing was saved. The instance has no fields; all of its
 * state lives in MMKV.
 */
package com.pridelor.libbase.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.utilcode.util.MarketUtils;
import com.tencent.mmkv.MMKV;

public class MarketInfoCache {

    /**
     * An absent key reads as true, so the first call after install is the one that collects.
     */
    private static String thirdMarketFirstInitKey = "third_market_search_first_init";

    private static String huaweiBuildNumberKey = "huawei_market_build_number";

    private static String honorDeviceIdKey = "honor_market_device_id";


    private static class MarketInfoCacheHolder {
        private static final MarketInfoCache INSTANCE = new MarketInfoCache();
    }

    public static MarketInfoCache getInstance() {
        return MarketInfoCacheHolder.INSTANCE;
    }

    private boolean isFirstInit() {
        return MMKV.defaultMMKV().decodeBool(thirdMarketFirstInitKey, true);
    }

    public void collectMarketInfo(Context context) {
        if (isFirstInit()) {
            // The flag is cleared before the lookups, so a Throwable from either one is swallowed
            // and collection is not tried again. A throw from the first lookup also skips the
            // second.
            MMKV.defaultMMKV().encode(thirdMarketFirstInitKey, false);
            try {
                String honorDeviceId = MarketUtils.getHonorDeviceId(context);
                saveHonorDeviceId(honorDeviceId);

                String huaweiBuildNumber = MarketUtils.getHuaweiBuildNumber();
                saveHuaweiBuildNumber(huaweiBuildNumber);
            } catch (Throwable ignored) {
            }
        }
    }

    private void saveHonorDeviceId(String id) {
        if (!TextUtils.isEmpty(id)) {
            MMKV.defaultMMKV().encode(honorDeviceIdKey, id);
        }
    }

    public String getHonorDeviceId() {
        return MMKV.defaultMMKV().decodeString(honorDeviceIdKey, "");
    }

    private void saveHuaweiBuildNumber(String buildNumber) {
        if (!TextUtils.isEmpty(buildNumber)) {
            MMKV.defaultMMKV().encode(huaweiBuildNumberKey, buildNumber);
        }
    }

    public String getHuaweiBuildNumber() {
        return MMKV.defaultMMKV().decodeString(huaweiBuildNumberKey, "");
    }
}
