/*
 * Holds process-wide payment state in one lazily created instance. It keeps free-form strings
 * stored under the KEY constants, plus the latest pay config, banner and go-pay objects, each
 * under one fixed key in its own concurrent map. Callers store server responses through the
 * setters. The derived queries (VIP list, paid flag, current order, open and must-pay flags) read
 * whatever object was stored last and fall back to a fixed default when it is absent.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PayDataCache {

    /**
     * ConcurrentHashMap lets callers on different threads read and write without extra locking,
     * but it rejects null keys and null values with NullPointerException.
     */
    private final ConcurrentHashMap<String, String> stringCache;
    private final ConcurrentHashMap<String, PayConfigData> payConfigCache;
    private final ConcurrentHashMap<String, BannerData> bannerCache;
    private final ConcurrentHashMap<String, GoPayData> goPayCache;

    public static final String KEY_PAY_NAME = "KEY_PAY_NAME";
    public static final String ONE = "1";
    public static final String HAS_PAY_KEY = "HAS_PAY";
    public static final String ORDER_NUM_KEY = "ORDER_NUM";
    public static final String BUY_INFO_KEY = "BUY_INFO ";
    public static final String WX_PRICE_KEY = "WX_PRICE";
    public static final String KEY_GO_PAY_DATA = "key_go_pay_data";
    public static final String ALI_PRICE_KEY = "ALI_PRICE";
    public static final String KEY_BANNER_DATA = "key_banner_data";
    public static final String KEY_PAY_CONFIG = "key_pay_config";

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily, and JVM class initialization builds it once even when first calls race.
     */
    private static class PayDataCacheHolder {
        private static final PayDataCache INSTANCE = new PayDataCache();
    }

    private PayDataCache() {
        stringCache = new ConcurrentHashMap<>();
        payConfigCache = new ConcurrentHashMap<>();
        bannerCache = new ConcurrentHashMap<>();
        goPayCache = new ConcurrentHashMap<>();
    }

    public static PayDataCache getInstance() {
        return PayDataCacheHolder.INSTANCE;
    }

    /**
     * Empty or null keys and values are dropped silently, so an empty value never overwrites an
     * earlier one.
     */
    public void putString(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            stringCache.put(key, value);
        }
    }

    /**
     * A null key throws NullPointerException inside ConcurrentHashMap.get, and an absent entry
     * comes back as an empty string rather than null.
     */
    public String getString(String key) {
        String value = stringCache.get(key);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Passing null throws NullPointerException from the map, so a stored config can only be
     * removed through clear(); the same holds for setBanner and setGoPayData.
     */
    public void setPayConfig(PayConfigData payConfig) {
        payConfigCache.put(KEY_PAY_CONFIG, payConfig);
    }

    public PayConfigData getPayConfig() {
        return payConfigCache.get(KEY_PAY_CONFIG);
    }

    public void setBanner(BannerData banner) {
        bannerCache.put(KEY_BANNER_DATA, banner);
    }

    public BannerData getBanner() {
        return bannerCache.get(KEY_BANNER_DATA);
    }

    public void setGoPayData(GoPayData goPayData) {
        goPayCache.put(KEY_GO_PAY_DATA, goPayData);
    }

    public GoPayData getGoPayData() {
        return goPayCache.get(KEY_GO_PAY_DATA);
    }

    /**
     * Follows GoPayData to its Product and then to the VIP list, returning null rather than an
     * empty list when either step is missing, so callers must null-check.
     */
    public List<GoPayData.VipTypeInfo> getVipTypeInfoList() {
        GoPayData data = getGoPayData();
        if (data != null) {
            GoPayData.Product product = data.getProduct();
            if (product != null) {
                return product.getVipTypeInfo();
            }
        }
        return null;
    }

    public boolean isPay() {
        GoPayData data = getGoPayData();
        if (data != null) {
            return data.isPay();
        }
        return false;
    }

    /**
     * Prefers the order and falls back to the pre-order when getOrder is null; the result is null
     * when no go-pay data is stored or both orders are null.
     */
    public GoPayData.Order getCurrentOrder() {
        GoPayData data = getGoPayData();
        if (data != null) {
            GoPayData.Order order = data.getOrder();
            return order == null ? data.getPreOrder() : order;
        }
        return null;
    }

    public boolean isOpen() {
        PayConfigData data = getPayConfig();
        if (data != null) {
            return data.isOpen();
        }
        return false;
    }

    /**
     * Unlike isOpen, a missing config yields true, so payment counts as required until a stored
     * config says otherwise.
     */
    public boolean isMustPay() {
        PayConfigData data = getPayConfig();
        if (data != null) {
            return data.isMustPay();
        }
        return true;
    }

    /**
     * The banner map is left as it is, so getBanner still returns the last banner after this call.
     */
    public void clear() {
        stringCache.clear();
        payConfigCache.clear();
        goPayCache.clear();
    }
}
