/*
 * Loads and shows a splash (开屏) ad from one of two ad SDKs, 优量汇 (GDT) or 穿山甲 (CSJ), chosen by the
 * inherited advertiser field. load waits for AdManager2 to report SDK initialization and then
 * fetches from the current advertiser. A successful fetch stores the ad in gdtSplashAd or
 * csjSplashAd and calls onLoadSuccess. show displays whichever ad is ready, preferring GDT, or
 * else installs a load listener that calls show again once an ad is ready. On a failed fetch, each
 * failure handler switches advertiser to the other SDK, clears both ads and, while canRetryLoad
 * allows, either reloads or re-shows depending on whether show was already requested.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.pridelor.libbase.adlibrary.AdController;
import com.pridelor.libbase.adlibrary.AdInitializer;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.bytedance.AdSdkInitializer;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.util.ScreenUtils;
import com.pridelor.libbase.adlibrary.util.ToastUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

// 开屏广告控制器，优量汇与穿山甲加载失败时互为备选
public class SplashAdController extends BaseAdProvider {

    /**
     * Timeout in milliseconds passed to both SDKs' fetch calls, the SplashAD constructor and
     * loadSplashAd.
     */
    private static final int splashTimeoutMs = 5000;
    /**
     * Set only after a CSJ ad has rendered; showCsjSplashAd takes it and sets the field back to
     * null, so each rendered ad is shown at most once.
     */
    private CSJSplashAd csjSplashAd;
    private SplashAD gdtSplashAd;
    /**
     * True only between the GDT onADLoaded callback and the next loadGdtSplashAd. show needs both
     * this flag and a non-null gdtSplashAd, because the SplashAD object exists as soon as the
     * fetch starts.
     */
    private boolean gdtAdLoaded;
    /**
     * Last countdown value from onADTick, which onADDismissed treats as a skip when non-zero.
     * Example: a tick of 2000 followed by a dismissal reports a skip, while a countdown that
     * reaches 0 reports only a close. A dismissal before any tick also sees 0.
     */
    private long remainingMillis = 0;

    /**
     * Recorded by show so that the failure handlers, which receive only a Context, can call
     * show(container) again instead of load.
     */
    private ViewGroup container;
    private boolean showRequested;


    /**
     * Passes all arguments unchanged to BaseAdProvider; nothing is fetched until load or show is
     * called.
     */
    public SplashAdController(String provider, String adSlotId, AdConfigData.AdType adType, boolean preloadEnabled) {
        super(provider,adSlotId, adType, preloadEnabled);
    }

    @Override
    public void load(Context context) {
        qcom.common.AdLog.AdLogger.d("load,加载开屏广告");
        // Registers a listener and then starts full initialization. Each callback fetches only if
        // advertiser names its own SDK at that moment, and removes the listener first so this
        // listener does not fetch again. A callback for the other SDK leaves the listener
        // registered.
        AdManager2.getInstance().addSdkInitListener(new AdManager2.SdkInitListener() {
            @Override
            public void onGdtInitDone() {
                qcom.common.AdLog.AdLogger.d("onInitGdtCallback");
                if (SplashAdController.this.advertiser.equals("tencent_you_liang_hui")) {
                    AdManager2.getInstance().removeSdkInitListener(this);
                    SplashAdController.this.loadGdtSplashAd(context);
                }
            }

            @Override
            public void onCsjInitDone() {
                qcom.common.AdLog.AdLogger.d("onIntCSJCallback");
                if (SplashAdController.this.advertiser.equals("byte_dance")) {
                    AdManager2.getInstance().removeSdkInitListener(this);
                    SplashAdController.this.loadCsjSplashAd(context);
                }
            }
        }).initFull(context);
    }

    /**
     * 展示开屏广告
     */
    public void show(final ViewGroup viewGroup) {
        ToastUtils.showTestToast("展示开屏广告");

        // Container and flag are recorded before any branch, so a failure handler triggered by the
        // fetch below re-enters show with this same container.
        this.container = viewGroup;
        this.showRequested = true;
        // 检查是否已加载
        if (gdtSplashAd != null && gdtAdLoaded) {
            // 显示广点通广告
            this.advertiser = "tencent_you_liang_hui";
            qcom.common.AdLog.AdLogger.d("show");
            // showGdtSplashAd throws NullPointerException if viewGroup is null, whereas the
            // waiting branch below reports error 2700 instead.
            showGdtSplashAd(viewGroup);
        } else if (csjSplashAd != null) {
            // 显示穿山甲广告
            this.advertiser = "byte_dance";
            // CSJ is used only when no loaded GDT ad exists; csjSplashAd is non-null only after
            // rendering succeeded.
            showCsjSplashAd(viewGroup);
        } else {
            ToastUtils.showTestToast("展示加载开屏广告");
            qcom.common.AdLog.AdLogger.d("展示加载开屏广告");
            // With no ready ad, show waits: onAdReady re-enters show, which now finds a stored ad
            // and takes one of the branches above. onAdError does nothing.
            setLoadListener(new AdController.AdLoadListener() {
                @Override
                public void onAdReady() {
                    if (viewGroup != null) {
                        show(viewGroup);
                    } else {
                        dispatchLoadError(2700, "container is null");
                    }
                }

                @Override
                public void onAdError(int code, String msg) {

                }
            });
            if (viewGroup != null) {
                // A 优量汇 fetch still in progress reports ready through the listener above.
                if (gdtSplashAd == null) {
                    // Starts a fetch from whichever SDK advertiser currently names.
                    load(viewGroup.getContext());
                }
            } else {
                dispatchLoadError(2700, "container is null");
            }
        }
        // Runs on every entry into show, including re-entries from onAdReady and from the failure
        // handlers.
        reportAdInfo();
    }

    private void loadGdtSplashAd(Context context) {
        useTencentAd();
        final long startTime = System.currentTimeMillis();
        qcom.common.AdLog.AdLogger.d("adinit:loadTecentSplashAd");

        String posId = resolveAdId(context);
        qcom.common.AdLog.AdLogger.d("loadTecentSplashAd posId:" + posId);
        ToastUtils.showTestToast("拉取腾讯广告");

        // An empty position id counts as a fetch failure with code 8000, so the handler may fall
        // back to CSJ.
        if (TextUtils.isEmpty(posId)) {
            handleGdtLoadFailure(context, 8000, "该广告位id为空");
            return;
        }

        // If the GDT SDK is not yet initialized, initialization is started, but this attempt still
        // fails with 8004 instead of waiting for it.
        if (!AdManager2.getInstance().isInitialized()) {
            AdManager2.getInstance().initGdtSdk(context);
            handleGdtLoadFailure(context, 8004, "gdt not init");
            return;
        }

        // 创建GdtSplash广告
        gdtAdLoaded = false;
        // The listener drives the rest of the GDT flow. onADLoaded marks the ad ready, onADPresent
        // reports the display, onADDismissed reports close or skip and drops the ad, and onNoAD
        // falls back.
        gdtSplashAd = new SplashAD(context, posId, new SplashADListener() {

            @Override
            public void onADClicked() {
                if (gdtSplashAd != null) {
                    // gdtSplashAd may already be null here, because onADTick at 0 and
                    // onADDismissed both clear it.
                    qcom.common.AdLog.AdLogger.i("SplashADClicked clickUrl: " + (gdtSplashAd.getExtraInfo() != null ? gdtSplashAd.getExtraInfo().get("clickUrl") : ""));
                }
                reportClick();
            }

            @Override
            public void onADDismissed() {
                qcom.common.AdLog.AdLogger.i("SplashADDismissed");
                reportClose();
                if (remainingMillis != 0) {
                    onAdSkipped();
                }
                onAdClosed();
                if (gdtSplashAd != null) {
                    gdtSplashAd = null;
                }
            }

            @Override
            public void onADExposure() {
                qcom.common.AdLog.AdLogger.i("SplashADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The logged number is the elapsed fetch time since startTime, not the
                // expireTimestamp argument.
                qcom.common.AdLog.AdLogger.i("adinit:加载成功，SplashADFetch expireTimestamp:" + (System.currentTimeMillis() - startTime));
                gdtAdLoaded = true;
                // Fires the listener installed by show, if any; that listener calls show again,
                // which now reaches showGdtSplashAd.
                onLoadSuccess();
            }

            @Override
            public void onADPresent() {
                qcom.common.AdLog.AdLogger.i("SplashADPresent");
                long endTime = System.currentTimeMillis();
                qcom.common.AdLog.AdLogger.d("adinit: start time,展示优量汇成功时间:" + endTime);
                qcom.common.AdLog.AdLogger.d("adinit: start time,展示优量汇成功总时间:" + (endTime - AdInitializer.startTimeMillis));
                showAd(context);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                qcom.common.AdLog.AdLogger.i("SplashADTick " + millisUntilFinished + "ms");
                // Drops the reference when the countdown finishes, so a later show cannot reuse
                // the finished ad.
                if (millisUntilFinished == 0) {
                    if (gdtSplashAd != null) {
                        gdtSplashAd = null;
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                qcom.common.AdLog.AdLogger.i(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
                // Reports the error first; handleGdtLoadFailure then decides between falling back
                // to CSJ and calling onLoadError.
                handleLoadError(context, adError.getErrorCode(), adError.getErrorMsg(), posId);
                handleGdtLoadFailure(context, adError.getErrorCode(), adError.getErrorMsg());
                if (gdtSplashAd != null) {
                    gdtSplashAd = null;
                }
            }
        }, splashTimeoutMs);
        // Only fetches the ad. It is displayed later by showGdtSplashAd once show() finds
        // gdtSplashAd loaded.
        gdtSplashAd.fetchAdOnly();
    }

    /**
     * 处理广点通广告加载失败
     */
    private void handleGdtLoadFailure(Context context, int code, String message) {
        ToastUtils.showTestToast("拉取腾讯广告失败:" + message);
        qcom.common.AdLog.AdLogger.d("拉取腾讯广告失败:" + message);
        // Both failure handlers use the same canRetryLoad and incrementLoadCount, so GDT and CSJ
        // alternate until retries run out. Example: GDT fails and CSJ is tried; if CSJ also fails,
        // GDT is tried again, and so on.
        if (canRetryLoad()) {
            this.advertiser = "byte_dance";
            // Both ads are cleared so that show cannot pick a stale ad and instead waits for the
            // new fetch.
            if (csjSplashAd != null) {
                csjSplashAd = null;
            }
            if (gdtSplashAd != null) {
                gdtSplashAd = null;
            }
            incrementLoadCount();
            // If show was already called, show(container) installs the ready listener and triggers
            // load; otherwise load alone refetches for a later show. With a null container, show
            // reports 2700 instead of loading.
            if (showRequested == false) {
                load(context);
            } else {
                show(container);
            }
        } else {
            // Out of retries, so the code and message of the last error go to onLoadError.
            onLoadError(code, message);
        }
    }

    /**
     * 处理穿山甲广告加载失败
     */
    private void handleCsjLoadFailure(Context context, int code, String message) {
        ToastUtils.showTestToast("拉取穿山甲广告失败:" + message);
        qcom.common.AdLog.AdLogger.d("拉取穿山甲广告失败:" + message);
        // Mirrors handleGdtLoadFailure with the roles swapped, so the next attempt goes to GDT.
        if (canRetryLoad()) {
            this.advertiser = "tencent_you_liang_hui";
            if (csjSplashAd != null) {
                csjSplashAd = null;
            }
            if (gdtSplashAd != null) {
                gdtSplashAd = null;
            }
            incrementLoadCount();
            if (showRequested == false) {
                load(context);
            } else {
                show(container);
            }
        } else {
            onLoadError(code, message);
        }
    }

    /**
     * 加载穿山甲广告
     */
    private void loadCsjSplashAd(final Context context) {
        useByteDanceAd();
        final long startTime = System.currentTimeMillis();
        qcom.common.AdLog.AdLogger.d("adinit:loadTTSplashAd");

        String posId = resolveAdId(context);
        qcom.common.AdLog.AdLogger.d("穿山甲开屏图文广告位id:" + posId);
        ToastUtils.showTestToast("拉取穿山甲广告");

        if (TextUtils.isEmpty(posId)) {
            handleCsjLoadFailure(context, 8000, "该广告位id为空");
            return;
        }

        int orientation = context.getResources().getConfiguration().orientation;
        // Requests an image sized to the full screen dimensions that ScreenUtils reports.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
                .build();

        // This SDK check comes after the position-id check. If the SDK is not initialized, async
        // init is started and this attempt fails with 8003, so the handler can switch to GDT.
        if (!AdSdkInitializer.initialized) {
            AdManager2.getInstance().initAsync(context);
            handleCsjLoadFailure(context, 8003, "csj isInit is false");
            return;
        }

        // A load success alone does not store the ad. The ad is kept, and onLoadSuccess fires,
        // only in onSplashRenderSuccess; load failures and render failures both go to
        // handleShowError and then to the CSJ failure handler.
        AdSdkInitializer.getAdManager().createAdNative(context).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd1) {
                qcom.common.AdLog.AdLogger.d("adinit:loadTTSplashAd onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                int code = csjAdError.getCode();
                String message = csjAdError.getMsg();
                qcom.common.AdLog.AdLogger.d("loadTTSplashAd onSplashLoadFail code:" + code + "message:" + message);
                handleShowError(context, code, message, posId);
                handleCsjLoadFailure(context, code, message);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd1, CSJAdError csjAdError) {
                int code = csjAdError.getCode();
                String message = csjAdError.getMsg();
                qcom.common.AdLog.AdLogger.d("loadTTSplashAd onSplashRenderFail code:" + code + "message:" + message);
                handleShowError(context, code, message, posId);
                handleCsjLoadFailure(context, code, message);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                int interactionType = ad.getInteractionType();
                qcom.common.AdLog.AdLogger.d("adinit:loadTTSplashAd onSplashRenderSuccess : " + (System.currentTimeMillis() - startTime));
                qcom.common.AdLog.AdLogger.d("adinit:loadTTSplashAd onSplashRenderSuccess interactionType: " + interactionType);
                csjSplashAd = ad;
                onLoadSuccess();
            }
        }, splashTimeoutMs);
    }

    /**
     * 显示广点通广告
     */
    private void showGdtSplashAd(ViewGroup viewGroup) {
        qcom.common.AdLog.AdLogger.d("showTecentSplashAd");
        ToastUtils.showTestToast("展示腾讯广告");
        // Throws NullPointerException for a null container before anything is shown.
        Objects.requireNonNull(viewGroup, "viewGroup container is null");
        if (gdtSplashAd != null) {
            gdtSplashAd.showAd(viewGroup);
        } else {
            dispatchLoadError(705, "请先加载广告");
        }
    }

    /**
     * 显示穿山甲广告
     */
    private void showCsjSplashAd(final ViewGroup viewGroup) {
        ToastUtils.showTestToast("adinit:展示穿山甲广告");
        // View changes are posted to the main looper because Android views must be changed on the
        // UI thread. As a result, csjSplashAd is read when the posted task runs, not when show
        // checked it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                qcom.common.AdLog.AdLogger.d("adinit:showTTSplashAd");
                if (csjSplashAd == null) {
                    dispatchLoadError(705, "请先加载广告");
                    return;
                }
                // Moving the ad into a local and clearing the field means a second show posted
                // before this one runs finds null and reports 705.
                final CSJSplashAd splashAdTmp = csjSplashAd;
                csjSplashAd = null;

                splashAdTmp.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd1) {
                        qcom.common.AdLog.AdLogger.d("onAdShow");
                        advertiser = "byte_dance";
                        long endTime = System.currentTimeMillis();
                        // This duration counts from the start of the posted task, not from load;
                        // the next log measures from AdInitializer.startTimeMillis.
                        qcom.common.AdLog.AdLogger.d("adinit: start time,展示穿山甲成功时间:" + (endTime - startTime));
                        qcom.common.AdLog.AdLogger.d("adinit: start time,展示穿山甲成功总时间:" + (endTime - AdInitializer.startTimeMillis));
                        showAd(viewGroup.getContext());
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd1) {
                        qcom.common.AdLog.AdLogger.d("onAdClicked");
                        reportClick();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd1, int closeType) {
                        qcom.common.AdLog.AdLogger.d("onSplashAdClose : type : " + closeType);
                        // Close types 1 and 3 are logged as skips and report close, skip and
                        // closed. Types 2 and 4, logged as time-over, and any other type report
                        // only closed.
                        if (1 == closeType || 3 == closeType) {
                            qcom.common.AdLog.AdLogger.d("onAdSkip");
                            reportClose();
                            onAdSkipped();
                            onAdClosed();
                        } else if (2 == closeType || 4 == closeType) {
                            qcom.common.AdLog.AdLogger.d("onAdTimeOver");
                            onAdClosed();
                        } else {
                            qcom.common.AdLog.AdLogger.d("else onAdTimeOver");
                            onAdClosed();
                        }

                    }
                });
                // Only ads with interaction type 4 get the download listener, and that listener
                // only logs.
                if (splashAdTmp.getInteractionType() == 4) {
                    splashAdTmp.setDownloadListener(new ImgSplashDownloadListener());
                }

                // 添加广告视图
                View splashView = splashAdTmp.getSplashView();
                // A view that already has a parent cannot be added to another ViewGroup (Android
                // throws IllegalStateException), so the splash view is detached first.
                ViewParent parent = splashView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ViewGroup adContainer = (ViewGroup) parent;
                    adContainer.removeView(splashView);
                }
                Objects.requireNonNull(viewGroup, "viewGroup container is null");
                // Clears the container so the splash view becomes its only child.
                viewGroup.removeAllViews();
                viewGroup.addView(splashView);
            }
        });
    }

    /**
     * 内部类：穿山甲广告下载监听
     */
    private class ImgSplashDownloadListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {
            qcom.common.AdLog.AdLogger.d("onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            qcom.common.AdLog.AdLogger.d("onDownloadActive");
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            qcom.common.AdLog.AdLogger.d("onDownloadPaused");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            qcom.common.AdLog.AdLogger.d("onDownloadFailed");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            qcom.common.AdLog.AdLogger.d("onDownloadFinished");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            qcom.common.AdLog.AdLogger.d("onInstalled");
        }
    }
}
