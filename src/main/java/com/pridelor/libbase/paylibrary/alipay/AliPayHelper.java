/*
 * Starts an Alipay payment on a worker thread and reports the outcome to an AliPayCallback on the
 * main thread. pay stores the callback and runs PayTask.payV2 off the UI thread. The result map is
 * then posted to a main-looper Handler, which wraps it in AliPayResult and maps its resultStatus
 * to onSuccess, onCancel or onError with one of the codes below. One shared instance keeps the
 * latest activity and callback.
 */
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import qcom.common.AdLog.AdLogger;

public class AliPayHelper {
    /**
     * Codes passed to AliPayCallback.onError; the handler chooses one per resultStatus.
     */
    public static final int PAY_SUCCESS_CODE = 1;
    public static final int ERROR_PARAM = 7;
    public static final int ERROR_OTHER = 6;
    public static final int CODE_UNKNOWN = 3;
    public static final int ERROR_NETWORK = 2;
    public static final int STATUS_PROCESSING = 4;
    private static AliPayHelper instance;
    private Activity activity;
    private AliPayManager.AliPayCallback callback;
    /**
     * Bound to the main looper, so every callback method runs on the UI thread even though payV2
     * runs on a worker thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            Log.e("aliPay call ", payResult.toString());
            // resultStatus 为“9000”则代表支付成功
            String resultStatus = payResult.getResultStatus();
            String memo = payResult.getMemo();
            // With no callback stored, the result is logged and then dropped.
            if(callback == null){
                return;
            }
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                callback.onSuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 支付结果处理中
                callback.onError(STATUS_PROCESSING, "正在处理结果中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 用户中途取消
                callback.onCancel(memo);
            } else if (TextUtils.equals(resultStatus, "6002")) {
                // 网络连接出错
                callback.onError(ERROR_NETWORK, "网络连接出错");
            } else if (TextUtils.equals(resultStatus, "4000")) {
                // 订单支付失败
                callback.onError(PAY_SUCCESS_CODE, "订单支付失败");
            } else {
                // A status not matched above is reported as ERROR_OTHER with the raw status string
                // as the message.
                callback.onError(ERROR_OTHER, resultStatus);
            }
        }
    };

    private AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    public static AliPayHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AliPayHelper.class) {
                if (instance == null) {
                    instance = new AliPayHelper(activity);
                }
            }
        }
        // Pays through the calling screen, not the first one that asked.
        instance.activity = activity;
        return instance;
    }

    /**
     * 发起支付宝支付
     */
    public void pay(final String orderInfo, AliPayManager.AliPayCallback callback) {
        // The single callback field is overwritten on every call, so if two payments overlap, both
        // results go to the most recent callback.
        this.callback = callback;

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The activity field is read when the thread runs, so a getInstance call made in
                // between changes which activity PayTask uses.
                PayTask alipay = new PayTask(activity);
                AdLogger.log("alipay_version" + ":" + alipay.getVersion());
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
