/*
 * Loads one native express (template) ad into a container the caller supplies, through either the
 * Tencent SDK or the ByteDance SDK depending on the inherited advertiser string, and switches to
 * the other network when a load or render fails. loadAd stores the activity, container and width
 * in fields, so both fallback methods can call loadAd again with the same arguments after changing
 * advertiser. Each switch is allowed only while canRetryLoad() permits it and is counted with
 * incrementLoadCount(). When an SDK is not yet initialized, its setup is started and the other
 * network is tried at once. A rendered view replaces whatever the container held, and exposure,
 * click and close events go to inherited reporting hooks.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.bytedance.AdSdkInitializer;
import com.pridelor.libbase.adlibrary.bytedance.DislikeDialog;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import qcom.common.AdLog;

import java.util.List;
import java.util.Locale;

public class NativeAdHelper extends BaseAdProvider {

    /**
     * These three fields hold the arguments of the latest loadAd call so the fallback methods can
     * repeat the request. Render and dislike callbacks add the ad view to this container and clear
     * it.
     */
    private ViewGroup adContainer;
    private Activity activity;
    private int expressWidth;

    public NativeAdHelper(String adId, String advertiser, AdConfigData.AdType adType, boolean isRequest) {
        super(adId, advertiser, adType,isRequest);
    }


    /**
     * Only the exact string "tencent_you_liang_hui" selects Tencent; any other value, including
     * "byte_dance" set by fallbackToByteDance, goes to ByteDance. advertiser must be non-null,
     * because equals is called on it.
     */
    public void loadAd(Activity activity, ViewGroup viewContainer, int expressWidth) {
        this.activity = activity;
        this.adContainer = viewContainer;
        this.expressWidth = expressWidth;
        if (advertiser.equals("tencent_you_liang_hui")){

            loadTencentAd();
        }else {
            loadTtAd();
        }
    }


    private void loadTencentAd() {
        useTencentAd();
        final String posId = resolveAdId(activity);
        AdLog.info("loadTecentNativeExpressAd posId:" + posId);
        // A missing position id is not retried on Tencent. Control passes to ByteDance with code
        // 8000 or, if no retry is left, ends as a load error.
        if (TextUtils.isEmpty(posId)) {
            fallbackToByteDance(8000, "该广告位id为空");
            return;
        }
        // Initialization is started but not awaited. This request moves straight to ByteDance with
        // code 8004, so only a later load can use Tencent.
        if (!AdManager2.getInstance().isInitialized()) {
            AdManager2.getInstance().initGdtSdk(activity);
          fallbackToByteDance(8004, "gdt not init");
            return;
        }
        // Full width and automatic height let the SDK size the view itself, so expressWidth is
        // stored but not used on this path.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
                , posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLog.debug(String.format(Locale.CHINA,
                        "onADError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                // The Tencent error code and message are reported first and then passed to the
                // fallback, so they become the final error if no retry is left.
                handleLoadError(activity, adError.getErrorCode(), adError.getErrorMsg(), posId);
                fallbackToByteDance(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AdLog.debug("onADLoaded: " + adList.size());
                // Success is signalled before rendering, so a later onRenderFail can still trigger
                // a fallback after onLoadSuccess has run.
                onLoadSuccess();
                // Only the first view is used, matching the single ad requested by loadAD(1).
                NativeExpressADView nativeExpressADView = adList.get(0);
                // 视频广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    nativeExpressADView.setMediaListener(videoListener);
                }
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                AdLog.debug("onRenderFail");
                fallbackToByteDance(5001, "onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                AdLog.debug("onRenderSuccess");
                // Clearing first keeps at most one ad view in the container when a reload renders
                // into it again.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(view);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdLog.debug("onADExposure");
                // Show is reported on SDK exposure, not on render success, so an ad added but
                // never seen is not counted.
                showAd(activity);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdLog.debug("onADClicked");
                reportClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                AdLog.debug("onADClosed");
                onAdClosed();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdLog.debug("onADLeftApplication");
            }
        });
        nativeExpressAD.loadAD(1);
    }

    /**
     * Either switches to ByteDance and reloads with the stored arguments, or ends with the given
     * code and message as the load error. Each network's failure calls the other network's
     * fallback, so the alternation runs Tencent, ByteDance, Tencent and so on until canRetryLoad()
     * returns false.
     */
    private void fallbackToByteDance(int reqError2, String msg) {
        if (canRetryLoad()) {
            advertiser = "byte_dance";
            incrementLoadCount();
            loadAd(activity, adContainer, expressWidth);
        } else {
            onLoadError(reqError2, msg);
        }
    }

    /**
     * Returns null when the ad has no video player, so the log line then shows "null".
     */
    private String describeVideo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState() +
                    ",duration:" + videoPlayer.getDuration() +
                    ",position:" + videoPlayer.getCurrentPosition();
        } else {
            return null;
        }
    }


    /**
     * Attached only to video-pattern ads in onADLoaded. Most callbacks only log, but closing the
     * video page is reported as an ad close.
     */
    private final NativeExpressMediaListener videoListener =
            new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                    AdLog.debug("onVideoInit: " + describeVideo(nativeExpressADView
                            .getBoundData().getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                    AdLog.debug("onVideoLoading");
                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                    AdLog.debug("onVideoReady");
                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    AdLog.debug("onVideoStart: " + describeVideo(nativeExpressADView
                            .getBoundData().getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    AdLog.debug("onVideoPause: " + describeVideo(nativeExpressADView
                            .getBoundData().getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    AdLog.debug("onVideoComplete: " + describeVideo(nativeExpressADView
                            .getBoundData().getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    AdLog.debug("onVideoError");
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                    AdLog.debug("onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                    AdLog.debug("onVideoPageClose");
                    onAdClosed();
                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                }
            };


    /**
     * Mirrors loadTencentAd for ByteDance: it checks the id and the SDK state, then loads one ad
     * and renders it on the main thread.
     */
    private void loadTtAd() {
        useByteDanceAd();
        AdLog.info("loadTTSplashAd");
        final String codeId = resolveAdId(activity);
        AdLog.info("穿山甲Native广告位id:" + codeId);
        if (TextUtils.isEmpty(codeId)) {
            fallbackToTencent(8000, "该广告位id为空");
            return;
        }

        // Unlike the Tencent path, the width comes from the caller's expressWidth, and the height
        // is passed as 0.
        float expressWidths = expressWidth;
        float expressHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidths, expressHeight)//期望模板广告view的size
                .build();


        // The slot is built before this check, but it is discarded when the SDK is not ready.
        // Async init is started and Tencent is tried with code 8003.
        if (!AdSdkInitializer.initialized) {

            AdManager2.getInstance().initAsync(activity);
            fallbackToTencent(8003, "csj isInit is false");
            return;
        }
        TTAdNative adNativeLoader = AdSdkInitializer.getAdManager().createAdNative(activity);
        adNativeLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String err) {
                AdLog.info("loadTT onError:" + i + err);
                // The SDK error code and message pass through unchanged, so they become the final
                // error if no Tencent retry is left.
                handleShowError(activity, i, err, codeId);
                fallbackToTencent(i, err);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                AdLog.info("onNativeExpressAdLoad");
                // A null or empty list is treated as a load failure with code 5000 rather than as
                // success.
                if (ads == null || ads.size() == 0) {
                    fallbackToTencent(5000, "没有广告");
                    return;
                }

                // Order: success is reported, then dislike and download hooks are attached, then
                // requestTime is stamped so the render logs measure time from here, then rendering
                // is posted.
                onLoadSuccess();
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                setupTtAd(ttNativeExpressAd);
                requestTime = System.currentTimeMillis();
                showTtAd(ttNativeExpressAd);
                AdLog.info("load success!");
            }
        });
    }

    /**
     * Mirror of fallbackToByteDance: it sets the advertiser to Tencent and reloads while a retry
     * is allowed, otherwise it reports this code and message as the final error.
     */
    private void fallbackToTencent(int reqError1, String msg) {

        if (canRetryLoad()) {
            advertiser = "tencent_you_liang_hui";
            incrementLoadCount();
            loadAd(activity, adContainer, expressWidth);
        } else {
            onLoadError(reqError1, msg);
        }
    }

    /**
     * Always uses the SDK's own dislike callback (isCustomDislike is false). A download listener
     * is added only for the interaction type checked below.
     */
    private void setupTtAd(final TTNativeExpressAd ad) {
        setupDislike(ad, false);
        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new DownloadLogger());
    }

    /**
     * Millisecond timestamp of the latest ByteDance load success, or 0 before any. It is used only
     * for elapsed-time logging.
     */
    private long requestTime = 0;

    /**
     * In custom mode a DislikeDialog is built from the ad's filter words, and the method returns
     * without attaching anything when there are none. In both modes a chosen reason reports the
     * close, empties the container and destroys the ad. Cancelling leaves the ad showing.
     */
    private void setupDislike(final TTNativeExpressAd ad, boolean isCustomDislike) {
        if (isCustomDislike) {

            List<FilterWord> words = ad.getDislikeInfo().getFilterWords();
            PersonalizationPrompt prompt = ad.getDislikeInfo().getPersonalizationPrompt();
            if (words == null || words.isEmpty()) {
                return;
            }
            DislikeDialog dialog = new DislikeDialog(activity, words,prompt );

            dialog.setFilterSelectListener(new DislikeDialog.FilterSelectListener() {
                @Override
                public void onFilterSelected(FilterWord word) {
                    AdLog.info("点击 " + word.getName());
                    onAdClosed();

                    adContainer.removeAllViews();
                    // The ad is destroyed after its view is removed, so this TTNativeExpressAd
                    // must not be used again.
                    ad.destroy();

                }
            });
            ad.setDislikeDialog(dialog);
        } else {
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AdLog.info("点击 " + value);
                    onAdClosed();

                    adContainer.removeAllViews();
                    ad.destroy();
                }

                @Override
                public void onCancel() {
                    AdLog.info("点击取消 ");
                }

                @Override
                public void onShow() {

                }
            });
        }
    }


    /**
     * Rendering and container changes are posted to the main looper, so they run on the UI thread
     * whatever thread delivered the load callback.
     */
    private void showTtAd(final TTNativeExpressAd ad) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.render();
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        AdLog.info("showTT onAdDismiss");
                        // A dismissed ad is reported closed and then destroyed.
                        onAdClosed();

                        ad.destroy();
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        AdLog.info("showTT 广告被点击");
                        reportClick();

                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        AdLog.info("showTT 广告展示");
                        showAd(activity);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // Logs milliseconds since requestTime, reports the render error, then
                        // falls back to Tencent just as a load error would.
                        AdLog.error("showTT ExpressView render fail:" + (System.currentTimeMillis() - requestTime));
                        reportRequestError(i, s);
                        fallbackToTencent(i, s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AdLog.error("ExpressView render suc:" + (System.currentTimeMillis() - requestTime));
                        AdLog.info("渲染成功");
                        // Unlike the Tencent path, this clears the container without checking its
                        // child count first. The end result is the same: only the new view
                        // remains.
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }

                });

            }
        });
    }

}
