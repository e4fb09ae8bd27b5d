/*
 * Process-wide singleton through which one-time initialization runs and through which the pay
 * screens share state. init starts stat reporting and then the staged startup in PayStarter.
 * Everything else is plain fields with getters and setters: the two web views, the showing flag,
 * the start, execute and finish callbacks, and the banner array resources. Each setter simply
 * replaces the previous value, with no validation and no reset.
 */
package com.pridelor.libbase.paylibrary;

import android.content.Context;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import qcom.common.AdLog.AdLogger;
import qcom.common.StatReporter;
import qcom.common.web.X5WebView;

/**
 * 支付
 */
public class PaySdk {
    /**
     * init never touches this flag; only setInitialized changes it, so it stays false until a
     * caller sets it.
     */
    private boolean initialized;
    private X5WebView webView;
    private X5WebView payWebView;
    private boolean showing;
    private PayStartCallback startCallback;
    private PayExecuteCallback executeCallback;
    private PayFinishCallback finishCallback;
    // 横幅默认图片
    private int bannerIconRes = R.array.qnet_banner_icons;
    // 横幅默认文本
    private int bannerTitleRes = R.array.qnet_banner_title;


    public interface PayStartCallback {


        void onStart();
    }

    public interface PayFinishCallback {


        void onFinish();
    }

    /**
     * onPaySuccess must be implemented, while onCancel has an empty default body, so implementers
     * may ignore cancellation.
     */
    public interface PayExecuteCallback {
        void onPaySuccess(String type, PayExecuteActivity.VipInfo vipInfo);

        default void onCancel() {
        }
    }

    private PaySdk() {
    }

    public static PaySdk getInstance() {
        return PaySdkHolder.INSTANCE;
    }

    private static class PaySdkHolder {
        private static final PaySdk INSTANCE = new PaySdk();
    }


    /**
     * Delegates to the two-argument form with an empty app id.
     */
    public void init(Context context) {
        init(context, "");
    }

    /**
     * Runs synchronously on the calling thread: stat reporting is initialized first, then
     * PayStarter runs its stages, and the elapsed time is logged. Integer division truncates the
     * logged duration, so 2500 ms logs as 2s and anything under a second as 0s.
     */
    public void init(Context context, String appId) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.log("支付sdk时间初始化开始，" + "时间为：" + currentTimeMillis);
        StatReporter.getInstance().init(context, "", appId);
        // The init callback argument is null, so no completion notification is requested from
        // PayStarter.
        PayStarter.start(null);
        long nowTime = System.currentTimeMillis();
        AdLogger.log("支付sdk时间初始化结束，" + "时间为：" + nowTime);
        AdLogger.log("支付sdk时间初始化时间为：" + (nowTime - currentTimeMillis) / 1000 + "s");
    }

    public X5WebView getWebView() {
        return webView;
    }

    public void setWebView(X5WebView webView) {
        this.webView = webView;
    }

    public X5WebView getPayWebView() {
        return payWebView;
    }

    public void setPayWebView(X5WebView payWebView) {
        this.payWebView = payWebView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public PayStartCallback getStartCallback() {
        return startCallback;
    }

    public void setStartCallback(PayStartCallback startCallback) {
        this.startCallback = startCallback;
    }

    public void setExecuteCallback(PayExecuteCallback executeCallback) {
        this.executeCallback = executeCallback;
    }

    public PayExecuteCallback getExecuteCallback() {
        return this.executeCallback;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setFinishCallback(PayFinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public PayFinishCallback getFinishCallback() {
        return finishCallback;
    }

    /**
     * The defaults are this library's own array resources; the setters let a host app swap in its
     * own arrays.
     */
    public int getBannerIconRes() {
        return bannerIconRes;
    }

    public void setBannerIconRes(int resId) {
        this.bannerIconRes = resId;
    }

    public int getBannerTitleRes() {
        return bannerTitleRes;
    }

    public void setBannerTitleRes(int resId) {
        this.bannerTitleRes = resId;
    }
}
