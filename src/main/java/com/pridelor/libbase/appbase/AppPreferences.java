/*
 * Keeps per-device flags and counters in MMKV's default store behind one lazily built singleton:
 * paid state, how often and when the VIP page was shown, ad timing limits and a registration flag.
 * The class holds no fields of its own, so every getter reads the stored value afresh and every
 * setter writes straight through. The registration flag is also kept in PrefsStore, and a
 * PrefsStore switch decides which of the two stores isRegister reads.
 */
package com.pridelor.libbase.appbase;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PrefsStore;
import com.tencent.mmkv.MMKV;

/**
 * Mmkv 配置表
 */
public class AppPreferences {

    private final static String TAG = "O000000o";

    private static final String KEY_IS_ORDER_PAY = "IS_ORDER_PAY";//当前设备付费状态
    private static final String KEY_IS_REGISTER = "is_register";//设备注册标记
    private static final String KEY_SHOW_VIP_PAGE_COUNT = "show_vip_page_count";//显示开通vip页面的次数
    private static final String KEY_SHOW_VIP_PAGE_TIME = "show_vip_page_time";//显示vip页面的时间


    private AppPreferences() {
    }

    /**
     * The holder class is initialised on the first call, once and thread-safely per the JVM's
     * class-init rules, so every caller gets the same instance.
     */
    public static AppPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 设置设备付费状态
     */
    public void markOrderPaid() {
        QLog.d(TAG, "setOrderPayTrue");
        getStorage().encode(KEY_IS_ORDER_PAY, true);
    }

    /**
     * 清理设备付费状态
     */
    public void clearOrderPaid() {
        QLog.d(TAG, "setOrderPayFalse");
        getStorage().encode(KEY_IS_ORDER_PAY, false);
    }

    /**
     * 获取设备是否付费
     */
    public boolean isOrderPaid() {
        QLog.d(TAG, "getOrderPay");
        // A device with no stored value reads as unpaid because the fallback is false.
        return getStorage().decodeBool(KEY_IS_ORDER_PAY, false);
    }

    /**
     * 更新展示Vip页面次数
     */
    public void setVipPageCount(int count) {
        getStorage().encode(KEY_SHOW_VIP_PAGE_COUNT, count);
    }


    /**
     * 获取显示vip页面的次数
     *
     * @return 次数
     */
    public int getVipPageCount() {
        // Without an explicit default MMKV returns 0 for a missing key, so a device that never
        // stored a count reports 0.
        return getStorage().decodeInt(KEY_SHOW_VIP_PAGE_COUNT);
    }

    /**
     * 更新显示vip页面的时间
     */
    public void setVipPageTime(long vipPageTime) {
        getStorage().encode(KEY_SHOW_VIP_PAGE_TIME, vipPageTime);
    }

    /**
     * 获取显示vip页面的时间
     */
    public long getVipPageTime() {
        return getStorage().decodeLong(KEY_SHOW_VIP_PAGE_TIME);
    }


    private static final String KEY_SHOW_AD_LIMIT_SPLASH = "show_ad_limit_splash";
    private static final String KEY_SHOW_AD_LAST_TIME = "show_ad_last_time";
    private static final String KEY_SHOW_AD_LIMIT_INTERVALS = "show_ad_limit_intervals";

    public void setAdLastTime(long adLastTime) {
        getStorage().encode(KEY_SHOW_AD_LAST_TIME, adLastTime);
    }

    public int getAdLimitSplash() {
        // Reads 15 when nothing is stored; no method in this class writes this key.
        return getStorage().decodeInt(KEY_SHOW_AD_LIMIT_SPLASH,15);
    }

    public long getAdLastTime() {
        // Falls back to 15 rather than MMKV's 0, unlike getVipPageTime.
        return getStorage().decodeLong(KEY_SHOW_AD_LAST_TIME,15);
    }

    public int getAdLimitIntervals() {
        return getStorage().decodeInt(KEY_SHOW_AD_LIMIT_INTERVALS);
    }


    /**
     * 将设备注册标记置为 false
     */
    public void resetRegister() {
        // Both stores get false so that isRegister returns false whichever store its switch
        // selects.
        getStorage().encode(KEY_IS_REGISTER, false);
        PrefsStore.getInstance().putBoolean(KEY_IS_REGISTER, false);
    }

    /**
     * @return 设备注册标记
     */
    public boolean isRegister() {
        // If the boolean under LibBaseConfig.spCacheKey is true the flag comes from PrefsStore,
        // otherwise from MMKV; in both an unset flag reads as true.
        if (PrefsStore.getInstance().getBoolean(LibBaseConfig.spCacheKey, false)) {
            return PrefsStore.getInstance().getBoolean(KEY_IS_REGISTER, true);
        } else {
            return getStorage().decodeBool(KEY_IS_REGISTER, true);
        }
    }

    private MMKV getStorage() {
        // The plain default store, the one LibBaseConfig writes the ad limits to; all keys in this
        // class share it.
        return MMKV.defaultMMKV();
    }

    private static class InstanceHolder {
        private static final AppPreferences INSTANCE = new AppPreferences();
    }


}
