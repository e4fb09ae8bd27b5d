/*
 * Entry point for Alipay payments: it checks the order string, then hands it, together with the
 * callback and the current activity, to the shared AliPayHelper.
 */
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;

public class AliPayManager {

    private static AliPayManager instance;
    private Activity activity;

    private AliPayManager(Activity activity) {
        this.activity = activity;
    }

    public static AliPayManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AliPayManager.class) {
                if (instance == null) {
                    instance = new AliPayManager(activity);
                }
            }
        }
        // Pays through the calling screen, not the first one that asked.
        instance.activity = activity;
        return instance;
    }

    /**
     * For each delivered result, the helper calls exactly one of these methods.
     */
    public interface AliPayCallback {
        void onSuccess();

        void onError(int code, String msg);

        void onCancel(String memo);
    }

    /**
     * A null orderInfo is reported as ERROR_PARAM when a callback exists, while an empty string is
     * passed through. With a null callback no payment starts at all, since its result would have
     * nowhere to go.
     */
    public void pay(String orderInfo, AliPayCallback callback) {
        if (orderInfo == null) {
            if (callback != null) {
                callback.onError(AliPayHelper.ERROR_PARAM, "参数异常");
            }
            return;
        }
        if (callback != null) {
            AliPayHelper.getInstance(activity).pay(orderInfo, callback);
        }
    }
}
