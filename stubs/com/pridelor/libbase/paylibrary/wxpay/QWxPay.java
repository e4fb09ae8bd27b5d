// Stand-in for the WeChat Pay wrapper (a payment service, not rebuilt; the library's own wxpay
// module is not in the sources): every payment answers unpaid. Without the WeChat app on the
// device the answer is error 1 (WeChat missing or too old), with it the user backs out (cancel).
package com.pridelor.libbase.paylibrary.wxpay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class QWxPay {
    private final Activity activity;

    private QWxPay(Activity activity) {
        this.activity = activity;
    }

    public static QWxPay getInstance(Activity activity) {
        return new QWxPay(activity);
    }

    /**
     * No request reaches WeChat: the order arguments are ignored and onPaySuccess is never called.
     */
    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String sign, WxPayListener listener) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        boolean wechat = installed;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (wechat) {
                listener.onPayCancel("用户取消");
            } else {
                listener.onPayError(1, "未安装微信或微信版本过低");
            }
        });
    }

    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int code, String message);

        void onPayCancel(String message);
    }
}
