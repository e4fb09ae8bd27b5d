/*
 * Loads and shows a full-screen video ad from one of two SDKs, the Tencent unified interstitial or
 * the ByteDance full-screen video, picked by the current advertiser string. load registers an init
 * listener with AdManager2; when the SDK matching the advertiser reports ready, the listener
 * removes itself and starts that SDK's loader. Loaders report through BaseAdProvider hooks such as
 * onLoadSuccess and onLoadError. show plays whichever ad is already loaded, or installs a load
 * listener, loads, and calls show again once ready. On a load failure the retry helpers switch
 * advertiser to the next code from getNextMerCode and reload or reshow, until canRetryLoad
 * refuses.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.pridelor.libbase.adlibrary.AdController;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.bytedance.AdSdkInitializer;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.exception.TenTimeoutException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import qcom.common.AdLog.AdLogger;

/**
 * 全屏视频广告实现类（优量汇 / 穿山甲）
 */
public class FullScreenVideoAd extends BaseAdProvider {
    /**
     * Activity from the latest show call; the retry helpers pass it back into show when a show was
     * already requested.
     */
    private Activity activity;
    /**
     * Created without a Looper argument, so it posts to the constructing thread's looper; it
     * carries the 6-second ByteDance load timeout and is cleared at the start of each ByteDance
     * load.
     */
    private Handler handler;
    /**
     * Set when the load timeout fires; after that, onError and the cached-success callback return
     * without reporting, so a timed-out load is not also reported as success.
     */
    private boolean timedOut = false;

    /**
     * Current Tencent ad; each Tencent load closes and destroys the previous one first, and onNoAD
     * destroys and clears it.
     */
    private UnifiedInterstitialAD tencentAd;
    /**
     * Set by the ByteDance load callback and cleared when it is shown, so each loaded ad is shown
     * at most once; the retry helpers also clear it.
     */
    private TTFullScreenVideoAd ttFullVideoAd;
    /**
     * Set by show and never reset in this class; it makes the retry helpers call show instead of
     * load after a failure.
     */
    private boolean showRequested;

    public FullScreenVideoAd(String advertiser, String posIdCode, AdConfigData.AdType adType, boolean
            useBackup) {
        super(advertiser, posIdCode, adType, useBackup);
        // new Handler() binds to the current thread's Looper, so the object must be built on a
        // thread that has one, such as the main thread.
        handler = new Handler();
    }

    /**
     * The listener checks advertiser when the init callback fires, not when it is registered, so a
     * retry that changes advertiser before init finishes picks the other SDK. The Tencent branch
     * casts context to Activity, so that path needs an Activity.
     */
    public void load(Context context) {
        AdManager2.getInstance().addSdkInitListener(new AdManager2.SdkInitListener() {
            @Override
            public void onGdtInitDone() {
                AdLogger.log("onInitGdtCallback");
                if (advertiser.equals("tencent_you_liang_hui")) {
                    AdManager2.getInstance().removeSdkInitListener(this);
                    loadTencentFullVideo((Activity) context);
                }
            }

            @Override
            public void onCsjInitDone() {
                AdLogger.log("onIntCSJCallback");
                if (advertiser.equals("byte_dance")) {
                    AdManager2.getInstance().removeSdkInitListener(this);
                    loadCsjFullVideo(context);
                }
            }
        }).initFull(context);
    }

    /**
     * Prefers a valid Tencent ad, then any stored ByteDance ad. Otherwise it loads with a listener
     * whose onAdReady calls show again, which then finds the loaded ad. reportAdInfo runs after
     * whichever branch is taken.
     */
    public void show(Activity activity) {
        showRequested = true;
        this.activity = activity;

        if (tencentAd != null && tencentAd.isValid()) {
            // advertiser is rewritten to the SDK whose ad is actually shown, so
            // refreshWaterfallIndex and later reports use the right code.
            advertiser = "tencent_you_liang_hui";
            refreshWaterfallIndex(this.activity);
            showTencentFullVideo(activity);
            AdLogger.log("showTencent");
        } else if (ttFullVideoAd != null) {
            advertiser = "byte_dance";
            refreshWaterfallIndex(this.activity);
            showTTFullVideo(activity);
            AdLogger.log("showTTFullVideo");
        } else {
            setLoadListener(new AdController.AdLoadListener() {
                @Override
                public void onAdReady() {

                    // The activity may have been destroyed while loading; in that case the show is
                    // abandoned with code 2700 instead of showing on a dead window.
                    if (!activity.isDestroyed()) {
                        show(activity);
                    } else {
                        dispatchLoadError(2700, "activity is destroy");
                        return;
                    }
                }

                @Override
                public void onAdError(int code, String message) {
                }
            });
            load(activity);
            AdLogger.log("load");
        }
        reportAdInfo();
    }

    /**
     * Any previous ad is released before a new one is built. An empty position id fails with 8000.
     * An uninitialized SDK starts GDT init and still fails with 8004, so the retry chain can move
     * to the next advertiser instead of waiting.
     */
    private void loadTencentFullVideo(Activity activity) {
        advertiser = "tencent_you_liang_hui";
        if (tencentAd != null) {
            tencentAd.close();
            tencentAd.destroy();
            tencentAd = null;
        }
        reportAdInfo();

        AdLogger.log("loadTencentFullVideo");
        String posId = resolveAdId(activity);
        AdLogger.log("loadTencentFullVideo posId:" + posId);
        if (TextUtils.isEmpty(posId)) {
            onLoadFailed(activity, 8000, "该广告位id为空");
            return;
        }

        if (!AdManager2.getInstance().isInitialized()) {
            AdManager2.getInstance().initGdtSdk(activity);
            onLoadFailed(activity, 8004, "gdt not init");
            return;
        }

        // onADReceive attaches a log-only media listener and then reports success. onNoAD destroys
        // the ad and takes the retry path. onADClosed reports skipped then closed, and onADOpened
        // reports the show.
        tencentAd = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                tencentAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        QLog.info("onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        QLog.info("onVideoLoading");
                    }

                    @Override
                    public void onVideoReady(long l) {
                        QLog.info("onVideoReady, duration = " + l);
                    }

                    @Override
                    public void onVideoStart() {
                        QLog.info("onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        QLog.info("onVideoPause");
                    }

                    @Override
                    public void onVideoComplete() {
                        QLog.info("onVideoComplete");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        QLog.error("onVideoError, code = " + adError.getErrorCode() + ", msg = " +
                                "" + adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoPageOpen() {
                        QLog.info("onVideoPageOpen");
                    }

                    @Override
                    public void onVideoPageClose() {
                        QLog.info("onVideoPageClose");
                    }
                });
                onLoadSuccess();
            }

            @Override
            public void onRenderSuccess() {
                QLog.info("onRenderSuccess");
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger.log("onNoAD:" + adError.getErrorCode() + ":" + adError.getErrorMsg());

                if (tencentAd != null) {
                    tencentAd.destroy();
                    tencentAd = null;
                }

                // The error is reported for this position id first, then onLoadFailed may switch
                // advertiser and reload.
                handleLoadError(activity, adError.getErrorCode(), adError.getErrorMsg(), posId);
                FullScreenVideoAd.this.onLoadFailed(activity, adError.getErrorCode(), adError
                        .getErrorMsg());
            }

            @Override
            public void onRenderFail() {
                QLog.error("onRenderFail");
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                onAdSkipped();
                onAdClosed();
            }

            @Override
            public void onADClicked() {
                reportClick();
            }

            @Override
            public void onADLeftApplication() {
                reportClose();
            }

            @Override
            public void onADOpened() {
                showAd(activity);
            }
        });

        // Both autoplay and the detail page play with sound.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(false)
                .setDetailPageMuted(false).build();
        tencentAd.setVideoOption(videoOption);

        // Results arrive only through the listener above: onADReceive on success, onNoAD on
        // failure.
        tencentAd.loadFullScreenAD();
    }

    private void showTencentFullVideo(Activity activity) {
        AdLogger.log("showTencentFullVideo");
        if (tencentAd != null) {
            tencentAd.showFullScreenAD(activity);
        } else {
            // Code 705 means show was reached with no Tencent ad loaded.
            dispatchLoadError(705, "请先加载广告");
        }
    }


    /**
     * Set once ByteDance answers, by error or by cached success; the timeout runnable reads it to
     * decide whether to fire.
     */
    boolean csjCallbackReceived = false;

    private void loadCsjFullVideo(Context context) {
        // Removing every pending callback and resetting both flags keeps a timeout left from an
        // earlier load from firing into this one.
        handler.removeCallbacksAndMessages(null);
        csjCallbackReceived = false;
        timedOut = false;
        advertiser = "byte_dance";
        reportAdInfo();

        AdLogger.log("loadTTFullVideo");
        String posId = resolveAdId(context);
        AdLogger.log("loadTTFullVideo posId:" + posId);
        if (TextUtils.isEmpty(posId)) {
            // ByteDance failures take onLoadFailedRetry, which follows the same steps as
            // onLoadFailed.
            onLoadFailedRetry(context, 8000, "该广告位id为空");
            return;
        }

        // The current screen orientation goes into the slot, so the ad is requested for the way
        // the device is held at load time.
        int orientation = context.getResources().getConfiguration().orientation;

        AdSlot adSlot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                .setOrientation(orientation).build();

        if (!AdSdkInitializer.initialized) {
            // Starts async init and counts this attempt as failure 8003; the retry path then loads
            // again or moves to the next advertiser.
            AdManager2.getInstance().initAsync(context);
            onLoadFailedRetry(context, 8003, "csj isInit is false");
            return;
        }
        TTAdNative mTTAdNative = AdSdkInitializer.getAdManager().createAdNative(context);
        // 6 秒内没有加载回调则按超时处理
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!csjCallbackReceived) {
                    timedOut = true;
                    onLoadError(8006, "加载穿山甲广告超过6秒无返回");
                    CrashReporter.report(new TenTimeoutException("loadTT 6 秒没有回调"));
                }
            }
        }, 6000L);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A late error after the timeout is dropped, because onLoadError has already been
                // sent for this load.
                if (timedOut) {
                    return;
                }
                csjCallbackReceived = true;
                AdLogger.log("loadTTFullScreenAd code:" + code + "message:" + message);
                AdLogger.log("loadTTFullScreenAd currentThread:" + Thread.currentThread()
                        .getName());
                handleShowError(context, code, message, posId);
                FullScreenVideoAd.this.onLoadFailedRetry(context, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AdLogger.log("adinit:loadFullScreenVideoAd onFullScreenVideoAdLoad " +
                        "interactionType: " + ttFullScreenVideoAd.getInteractionType());
                AdLogger.log("loadTTFullScreenAd currentThread:" + Thread.currentThread()
                        .getName());
                // Storing the ad does not signal success and does not set csjCallbackReceived.
                // Success waits for the cached callback, so an ad that loads but never caches
                // still times out after 6 seconds.
                ttFullVideoAd = ttFullScreenVideoAd;
                if (ttFullVideoAd != null) {
                    Map<String, Object> extraInfo = ttFullVideoAd.getMediaExtraInfo();
                    if (extraInfo != null) {
                        Object request_id = extraInfo.get("request_id");
                        AdLogger.log("request_id : " + request_id);
                    } else {
                        AdLogger.log("mediaExtraInfo = null ");
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLogger.log("onFullScreenVideoCached()");
                AdLogger.log("loadTTFullScreenAd currentThread:" + Thread.currentThread()
                        .getName());
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                AdLogger.log("onFullScreenVideoCached (TTFullScreenVideoAd "
                        + "ttFullScreenVideoAd)");
                AdLogger.log("loadTTFullScreenAd currentThread:" + Thread.currentThread()
                        .getName());
                // Success counts only if the timeout has not fired; this is the only ByteDance
                // path that calls onLoadSuccess.
                if (!timedOut) {
                    csjCallbackReceived = true;
                    onLoadSuccess();
                }
            }
        });
    }

    private void showTTFullVideo(Activity activity) {
        // Posts to the main looper so the show and its watchdog Handler run on the main thread.
        // callbackReceived lives on this Runnable and is shared by the listener and the watchdog.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            boolean callbackReceived = false;

            @Override
            public void run() {
                AdLogger.log("showTTFullVideo");
                if (ttFullVideoAd != null) {
                    // The ad is moved into a local and the field is cleared before showing, so a
                    // second show call cannot play the same ad again.
                    final TTFullScreenVideoAd temp = ttFullVideoAd;
                    ttFullVideoAd = null;
                    temp.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd
                            .FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            callbackReceived = true;
                            showAd(activity);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            callbackReceived = true;
                            reportClick();
                        }

                        @Override
                        public void onAdClose() {
                            callbackReceived = true;
                            onAdSkipped();
                            onAdClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                            callbackReceived = true;
                        }

                        @Override
                        public void onSkippedVideo() {
                            callbackReceived = true;
                            reportClose();
                        }
                    });
                    // 6 秒内没有任何展示回调则按超时处理
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callbackReceived) {
                                return;
                            }
                            CrashReporter.report(new TenTimeoutException("showTTFullVideo 6秒没有回调"));
                            dispatchLoadError(8007, "show穿山甲广告超过6秒无返回");
                        }
                    }, 6000L);
                    // The download listener and the interaction listener are set before
                    // showFullScreenVideoAd, so no early event is missed.
                    temp.setDownloadListener(new DownloadListener());
                    temp.showFullScreenVideoAd(activity);
                } else {
                    dispatchLoadError(705, "请先加载广告");
                }
            }
        });

    }

    /**
     * While canRetryLoad allows it: advance advertiser, drop any ByteDance ad, count the attempt,
     * then load, or show if show was requested. For example, with show pending and the Tencent
     * load failing, show(this.activity) finds no ad and reloads through the new advertiser. Once
     * retries are exhausted, onLoadError gets the last code and message.
     */
    private void onLoadFailed(Context activity, int code, String msg) {
        if (canRetryLoad()) {
            advertiser = getNextMerCode(activity, advertiser);
            if (ttFullVideoAd != null) {
                ttFullVideoAd = null;
            }
            incrementLoadCount();
            if (!showRequested) {
                load(activity);
            } else {
                show(this.activity);
            }
        } else {
            onLoadError(code, msg);
        }
    }

    private void onLoadFailedRetry(Context activity, int code, String msg) {
        if (canRetryLoad()) {
            advertiser = getNextMerCode(activity, advertiser);
            if (ttFullVideoAd != null) {
                ttFullVideoAd = null;
            }
            incrementLoadCount();
            if (!showRequested) {
                load(activity);
            } else {
                show(this.activity);
            }
        } else {
            onLoadError(code, msg);
        }
    }

    /**
     * A null manager logs nothing. Show and best eCPM are each logged only when present.
     */
    public static void logEcpm(MediationBaseManager mediationManager) {
        if (null != mediationManager) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                Log.d("MyFullScreenVideoAd", "showEcpm");
                logEcpmInfo(showEcpm);
            }

            MediationAdEcpmInfo bestEcpm = mediationManager.getBestEcpm();
            if (bestEcpm != null) {
                Log.d("MyFullScreenVideoAd", "bestEcpm");
                logEcpmInfo(bestEcpm);
            }
        }
    }

    /**
     * One multi-line debug entry listing every field; ecpmInfo must not be null, since its getters
     * are called directly.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpmInfo) {
        Log.d("MyFullScreenVideoAd", "EcpmInfo: \n"
                + "SdkName: " + ecpmInfo.getSdkName() + ",\n"
                + "CustomSdkName: " + ecpmInfo.getCustomSdkName() + ",\n"
                + "SlotId: " + ecpmInfo.getSlotId() + ",\n"
                + "Ecpm: " + ecpmInfo.getEcpm() + ",\n"
                + "ReqBiddingType: " + ecpmInfo.getReqBiddingType() + ",\n"
                + "ErrorMsg: " + ecpmInfo.getErrorMsg() + ",\n"
                + "RequestId: " + ecpmInfo.getRequestId() + ",\n"
                + "RitType: " + ecpmInfo.getRitType() + ",\n"
                + "AbTestId: " + ecpmInfo.getAbTestId() + ",\n"
                + "ScenarioId: " + ecpmInfo.getScenarioId() + ",\n"
                + "SegmentId: " + ecpmInfo.getSegmentId() + ",\n"
                + "Channel: " + ecpmInfo.getChannel() + ",\n"
                + "SubChannel: " + ecpmInfo.getSubChannel() + ",\n"
                + "customData: " + ecpmInfo.getCustomData());
    }

}
