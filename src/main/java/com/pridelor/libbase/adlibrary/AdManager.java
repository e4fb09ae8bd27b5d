/*
 * Keeps one ad provider per slot id in an in-memory map and routes load and show calls to splash,
 * full-screen video or reward video providers, chosen by substrings of the slot id. loadAd creates
 * a provider, stores it and starts loading. The show methods find it by the same key and remove it
 * when showing, so a stored provider is shown at most once. When the context is not an Activity,
 * HelperActivity is started with the slot id instead. showAdInternal builds and stores a provider
 * without loading it when none is found.
 */
package com.pridelor.libbase.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.ViewGroup;

import com.pridelor.libbase.adlibrary.ad.FullScreenVideoAd;
import com.pridelor.libbase.adlibrary.ad.RewardVideoAdLoader;
import com.pridelor.libbase.adlibrary.ad.SplashAdController;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.ui.HelperActivity;
import com.pridelor.libbase.adlibrary.util.ToastUtils;
import qcom.common.AdLog;

/**
 * 管理广告资源，实现广告加载，展示，清理
 */
public class AdManager {

    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, so INSTANCE
     * is created once and lazily.
     */
    private static class InstanceHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A second provider stored for the same slot id replaces the first.
     */
    private final ArrayMap<String, BaseAdProvider> adMap;

    private AdManager() {
        adMap = new ArrayMap<>();
    }

    /**
     * 保存广告商对象
     */
    private void putAd(String key, BaseAdProvider adPresenter) {
        adMap.put(key, adPresenter);
    }

    /**
     * 获取广告商对象
     */
    private BaseAdProvider getAd(String key) {
        return adMap.get(key);
    }

    /**
     * 移出广告商对象
     */
    private BaseAdProvider removeAd(String key) {
        return adMap.remove(key);
    }

    /**
     * The slot id is tested for splash, then reward_video, then fullscreen_video; an id that
     * matches none of them loads nothing and calls no listener. remoteAdType must not be null,
     * since its name is read for the log.
     */
    public void loadAd(Context context, String adKey, String mAdSlotId, AdConfigData.AdType remoteAdType, boolean hasRequestedSdk, AdCallbacks.AdLoadListener adLoadListener) {
        AdLog.AdLogger.info("loadAd:" + adKey + ":" + mAdSlotId + ":" + remoteAdType.name);
        //广告样式
        String adType = remoteAdType.name;
        if (mAdSlotId.contains("splash")) {
            // Splash slots whose type is general_video load a full-screen video provider instead
            // of a splash one.
            if (adType.equals("general_video")) {//广告样式 - 视频流 换成 全屏
                initFullScreenAd(context, adKey, mAdSlotId, remoteAdType, hasRequestedSdk, adLoadListener);
            } else {//其他广告样式 - 闪屏
                loadSplashAd(context, adKey, mAdSlotId, remoteAdType, hasRequestedSdk, adLoadListener);
            }
        } else if (mAdSlotId.contains("reward_video")) {
            loadRewardVideoAd(context, adKey, mAdSlotId, remoteAdType, hasRequestedSdk, adLoadListener);
        } else if (mAdSlotId.contains("fullscreen_video")) {
            initFullScreenAd(context, adKey, mAdSlotId, remoteAdType, hasRequestedSdk, adLoadListener);
        }
    }

    /**
     * 激励视频广告加载
     */
    private void loadRewardVideoAd(Context context, String adKey, String mAdSlotId, AdConfigData.AdType remoteAdType, boolean hasRequestedSdk, AdCallbacks.AdLoadListener adLoadListener) {
        AdLog.AdLogger.info("loadRewardVideoAd");
        RewardVideoAdLoader rewardVideoAdPresenter = new RewardVideoAdLoader(adKey, mAdSlotId, remoteAdType, hasRequestedSdk);
        rewardVideoAdPresenter.setLoadListener(adLoadListener);
        // The provider is stored before load so it is already registered under this key
        // while loading runs.
        putAd(mAdSlotId, rewardVideoAdPresenter);
        rewardVideoAdPresenter.load(context);
    }

    /**
     * 闪屏广告加载
     */
    private void loadSplashAd(Context context, String adSlotId, String mAdSlotId, AdConfigData.AdType remoteAdType, boolean hasRequestedSdk, AdCallbacks.AdLoadListener adLoadListener) {
        AdLog.AdLogger.info("loadSplashAd");
        SplashAdController splashAdPresenter = new SplashAdController(adSlotId, mAdSlotId, remoteAdType, hasRequestedSdk);
        splashAdPresenter.setLoadListener(adLoadListener);
        // As on the reward path, the provider is stored before loading starts.
        putAd(mAdSlotId, splashAdPresenter);
        splashAdPresenter.load(context);
    }


    /**
     * 全屏广告加载，非 Activity 的 context 通过 HelperActivity 加载
     */
    private void initFullScreenAd(Context context, String adSlotId, String mAdSlotId, AdConfigData.AdType remoteAdType, boolean hasRequestedSdk, AdCallbacks.AdLoadListener adLoadListener) {
        AdLog.AdLogger.info("initFullScreenAd");
        FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(adSlotId, mAdSlotId, remoteAdType, hasRequestedSdk);
        fullScreenVideoAd.setLoadListener(adLoadListener);
        putAd(mAdSlotId, fullScreenVideoAd);
        // An Activity context loads at once through loadFullScreenAd, which finds the provider
        // just stored.
        if (context instanceof Activity) {
            loadFullScreenAd(context, mAdSlotId);
        } else {
            try {
                // Other contexts start HelperActivity, passing the slot id as the "ad_solt_id"
                // extra. Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from outside an
                // Activity, and start failures are only printed.
                Intent intent = new Intent(context, HelperActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //申明的activity的 taskAffinity 属性相同的 task 中
                intent.putExtra("ad_solt_id", mAdSlotId);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads only when the provider stored for the slot is a FullScreenVideoAd; it stays in the map
     * for the later show.
     */
    public void loadFullScreenAd(Context context, String mAdSlotId) {
        AdLog.AdLogger.info("loadFullScreenAD");
        BaseAdProvider baseAdProvider = getAd(mAdSlotId);
        if (baseAdProvider != null && baseAdProvider instanceof FullScreenVideoAd) {
            FullScreenVideoAd fullScreenVideoAd = (FullScreenVideoAd) baseAdProvider;
            fullScreenVideoAd.load(context);
        }
    }

    /**
     * The provider is removed before showing, so a second call for the same slot finds nothing and
     * does nothing.
     */
    public void showFullScreenAd(Activity activity, String mAdSlotId) {
        AdLog.AdLogger.info("showFullScreenAD");
        BaseAdProvider baseAdProvider = removeAd(mAdSlotId);
        if (baseAdProvider != null && baseAdProvider instanceof FullScreenVideoAd) {
            FullScreenVideoAd fullScreenVideoAd = (FullScreenVideoAd) baseAdProvider;
            fullScreenVideoAd.show(activity);
        }
    }

    /**
     * Same remove-then-show pattern as showFullScreenAd, for reward video providers.
     */
    public void showRewardVideoAd(Activity activity, String mAdSlotId) {
        AdLog.AdLogger.info("showRewardVideoAD");
        BaseAdProvider baseAdProvider = removeAd(mAdSlotId);
        if (baseAdProvider != null && baseAdProvider instanceof RewardVideoAdLoader) {
            RewardVideoAdLoader rewardVideoAdPresenter = (RewardVideoAdLoader) baseAdProvider;
            rewardVideoAdPresenter.showRewardVideo(activity);
        }
    }

    public void showAd(ViewGroup viewGroup, String adSlotId, String mAdSlotId, AdConfigData.AdType remoteAdType, boolean hasRequestedSdk, AdCallbacks.AdShowListener adShowListener) {
        Context context = viewGroup.getContext();
        showAdInternal(context, viewGroup, adSlotId, mAdSlotId, remoteAdType, hasRequestedSdk, adShowListener);
    }

    /**
     * Passes a null container; only the splash branch hands the container on, to show.
     */
    public void showAdWithContext(Context context, String adSlotId, String mAdSlotId, AdConfigData.AdType remoteAdType, boolean hasRequestedSdk, AdCallbacks.AdShowListener adShowListener) {
        showAdInternal(context, null, adSlotId, mAdSlotId, remoteAdType, hasRequestedSdk, adShowListener);
    }

    public void showAdInternal(Context context, ViewGroup viewGroup, String adSlotId, String mAdSlotId, AdConfigData.AdType remoteAdType, boolean hasRequestedSdk, AdCallbacks.AdShowListener adShowListener) {
        AdLog.AdLogger.info("showAd:" + adSlotId);
        ToastUtils.showTestToast("showAd:" + adSlotId + ":" + mAdSlotId);
        // The map is read with adSlotId, which must equal the mAdSlotId given to loadAd for a
        // loaded provider to be found.
        BaseAdProvider baseAdProvider = getAd(adSlotId);
        if (baseAdProvider != null) {
            if (baseAdProvider instanceof SplashAdController) {
                SplashAdController splashAdPresenter = (SplashAdController) baseAdProvider;
                splashAdPresenter.setShowListener(adShowListener);
                splashAdPresenter.show(viewGroup);
                // Splash providers are removed right after show; full-screen and reward providers
                // are removed inside showFullScreenAd and showRewardVideoAd.
                removeAd(adSlotId);
            } else if (baseAdProvider instanceof FullScreenVideoAd) {
                FullScreenVideoAd fullScreenVideoAd = (FullScreenVideoAd) baseAdProvider;
                fullScreenVideoAd.setShowListener(adShowListener);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    showFullScreenAd(activity, adSlotId);
                } else {
                    // Without an Activity, HelperActivity is started with a show flag and the slot
                    // id, and the provider stays stored under that key.
                    try {
                        Intent intent = new Intent(context, HelperActivity.class);
                        intent.putExtra("IS_SHOW_TENCENT_FULL_VIDEO", true);
                        intent.putExtra("ad_solt_id", adSlotId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (baseAdProvider instanceof RewardVideoAdLoader) {
                RewardVideoAdLoader rewardVideoAdPresenter = (RewardVideoAdLoader) baseAdProvider;
                rewardVideoAdPresenter.setShowListener(adShowListener);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    showRewardVideoAd(activity, adSlotId);
                } else {
                    try {
                        Intent intent = new Intent(context, HelperActivity.class);
                        intent.putExtra("IS_SHOW_TT_REWARD_VIDEO", true);
                        intent.putExtra("ad_solt_id", adSlotId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // No stored provider: one is built without loading and stored under adSlotId, then
            // showAdInternal runs again and finds it, so the recursion goes only one level deep.
            String adType = remoteAdType.name;
            if (adSlotId.contains("splash")) {
                // For splash slots, only image_text builds a splash controller; every other type
                // builds a full-screen video provider.
                if (adType.equals("image_text")) {
                    SplashAdController splashAdPresenter = new SplashAdController(mAdSlotId, adSlotId, remoteAdType, hasRequestedSdk);
                    putAd(adSlotId, splashAdPresenter);
                } else {
                    FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(mAdSlotId, adSlotId, remoteAdType, hasRequestedSdk);
                    putAd(adSlotId, fullScreenVideoAd);
                }
                showAdInternal(context, viewGroup, adSlotId, mAdSlotId, remoteAdType, hasRequestedSdk, adShowListener);
            } else if (adSlotId.contains("reward_video")) {
                RewardVideoAdLoader rewardVideoAdPresenter = new RewardVideoAdLoader(mAdSlotId, adSlotId, remoteAdType, hasRequestedSdk);
                putAd(adSlotId, rewardVideoAdPresenter);
                showAdInternal(context, viewGroup, adSlotId, mAdSlotId, remoteAdType, hasRequestedSdk, adShowListener);
            } else if (adSlotId.contains("fullscreen_video")) {
                FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(mAdSlotId, adSlotId, remoteAdType, hasRequestedSdk);
                putAd(adSlotId, fullScreenVideoAd);
                showAdInternal(context, viewGroup, adSlotId, mAdSlotId, remoteAdType, hasRequestedSdk, adShowListener);
            } else {
                // Slot ids of no known kind fail through onShowFailed with code 20000.
                notifyPreloadStart(adShowListener);
            }
        }
    }

    private void notifyPreloadStart(AdCallbacks.AdShowListener adShowListener) {
        ToastUtils.showTestToast("先加载广告");
        // With a null listener, only the test toast is shown.
        if (adShowListener != null) {
            adShowListener.onShowFailed(20000, "先加载广告");
        }
    }
}
