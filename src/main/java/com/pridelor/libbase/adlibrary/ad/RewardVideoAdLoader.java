/*
 * Loads and shows rewarded video ads from two SDKs, openadsdk (advertiser "byte_dance") and
 * com.qq.e (advertiser "tencent_you_liang_hui"), using BaseAdProvider for reporting and retry
 * counting. load picks the SDK from the advertiser field. Each SDK's listener signals success
 * through onLoadSuccess. Each failure goes to a fallback method that switches advertiser to the
 * other SDK and tries again while canRetryLoad permits. showRewardVideo shows whichever ad object
 * is held, or registers a listener, loads, and shows once the ad is ready. The two ad fields and
 * advertiser are shared mutable state, and close and error callbacks null the ad fields.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pridelor.libbase.adlibrary.AdController;
import com.pridelor.libbase.adlibrary.AdIdRepository;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.bytedance.AdSdkInitializer;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

import qcom.common.AdLog;

/**
 * 激励视频广告加载器
 *
 * <p>支持穿山甲和优量汇两个广告平台，加载失败且允许重试时切换到另一平台重新加载。
 */
public class RewardVideoAdLoader extends BaseAdProvider {

    // =============  优量汇  ==============
    private RewardVideoAD rewardVideoAD;

    // ===========  穿山甲  ==============

    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * Set only by showRewardVideo. Once useStoredContext is true, nothing here resets it, so every
     * later fallback retry on this loader goes through showRewardVideo with this context instead
     * of plain load.
     */
    private Context savedContext;
    private boolean useStoredContext = false;

    public RewardVideoAdLoader(String advertiser, String adPostId, AdConfigData.AdType adType, boolean autoShow) {
        super(advertiser, adPostId, adType, autoShow);
    }

    public void load(Context context) {
        // The match is exact; any other value, including "byte_dance" or an unknown name, takes
        // the openadsdk path.
        if (advertiser.equals("tencent_you_liang_hui")) {
            loadTencentRewardVideo(context);
        } else {
            loadTTRewardVideo(context);
        }
    }


    public void showRewardVideo(Context context) {
        // 保存Context
        this.savedContext = context;
        this.useStoredContext = true;

        // If both ad objects are somehow held, the openadsdk ad wins. The context must be an
        // Activity here, because of the cast below.
        if (ttRewardVideoAd != null) {
            advertiser = "byte_dance";
            showTTRewardVideo((Activity) context);
        } else if (rewardVideoAD != null) {
            advertiser = "tencent_you_liang_hui";
            showTencentRewardVideo();
        } else {
            // 尚未加载：加载完成后再次展示
            setLoadListener(new AdController.AdLoadListener() {
                @Override
                public void onAdReady() {
                    if (context != null) {
                        RewardVideoAdLoader.this.showRewardVideo(context);
                    } else {
                        // A null context reaching onAdReady is reported as error 2700 instead of
                        // re-entering showRewardVideo.
                        dispatchLoadError(2700, "context is null");
                    }
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                }
            });
            this.load(context);
        }

        // Runs on every call, including the deferred branch, so one user request can report ad
        // info both here and in the load method.
        reportAdInfo();
    }

    /**
     * 优量汇激励视频
     *
     * @param context Context
     */
    private void loadTencentRewardVideo(Context context) {
        advertiser = "tencent_you_liang_hui";
        reportAdInfo();
        AdLog.AdLogger.d("loadTencentRewardVideo:");

        String posId = resolveAdId(context);
        AdLog.AdLogger.d("loadTencentRewardVideo posId:" + posId);

        // An empty id is treated like any other failure, so with retries left the request moves to
        // openadsdk instead of stopping.
        if (TextUtils.isEmpty(posId)) {
            onTTLoadFailed(context, 8000, "该广告位id为空");
            return;
        }

        // SDK initialization is started, but this attempt still fails at once with 8004, so a
        // retry may use the other SDK before the init completes.
        if (!AdManager2.getInstance().isInitialized()) {
            AdManager2.getInstance().initGdtSdk(context);
            onTTLoadFailed(context, 8004, "gdt not init");
            return;
        }

        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

            @Override
            public void onVideoCached() {
                AdLog.AdLogger.i("onVideoCached");
                if (rewardVideoAD != null) {
                    AdLog.AdLogger.d("eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());
                }
                // Readiness is signalled on caching, not on onADLoad, so showRewardVideo's
                // deferred show only runs once the video can play.
                onLoadSuccess();//加载广告成功
            }

            @Override
            public void onADShow() {
                AdLog.AdLogger.i("onADShow");
                // This path calls showAd from the SDK's show callback; a click sends reportClick and
                // a close reportClose. The Pangle listener below follows the same mapping.
                showAd(context);
            }

            @Override
            public void onADExpose() {
                AdLog.AdLogger.i("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {

                AdLog.AdLogger.i("onReward");
            }

            @Override
            public void onADClick() {
                // 广告被点击
                if (rewardVideoAD != null) {
                    AdLog.AdLogger.i("onADClick clickUrl: " +
                            rewardVideoAD.getExtraInfo().get("clickUrl"));
                }
                reportClick();
            }

            @Override
            public void onVideoComplete() {
                AdLog.AdLogger.i("onVideoComplete");
            }

            @Override
            public void onADClose() {
                AdLog.AdLogger.i("onADClose");
                reportClose();
                onAdClosed();
                // The ad object is dropped after close or error, so showTencentRewardVideo answers
                // 705 until the next load.
                if (rewardVideoAD != null) {
                    rewardVideoAD = null;
                }
            }

            @Override
            public void onADLoad() {
            }

            @Override
            public void onError(AdError error) {
                AdLog.AdLogger.e(String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        error.getErrorCode(),  // 错误码
                        error.getErrorMsg())); //错误信息
                // The field is cleared before falling back, so a later showRewardVideo cannot pick
                // up the failed ad.
                if (rewardVideoAD != null) {
                    rewardVideoAD = null;
                }
                handleLoadError(context, error.getErrorCode(), error.getErrorMsg(), posId);
                onTTLoadFailed(context, error.getErrorCode(), error.getErrorMsg());
            }
        };
        rewardVideoAD = new RewardVideoAD(context, posId,
                rewardVideoADListener, true);
        rewardVideoAD.loadAD();
    }

    private void showTencentRewardVideo() {
        if (rewardVideoAD != null) {
            // Each loaded ad plays at most once. A second show attempt gets 706, and a cleared
            // field gets 705.
            if (!rewardVideoAD.hasShown()) {
                rewardVideoAD.showAD();
            } else {
                dispatchLoadError(706, "广告已展示，请重新加载");
            }
        } else {
            dispatchLoadError(705, "请先加载广告");
        }
    }

    /**
     * 穿山甲激励视频
     *
     * @param context Context
     */
    private void loadTTRewardVideo(Context context) {
        AdLog.AdLogger.d("loadTTRewardVideo");

        advertiser = "byte_dance";
        reportAdInfo();
        // Same pattern as the other SDK: start async init, then fail this attempt with 8003 so the
        // fallback can try com.qq.e.
        if (!AdSdkInitializer.initialized) {
            AdManager2.getInstance().initAsync(context);
            onTencentLoadFailed(context, 8003, "csj isInit is false");
            return;
        }

        TTAdNative mTTAdNative = AdSdkInitializer.getAdManager().createAdNative(context);

        // 按当前屏幕方向请求视频
        int mRewardVideoOrientation = context.getResources().getConfiguration().orientation;
        String appId = new AdIdRepository().getAdvertiserAppId(context, "byte_dance");
        String codeId = resolveAdId(context);
        AdLog.AdLogger.d("loadTTRewardVideo appId:" + appId);
        AdLog.AdLogger.d("loadTTRewardVideo codeId" + codeId);
        AdLog.AdLogger.d("穿山甲激励视频appId:" + appId);
        AdLog.AdLogger.d("穿山甲激励视频广告位id:" + codeId);

        if (TextUtils.isEmpty(codeId)) {
            onTencentLoadFailed(context, 8000, "该广告位id为空");
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(appId)
                .setMediaExtra("media_extra")
                .setOrientation(mRewardVideoOrientation)
                .build();

        // 请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.AdLogger.e("onError: " + code + ", " + message);
                handleShowError(context, code, message, codeId);
                onTencentLoadFailed(context, code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLog.AdLogger.d("onRewardVideoAdLoad");
                ttRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                AdLog.AdLogger.d("onRewardVideoCached");
                onLoadSuccess();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {

            }
        });
    }

    /**
     * 优量汇加载失败--》可重试时切换到穿山甲
     */
    private void onTTLoadFailed(Context context, int code, String message) {
        // Example: com.qq.e fails with retries left, so advertiser becomes byte_dance, the count
        // rises by one, and openadsdk loads. If that fails too, onTencentLoadFailed switches back
        // again. When canRetryLoad finally refuses, onLoadError receives the last failure's code.
        if (canRetryLoad()) {
            advertiser = "byte_dance";
            // Both fields are cleared so the retry starts with no held ad, whichever SDK failed.
            if (ttRewardVideoAd != null) {
                ttRewardVideoAd = null;
            }
            if (rewardVideoAD != null) {
                rewardVideoAD = null;
            }
            incrementLoadCount();//增加加载次数
            // When showRewardVideo started the flow, the retry goes back through it with the saved
            // context. An ad that has finished loading is then shown straight away rather than
            // only loaded.
            if (!useStoredContext) {
                load(context);
            } else {
                // With both ads cleared, showRewardVideo takes its deferred branch, and load then
                // follows the advertiser value just switched above.
                showRewardVideo(savedContext);
            }
        } else {
            onLoadError(code, message);
        }
    }

    /**
     * 穿山甲加载失败--》可重试时切换到优量汇
     */
    private void onTencentLoadFailed(Context context, int code, String message) {
        // Mirror of onTTLoadFailed in the other direction. Both methods bound the alternation by
        // the same canRetryLoad and incrementLoadCount counter.
        if (canRetryLoad()) {
            advertiser = "tencent_you_liang_hui";
            if (ttRewardVideoAd != null) {
                ttRewardVideoAd = null;
            }
            if (rewardVideoAD != null) {
                rewardVideoAD = null;
            }
            incrementLoadCount();//增加加载次数
            if (!useStoredContext) {
                load(context);
            } else {
                showRewardVideo(savedContext);
            }
        } else {
            onLoadError(code, message);
        }
    }

    private void showTTRewardVideo(Activity activity) {
        AdLog.AdLogger.d("showTTRewardVideo");

        // Showing is posted to the main looper, so callers on any thread can use it. The method
        // returns before the ad is shown.
        Handler mainHandler = new Handler(Looper.getMainLooper()); // 创建主线程的Handler

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLog.AdLogger.d("showTT Thread name:" + Thread.currentThread().getName());

                // The field is read when the runnable runs, not when it was posted. A close or
                // fallback in between therefore yields 705 instead of a show.
                if (ttRewardVideoAd != null) {
                    AdLog.AdLogger.d("rewardVideoAd mttRewardVideoAd != null");
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            AdLog.AdLogger.d("rewardVideoAd onAdShow");
                            // advertiser is set again at show time, because a fallback may have
                            // changed it since this ad was loaded.
                            advertiser = "byte_dance";
                            showAd(activity);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            AdLog.AdLogger.d("rewardVideoAd onAdVideoBarClick");
                            reportClick();
                        }

                        @Override
                        public void onAdClose() {
                            AdLog.AdLogger.d("rewardVideoAd onAdClose");
                            reportClose();
                            onAdClosed();
                            // Clearing the reference after close makes the next showRewardVideo
                            // load a fresh ad instead of reshowing this one.
                            if (ttRewardVideoAd != null) {
                                ttRewardVideoAd = null;
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLog.AdLogger.d("rewardVideoAd onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            AdLog.AdLogger.d("rewardVideoAd onVideoError");
                            // A playback error is handled like a load failure: with retries left,
                            // com.qq.e is loaded (or shown, via the saved context) in its place.
                            onTencentLoadFailed(activity, 5001, "TTRewardVideo onVideoError");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                           AdLog.AdLogger.d(
                                            "rewardVideoAd verify:" +
                                                    rewardVerify +
                                                    " amount:" +
                                                    rewardAmount +
                                                    " name:" +
                                                    rewardName
                            );
                        }

                        @Override
                        public void onSkippedVideo() {
                            AdLog.AdLogger.d("rewardVideoAd has onSkippedVideo");
                            // A skip only reports the close. onAdClosed and clearing the field
                            // still wait for onAdClose.
                            reportClose();
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        }

                    });

                    // Listeners are attached on every show, immediately before showRewardVideoAd,
                    // so the callbacks above are in place when playback starts.
                    ttRewardVideoAd.setDownloadListener(new DownloadListener());

                    //展示广告
                    ttRewardVideoAd.showRewardVideoAd(activity);
                } else {
                    dispatchLoadError(705, "请先加载广告");
                }
            }
        });
    }

}
