/*
 * Keeps one ad configuration for the whole process, built lazily as a single instance on the first
 * getInstance call. The config sits in a concurrent map under one fixed key, so setAdConfig
 * replaces it, clear removes it, and isShowAds reports false until a config is set.
 */
package com.pridelor.libbase.adlibrary;

import com.pridelor.libbase.adlibrary.data.AdConfigData;

import java.util.concurrent.ConcurrentHashMap;

public class AdConfigHolder {

    private static class SingletonHolder {
        private static final AdConfigHolder INSTANCE = new AdConfigHolder();
    }

    private AdConfigHolder() {}

    public static AdConfigHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final String AD_CONFIG_KEY = "KEY_AD_CONFIG";

    private final ConcurrentHashMap<String, AdConfigData> adConfigMap = new ConcurrentHashMap<>();

    public void setAdConfig(AdConfigData adConfig) {
        // Passing null throws NullPointerException because ConcurrentHashMap rejects null values;
        // use clear to drop the config instead.
        adConfigMap.put(AD_CONFIG_KEY, adConfig);
    }

    public AdConfigData getAdConfig() {
        return adConfigMap.get(AD_CONFIG_KEY);
    }

    /**
     * 是否展示广告
     */
    public boolean isShowAds() {
        AdConfigData adConfig = getAdConfig();
        if (adConfig != null) {
            return adConfig.isShowAds();
        }
        return false;
    }

    public void clear() {
        adConfigMap.clear();
    }

}
