/*
 * Captures MAC address, IMEI and network type on the first collection against the stored data and
 * keeps them in the default MMKV store. collectDeviceInfo checks and clears a first-init flag,
 * then saves each value in turn. The getters return an empty string for any value never saved.
 */
package com.pridelor.libbase.cache;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.tencent.mmkv.MMKV;

public class DeviceInfoCache {

    private static String KEY_FIRST_INIT = "frist_init";

    private static String KEY_IMEI = "info_imei";

    private static String KEY_NETWORK_TYPE = "info_network_type";

    private static String KEY_MAC = "info_mac";

    private static class SingletonHolder {
        private static final DeviceInfoCache INSTANCE = new DeviceInfoCache();
    }

    public static DeviceInfoCache getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 读取是否为第一次初始化app
     *
     * @return boolean 是/否
     */
    private boolean isFirstInit() {
        return MMKV.defaultMMKV().decodeBool(KEY_FIRST_INIT, true);
    }

    /**
     * 收集设备信息
     */
    public void collectDeviceInfo() {
        if (isFirstInit()) {
            // The flag is cleared before collecting, so a failure below is never retried on a
            // later call.
            MMKV.defaultMMKV().encode(KEY_FIRST_INIT, false);
            // Any throwable ends collection silently; values saved before it stay stored and the
            // rest remain unset.
            try {
                saveMac(DeviceUtils.getMacAddress());
                saveImei(PhoneUtils.getIMEI());
                // Stores the toString form of the returned network type.
                saveNetworkType(NetworkUtils.getNetworkType().toString());
            } catch (Throwable tr) {

            }
        }
    }

    /**
     * 读取MAC地址
     *
     * @return String MAC
     */
    public String getMac() {
        return MMKV.defaultMMKV().decodeString(KEY_MAC, "");
    }

    /**
     * 存储MAC地址
     *
     * @param mac 地址
     */
    private void saveMac(String mac) {
        // Null or empty input is skipped, so getMac keeps returning its previous or empty default.
        if (!TextUtils.isEmpty(mac)) {
            MMKV.defaultMMKV().encode(KEY_MAC, mac);
        }
    }

    /**
     * 读取IMEI
     *
     * @return String IMEI
     */
    public String getImei() {
        return MMKV.defaultMMKV().decodeString(KEY_IMEI, "");
    }

    /**
     * 存储IMEI
     *
     * @param imei IMEI
     */
    private void saveImei(String imei) {
        // Same skip rule as saveMac: nothing is written for null or empty input.
        if (!TextUtils.isEmpty(imei)) {
            MMKV.defaultMMKV().encode(KEY_IMEI, imei);
        }
    }

    /**
     * 读取网络类型
     *
     * @return String 网络类型
     */
    public String getNetworkType() {
        return MMKV.defaultMMKV().decodeString(KEY_NETWORK_TYPE, "");
    }

    /**
     * 存储网络类型
     *
     * @param type 网络类型
     */
    private void saveNetworkType(String type) {
        if (!TextUtils.isEmpty(type)) {
            MMKV.defaultMMKV().encode(KEY_NETWORK_TYPE, type);
        }
    }

}
