/*
 * Shows a banner ad in a caller-supplied container, trying one of two ad networks chosen by the
 * advertiser string: the Tencent unified banner or the ByteDance (CSJ) express banner. show()
 * stores the activity and container, then dispatches on the advertiser. Each path sends every
 * failure (empty slot id, uninitialized SDK, load or render error) to its own handler. That
 * handler flips the advertiser to the other network and calls show() again while canRetryLoad()
 * permits, incrementing the load count each time. Once retries run out, onLoadError receives the
 * last code.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.bytedance.AdSdkInitializer;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

import qcom.common.AdLog;

/**
 * 横幅广告
 */
public class FallbackBannerAd extends BaseAdProvider {

    /**
     * Kept from show() so that fallback retries, which call show(activity, contentLayout) again,
     * and the async callbacks reuse the same activity and container.
     */
    private Activity activity;
    /**
     * Seconds. Passed as-is to the Tencent setRefresh and multiplied by 1000 for the CSJ slide
     * interval in milliseconds.
     */
    private final static int REFRESH_INTERVAL = 30;
    private ViewGroup contentLayout;
    /**
     * Set when a CSJ ad loads, so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long lastLoadTime = 0;
    /**
     * Held so the next Tencent load can destroy the previous view before creating a new one.
     */
    private UnifiedBannerView tencentBannerView;

    public FallbackBannerAd(String advertiser,String id,AdConfigData.AdType slotId,boolean holiday) {
        super(advertiser,id, slotId,holiday);
    }


    @Override
    public void show(Activity activity, ViewGroup view) {
        this.activity = activity;
        this.contentLayout = view;

        // Any advertiser value other than this exact string takes the CSJ path.
        if (advertiser.equals("tencent_you_liang_hui")){
            loadTencentBanner();
        }else {
            loadCsjBanner();
        }


    }

    /**
     * 加载广点通广告
     */
    public void loadTencentBanner() {
        useTencentAd();
        String posId = resolveAdId(activity);
        AdLog.AdLogger.debug("loadTencentBanner posId:" + posId);


        // An empty slot id is treated like a load failure with code 8000, so it can still fall
        // back to CSJ.
        if (TextUtils.isEmpty(posId)) {
            onTencentFailed(8000, "该广告位id为空");
            return;
        }

        boolean init = AdManager2.getInstance().isInitialized();
        // Starts SDK initialization but does not wait for it. This attempt fails at once with 8004
        // and goes to the fallback path.
        if (!init) {
            AdManager2.getInstance().initGdtSdk(activity);
            onTencentFailed(8004, "gdt not init");
            return ;
        }


        // Only one Tencent view exists at a time; the old one is destroyed before it is replaced.
        if (tencentBannerView != null) {
            tencentBannerView.destroy();
            tencentBannerView = null;
        }
        tencentBannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                AdLog.AdLogger.info("onADReceive");
                onLoadSuccess();
            }

            @Override
            public void onADExposure() {
                AdLog.AdLogger.info("onADExposure");
                showAd(activity);
            }

            @Override
            public void onADClosed() {
                AdLog.AdLogger.info("onADClosed");
                onAdClosed();
                if (tencentBannerView != null) {
                    tencentBannerView.destroy();
                }
            }

            @Override
            public void onADClicked() {
                AdLog.AdLogger.info("onADClicked");
                reportClick();
            }

            @Override
            public void onADLeftApplication() {
                AdLog.AdLogger.info("onADLeftApplication");
                reportClose();
            }

            @Override
            public void onNoAD(AdError error) {
                AdLog.AdLogger.error(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
                // Reports the error first, then lets onTencentFailed decide between retrying on
                // CSJ and a final onLoadError.
                handleLoadError(activity, error.getErrorCode(), error.getErrorMsg(), posId);
                onTencentFailed(error.getErrorCode(), error.getErrorMsg());
            }
        });
        tencentBannerView.setRefresh(REFRESH_INTERVAL);

        // The container is cleared so that only the new banner occupies it.
        contentLayout.removeAllViews();
        FrameLayout.LayoutParams params = buildLayoutParams(activity);
        contentLayout.addView(tencentBannerView, params);
        /* 发起广告请求，收到广告数据后会展示数据    */
        tencentBannerView.loadAD();
    }


    /**
     * Gives the banner the container's width and a height of width / 6.4. If the container has not
     * been laid out yet (width 0), it uses the display width instead. Example: 1080 px wide gives
     * 168.75, which rounds to 169 px high.
     */
    private FrameLayout.LayoutParams buildLayoutParams(Activity activity){
        int width = contentLayout.getWidth();
        AdLog.AdLogger.debug("banner width:" + width);
        FrameLayout.LayoutParams params;
        if (width>0){
            float height = width /6.4f;
            params = new FrameLayout.LayoutParams(width, Math.round(height));
        }else {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            float height = point.x /6.4f;
            params = new FrameLayout.LayoutParams(point.x, Math.round(height));
        }
        return params;
    }

    /**
     * Switches the advertiser field to CSJ and reruns show(). Together with onCsjFailed, attempts
     * alternate between the two networks until canRetryLoad() returns false.
     */
    private void onTencentFailed(int code, String msg) {
        if (canRetryLoad()) {
            advertiser = "byte_dance";
            incrementLoadCount();
            show(activity, contentLayout);
        } else {
            onLoadError(code, msg);
        }
    }


    /**
     * ====================  穿山甲广告  ===========================
     * 加载穿山甲广告
     */
    public void loadCsjBanner() {
        useByteDanceAd();
        AdLog.AdLogger.debug("loadTTSplashAd");

        String id = resolveAdId(activity);
        AdLog.AdLogger.debug("穿山甲Banner广告位id:"+id);

        if (TextUtils.isEmpty(id)) {
            onCsjFailed(8000, "该广告位id为空");
            return;
        }
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        // A width of 0 means the container is not laid out yet, so the display width is used.
        int width = contentLayout.getWidth();
        float expressViewWidth = width > 0 ? width : point.x;

        AdSlot adSlot;
        adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .build();

        // Checked only after the slot is built. An uninitialized SDK triggers async initialization
        // and fails this attempt with 8003, which moves the request to Tencent.
        boolean initialized = AdSdkInitializer.initialized;
        if (!initialized) {
            AdManager2.getInstance().initAsync(activity);
            onCsjFailed(8003, "csj isInit is false");
            return;
        }

        TTAdNative cachedTtAdNative = AdSdkInitializer.getAdManager().createAdNative(activity);
        //step4:请求广告，调用Banner广告加载接口,在异步请求数据成功后将数据渲染完毕并展示
        cachedTtAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.AdLogger.debug("loadTTBanner load onError!" + code + message);
                reportRequestError(code, message);
                // Removes anything previously shown so the container is empty when the fallback
                // starts.
                contentLayout.removeAllViews();
                onCsjFailed(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty ad list counts as a failure with code 5000.
                if (ads == null || ads.size() == 0) {
                    onCsjFailed(5000, "没有广告");
                    return;
                }
                // The slot requests a single ad, so only the first element is used.
                final TTNativeExpressAd ttNative = ads.get(0);
                //设置轮播的时间间隔
                ttNative.setSlideIntervalTime(REFRESH_INTERVAL * 1000);
                configureDownload(ttNative);

                // This timestamp is the starting point for the render-duration logs.
                lastLoadTime = System.currentTimeMillis();
                AdLog.AdLogger.debug("load success!");
                renderCsjBanner(ttNative);
            }
        });
    }

    private void onCsjFailed(int code, String msg) {
        if (canRetryLoad()) {
            advertiser = "tencent_you_liang_hui";
            incrementLoadCount();
            show(activity, contentLayout);
        } else {
            onLoadError(code, msg);
        }
    }


    /**
     * Success is reported and the view is added to the container only in onRenderSuccess, not when
     * the ad data arrives. A render failure goes through the same fallback as a load error.
     */
    private void renderCsjBanner(TTNativeExpressAd ttNative) {
        ttNative.render();
        ttNative.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.AdLogger.debug("showTTBanner 广告被点击");
                reportClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.AdLogger.debug("showTTBanner 广告展示");
                showAd(view.getContext());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog.AdLogger.error("showTTBanner ExpressView render fail:" + (System.currentTimeMillis() - lastLoadTime));
                reportRequestError(code, msg);
                // A render failure also switches to Tencent while retries remain.
                onCsjFailed(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLog.AdLogger.error("ExpressView render suc:" + (System.currentTimeMillis() - lastLoadTime));
                AdLog.AdLogger.debug("渲染成功");
                onLoadSuccess();
                // The container is cleared before the rendered express view is added.
                contentLayout.removeAllViews();
                contentLayout.addView(view);
            }

            @Override
            public void onAdDismiss() {
                AdLog.AdLogger.debug("showTTBanner onAdDismiss");
                onAdClosed();
            }
        });
    }

    /**
     * Only ads whose interaction type is download get a DownloadLogger; any other type is left
     * without a download listener.
     */
    private void configureDownload(TTNativeExpressAd ttNative) {
        if (ttNative.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ttNative.setDownloadListener(new DownloadLogger());
    }


}
