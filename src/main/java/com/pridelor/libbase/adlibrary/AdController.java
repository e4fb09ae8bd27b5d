/*
 * Runs one ad slot's requests: each public show or preload method records a scene key (and, for
 * most scenes, a target container) in fields, then calls loadAd. loadAd checks network and
 * background state, makes sure ad config is available (initialising it asynchronously if needed),
 * and either asks AdDispatcher to choose an ad or falls back to fixed slot ids built in
 * loadAdByType. Chosen ads go to dispatchPreloadAd for preloads or dispatchFilteredAd for shows,
 * which route by scene to helper ad classes, the shared AdManager, or views built here. The scene
 * and container fields are read when the asynchronous callbacks run, so a later call on the same
 * controller replaces what an earlier pending request will use.
 */
package com.pridelor.libbase.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pridelor.libbase.adlibrary.ad.FallbackBannerAd;
import com.pridelor.libbase.adlibrary.ad.GdtNativeAd;
import com.pridelor.libbase.adlibrary.ad.NativeAd2;
import com.pridelor.libbase.adlibrary.ad.NativeAdHelper;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.exception.BackgroudAdException;
import com.pridelor.libbase.adlibrary.report.AdReport;
import com.pridelor.libbase.adlibrary.ui.RedPaperActivity;
import com.pridelor.libbase.adlibrary.util.RegexUtils;
import com.pridelor.libbase.adlibrary.util.ToastUtils;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;
import com.pridelor.libbase.adlibrary.view.QNetBannerView;
import com.pridelor.libbase.adlibrary.view.QNetImageView;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.AppMarketLauncher;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import qcom.common.banner.AbsLoopPagerAdapter;
import qcom.common.banner.BannerView;
import qcom.common.AdLog.AdLogger;
import qcom.common.AdLog.ResourceUtils;
import qcom.common.web.BrowserActivity;

/**
 * 广告控制器
 */
public class AdController {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    /**
     * Receives load results; it may be null, and each direct call through it below checks for null
     * first.
     */
    private final AdLoadListener loadListener;
    private final AdShowListener showListener;
    /**
     * 广告位序号
     */
    private final int slotIndex;


    /**
     * Shared AdManager singleton fetched once in the constructor; it runs the fixed-id preloads
     * and the video and splash loads and shows.
     */
    private final AdManager adLoader;


    /**
     * 开屏广告容器
     */
    private ViewGroup splashContainer;

    /**
     * 信息流广告容器
     */
    private QNetAdLayout nativeLayout;

    /**
     * banner广告容器
     */
    private ViewGroup bannerContainer;

    /**
     * 推文广告容器
     */
    private NativeAdContainer nativeContainer;

    /**
     * 红包广告容器
     */
    private ViewGroup envelopeContainer;

    /**
     * Scene key set by every public entry method. It picks the branch in loadAdByType,
     * dispatchPreloadAd and dispatchFilteredAd, and is handed to AdDispatcher. It stays null until
     * one of those methods runs.
     */
    private String sceneType;

    /**
     * 模版广告容器
     */
    private ViewGroup expressContainer;
    /**
     * 模版广告宽度
     */
    private int expressWidth;

    /**
     * The count is stored as the slot index without clamping here. Builder clamps negatives to 0,
     * and loadAdByType clamps again before building slot ids.
     */
    public AdController(int count, AdLoadListener loadListener, AdShowListener showListener) {
        this.slotIndex = count;
        this.loadListener = loadListener;
        this.showListener = showListener;
        this.adLoader = AdManager.getInstance();
    }

    /**
     * banner广告
     */
    public void showBanner(Activity activity, ViewGroup container) {
        // Unlike the other container scenes, no null check is made here. With a list result, a
        // null container is reported later as error 8005; the fallback path passes the container
        // on unchanged.
        sceneType = "banner";
        bannerContainer = container;
        loadAd(activity, true);
    }

    /**
     * 模版广告
     */
    public void showNativeExpress(Activity activity, ViewGroup container, int autoSize) {
        // A null container is reported to the show listener as 8002 and nothing is requested.
        if (container == null) {
            handleShowError(8002, "container is null");
            return;
        }

        // Kept so dispatchFilteredAd can hand it to NativeAdHelper.loadAd as the template width.
        this.expressWidth = autoSize;
        sceneType = "native_express";
        this.expressContainer = container;
        loadAd(activity, true);
    }

    /**
     * 推文广告
     */
    public void showNativeUnified(Activity activity, NativeAdContainer container) {
        if (container == null) {
            handleShowError(8002, "container is null");
            return;
        }
        this.nativeContainer = container;

        sceneType = "native_unified";
        loadAd(activity, true);
    }

    /**
     * 全屏红包广告
     */
    public void showEnvelopeFullscreen(Activity activity) {
        // Needs no container: once its image has been preloaded, the ad opens RedPaperActivity.
        sceneType = "envelope_fullscreen";
        loadAd(activity, true);
    }

    /**
     * 红包广告
     */
    public void showEnvelope(ViewGroup container) {
        if (container == null) {
            handleShowError(8002, "container is null");
            return;
        }

        this.envelopeContainer = container;
        sceneType = "envelope";
        // The container's own context drives the load and is later used to create the image view.
        loadAd(container.getContext(), true);
    }

    /**
     * 预加载开屏广告
     */
    public void showSplash(Context context) {
        sceneType = "splash";
        // Passes showAd false, so the ad is only loaded and its outcome goes to the load listener,
        // not shown.
        preloadAd(context);
    }

    /**
     * 开屏广告
     */
    public void showSplashInContainer(ViewGroup container) {
        AdLogger.d("showSplashAd container");
        if (container == null) {
            handleShowError(8002, "container is null");
            return;
        }
        splashContainer = container;
        sceneType = "splash";
        // The stored splashContainer is what adLoader.showAd later draws into; only this entry
        // method reaches the splash show path.
        loadAd(container.getContext(), true);
    }

    /**
     * 激励视频
     */
    public void preloadRewardVideo(Context context) {
        sceneType = "reward_video";
        // Preload only; a later showRewardVideo call performs the display.
        preloadAd(context);
    }

    /**
     * 激励视频
     */
    public void showRewardVideo(Context context) {
        sceneType = "reward_video";
        // Shows through adLoader.showAdWithContext, which needs only the context.
        loadAd(context, true);
    }

    /**
     * 全屏视频
     */
    public void preloadFullscreenVideo(Context context) {
        sceneType = "fullscreen_video";
        preloadAd(context);
    }

    /**
     * 全屏视频
     */
    public void showFullscreenVideo(Context context) {
        sceneType = "fullscreen_video";
        loadAd(context, true);
    }

    /**
     * 信息流广告
     */
    public void showNative(QNetAdLayout container) {
        if (container == null) {
            handleShowError(8002, "container is null");
            return;
        }
        // The layout is used only when the dispatcher returns a list-based ad; otherwise nothing
        // is bound.
        this.nativeLayout = container;
        sceneType = "native";
        loadAd(container.getContext(), true);
    }

    /**
     * 预加载广告
     */
    private void preloadAd(Context context) {
        // With showAd false, a filtered ad goes to dispatchPreloadAd and any error goes to the
        // load listener.
        loadAd(context, false);
    }

    /**
     * 加载广告
     */
    private void loadAd(Context context, boolean showAd) {
        // canShowAd has already reported the reason to both listeners before false comes back.
        if (!canShowAd(context)) {
            return;
        }

        //初始化
        AdConfigData data = AdConfigHolder.getInstance().getAdConfig();
        // With no cached config, initialisation runs first. On success the normal filtering runs;
        // on failure default ids are saved and loadAdByType uses fixed slot ids, bypassing
        // AdDispatcher.
        if (data == null) {
            AdLogger.d("adinit:adConfigData == null");
            AdInitializer.startWithCallback(context, new AdInitializer.InitListener() {
                @Override
                public void onSuccess() {
                    filterAds(context, showAd);
                }

                @Override
                public void onFailure() {
                    //加载默认广告
                    new AdIdRepository().saveDefault(context);
                    loadAdByType(context, showAd);
                }
            });
        } else {
            AdLogger.d("adinit:adConfigData != null");
            // Defaults are saved even when config exists, before filtering starts.
            new AdIdRepository().saveDefault(context);
            filterAds(context, showAd);
        }
    }

    /**
     * Logs, shows a test toast, and passes the code and message to the show listener if one was
     * given.
     */
    private void handleShowError(int code, String message) {
        AdLogger.d("adShowError:code:" + code + ":message:" + message);
        ToastUtils.showTestToast(message);

        if (showListener != null) {
            showListener.onShowFailed(code, message);
        }
    }

    private void handleLoadError(int code, String message) {
        AdLogger.d("adLoadError:code:" + code + ":message:" + message);
        // The toast appears only when the build channel string equals "cn_test"; the listener is
        // told in every case.
        if ("cn_test".equals(AdManager2.channel)) {
            ToastUtils.showTestToast(message);
        }
        if (loadListener != null) {
            loadListener.onAdError(code, message);
        }
    }

    /**
     * Fallback used when config initialisation fails. Preloads cover only splash, reward and
     * fullscreen video, always with the _01 slot. Any other scene loads nothing and gives no
     * callback.
     */
    private void loadAdByType(Context context, boolean showAd) {

        if (!showAd) {
            if (sceneType.equals("splash")) {
                String adSlotId = "splash_01";
                AdConfigData.AdType adType = new AdConfigData.AdType();
                adType.name = "image_text";
                adType.newOldLine = 5;
                String advertiseName = "byte_dance";
                adLoader.loadAd(context, advertiseName, adSlotId, adType, false, loadListener);
            } else if (sceneType.equals("reward_video")) {
                String adSlotId = "reward_video_01";
                AdConfigData.AdType adType = new AdConfigData.AdType();
                adType.name = "incentive_video";
                adType.newOldLine = 5;
                String advertiseName = "byte_dance";
                adLoader.loadAd(context, advertiseName, adSlotId, adType, false, loadListener);
            } else if (sceneType.equals("fullscreen_video")) {
                String adSlotId = "fullscreen_video_01";
                AdConfigData.AdType adType = new AdConfigData.AdType();
                adType.name = "general_video";
                adType.newOldLine = 5;
                String advertiseName = "byte_dance";
                adLoader.loadAd(context, advertiseName, adSlotId, adType, false, loadListener);
            }
        } else {

            // Negative slot indexes are treated as 0.
            int itemIndex = slotIndex;
            if (itemIndex <= 0) {
                itemIndex = 0;
            }

            String s = "";
            // Builds a two-digit suffix: index 3 gives "_03", 12 gives "_12", 0 gives "_00"; 100
            // and above keep all their digits, such as "_100".
            if (itemIndex < 10) {
                s = "_" + 0 + itemIndex;
            } else {
                s = "_" + itemIndex;
            }

            String adSlotId = "";
            AdConfigData.AdType adType = new AdConfigData.AdType();
            String advertiseName = "";
            // Each case passes useList false and null sets, so dispatchFilteredAd takes its
            // single-ad branches, with caching off.
            switch (sceneType) {
                case "native_unified": {
                    adSlotId = "native_unified" + s;
                    adType.name = "image_text";
                    advertiseName = "tencent_you_liang_hui";
                    dispatchFilteredAd(context, false, null, null, adSlotId, advertiseName, adType, false);
                    break;
                }
                case "native_express": {
                    adSlotId = "native_express" + s;
                    adType.name = "image_text";
                    advertiseName = "byte_dance";
                    dispatchFilteredAd(context, false, null, null, adSlotId, advertiseName, adType, false);
                    break;
                }
                case "banner": {
                    adSlotId = "banner" + s;
                    adType.name = "image_text";
                    advertiseName = "byte_dance";
                    dispatchFilteredAd(context, false, null, null, adSlotId, advertiseName, adType, false);
                    break;
                }
                case "splash": {
                    adSlotId = "splash" + s;
                    adType.name = "image_text";
                    advertiseName = "byte_dance";
                    dispatchFilteredAd(context, false, null, null, adSlotId, advertiseName, adType, false);
                    break;
                }

                case "reward_video": {
                    adSlotId = "reward_video" + s;
                    adType.name = "incentive_video";
                    advertiseName = "byte_dance";
                    dispatchFilteredAd(context, false, null, null, adSlotId, advertiseName, adType, false);
                    break;
                }
                case "fullscreen_video": {
                    adSlotId = "fullscreen_video" + s;
                    adType.name = "general_video";
                    advertiseName = "byte_dance";
                    dispatchFilteredAd(context, false, null, null, adSlotId, advertiseName, adType, false);
                    break;
                }
                // These scenes have no fixed fallback id, so they are reported through the show
                // listener as 700.
                case "native":
                case "envelope":
                case "envelope_fullscreen":
                    handleShowError(700, "后台服务连接错误");
                    break;
                // An unknown scene does nothing.
                default:
                    break;
            }
        }
    }

    /**
     * 过滤广告
     */
    private void filterAds(Context context, boolean showAd) {

        ToastUtils.showTestToast("筛选广告");
        AdLogger.d("筛选广告");

        // The dispatcher is given the current scene and slot index and answers through exactly one
        // of the two callbacks below.
        AdDispatcher adDispatcher = new AdDispatcher(context, sceneType, slotIndex);
        adDispatcher.setListener(new AdDispatcher.AdListener2() {
            @Override
            public void onAdReady(boolean useList, List<AdConfigData.AdvertSet> adSetList,
                                  AdConfigData.AdvertSet adSet, String adSlotId, String advertiseName,
                                  AdConfigData.AdType adType, boolean useCache) {
                AdLogger.d("筛选广告成功");
                // Preloads and shows are routed differently; errors go to the listener that
                // matches the request kind.
                if (!showAd) {
                    dispatchPreloadAd(context, useList, adSet, adSlotId, advertiseName, adType, useCache);
                } else {
                    dispatchFilteredAd(context, useList, adSetList, adSet, adSlotId, advertiseName, adType, useCache);
                }
            }

            @Override
            public void onAdError(int errorCode, String error) {
                AdLogger.d("筛选广告失败");
                if (!showAd) {
                    handleLoadError(errorCode, error);
                } else {
                    handleShowError(errorCode, error);
                }
            }
        });
        adDispatcher.requestAd();
    }

    /**
     * 分发预加载广告
     */
    private void dispatchPreloadAd(Context context, boolean useList, AdConfigData.AdvertSet adSet,
                                   String adSlotId, String advertiseName, AdConfigData.AdType adType, boolean useCache) {
        // Full AdManager2 initialisation runs before any preload.
        AdManager2.getInstance().initFull(context);

        switch (sceneType) {
            case "splash":
            case "reward_video":
            case "fullscreen_video": {
                // Only a single chosen ad is preloaded; a list result is dropped here with no
                // listener call.
                if (!useList) {
                    adLoader.loadAd(context, advertiseName, adSlotId, adType, useCache, loadListener);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 分发广告
     */
    private void dispatchFilteredAd(Context context, boolean useList, List<AdConfigData.AdvertSet> adSetList,
                                    AdConfigData.AdvertSet adSet, String adSlotId, String advertiseName, AdConfigData.AdType adType, boolean useCache) {
        // Full AdManager2 initialisation runs before any display path.
        AdManager2.getInstance().initFull(context);

        switch (sceneType) {
            case "native_express": {
                //模板广告
                NativeAdHelper nativeAdHelper = new NativeAdHelper(advertiseName,
                        adSlotId, adType, useCache);
                nativeAdHelper.setShowListener(showListener);
                // Casts the context to Activity; showNativeExpress supplies the Activity it was
                // given.
                nativeAdHelper.loadAd((Activity) context, expressContainer, expressWidth);
                break;
            }
            case "native": {
                //信息流广告
                if (useList && nativeLayout != null) {
                    showNativeAdInLayout(nativeLayout, adSet, adSlotId, advertiseName, adType);
                }
                break;
            }
            case "banner": {
                //banner广告
                if (useList) {
                    // A list result needs at least one entry and a container, otherwise error 8005
                    // is reported.
                    if (adSetList != null && !adSetList.isEmpty() && bannerContainer != null) {
                        showBannerAds(adSlotId, advertiseName, adType.name, adSetList, bannerContainer);
                    } else {
                        handleShowError(8005, "没有banner广告");
                    }
                } else {
                    // A single-ad result goes to FallbackBannerAd, which shows into the same
                    // container.
                    FallbackBannerAd fallbackBannerAd = new FallbackBannerAd(advertiseName, adSlotId, adType, useCache);
                    fallbackBannerAd.setShowListener(showListener);
                    fallbackBannerAd.show((Activity) context, bannerContainer);
                }
                break;
            }
            case "native_unified": {
                //推文
                GdtNativeAd gdtNativeAd = new GdtNativeAd(advertiseName, adSlotId, adType, useCache);
                gdtNativeAd.setShowListener(showListener);
                // Loads into the NativeAdContainer stored by showNativeUnified and casts the
                // context to Activity.
                gdtNativeAd.loadAd((Activity) context, nativeContainer);
                break;
            }
            case "envelope_fullscreen": {
                if (useList) {
                    try {
                        // Glide.with rejects a destroyed Activity, so the request stops here.
                        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                            break;
                        }
                        String imageUrl = adSet.imageUrl;
                        // The image is preloaded into Glide's cache. The red-paper screen starts
                        // only after it is ready, so the screen can show it from cache. Both
                        // callbacks return true, so Glide treats each event as handled.
                        Glide.with(context)
                                .load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        AdLogger.d("红包预加载失败");
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        AdLogger.d("红包预加载完成");
                                        String adLink = adSet.adLink;

                                        Intent intent = new Intent(context, RedPaperActivity.class);
                                        // NEW_TASK lets the screen start even when the context is
                                        // not an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("extra_ad_link", adLink);
                                        intent.putExtra("extra_ad_image_url", imageUrl);

                                        //随机
                                        intent.putExtra("extra_close_ad", isRandomHit(adSet.closeRate));
                                        intent.putExtra("extra_adslot_id", adSlotId);
                                        intent.putExtra("extra_advertise_name", advertiseName);
                                        intent.putExtra("extra_adtype_name", adType.name);
                                        context.startActivity(intent);
                                        return true;
                                    }
                                })
                                .preload();
                    } catch (Exception e) {
                        // Failures here are only printed; no listener is told.
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "envelope": {
                // As with native, a list result and a container are both needed, or nothing
                // happens.
                if (useList && envelopeContainer != null) {
                    showImageAd(envelopeContainer, adSet, adSlotId, advertiseName, adType.name);
                }
                break;
            }
            case "fullscreen_video":
            case "reward_video": {
                // Reward and fullscreen video share one display call that needs only a context.
                adLoader.showAdWithContext(context, adSlotId, advertiseName, adType, useCache, showListener);
                break;
            }
            case "splash": {
                //开屏广告
                adLoader.showAd(splashContainer, adSlotId, advertiseName, adType, useCache, showListener);
                break;
            }
        }
    }

    /**
     * 信息流广告
     *
     * @param container 承载广告的容器
     * @param adSlotId  广告位id
     * @param adType    广告展现类型
     */
    private void showNativeAdInLayout(QNetAdLayout container, AdConfigData.AdvertSet adSet, String adSlotId,
                                      String advertiseName, AdConfigData.AdType adType) {

        // Caching is turned off here whatever the dispatcher's useCache value, and both listeners
        // are attached before binding.
        NativeAd2 nativeAd = new NativeAd2(advertiseName, adSlotId, adType, false);
        nativeAd.setLoadListener(loadListener);
        nativeAd.setShowListener(showListener);
        nativeAd.bindNativeAd(container, adSet);
    }

    /**
     * 轮播图片广告
     */
    private void showBannerAds(String adSlotId, String advertiseName, String adType, List<AdConfigData.AdvertSet> adSetList, ViewGroup container) {

        // Image URLs keep the order of adSetList, so a pager position also indexes the matching ad
        // set on click.
        List<String> adImgUrlList = new ArrayList<>();
        for (AdConfigData.AdvertSet adSet : adSetList) {
            adImgUrlList.add(adSet.imageUrl);
        }

        // One report object is shared by the lifecycle callbacks and the click handler, so every
        // event is recorded against the same slot.
        AdReport report = new AdReport(adSlotId, advertiseName, adType);
        Context context = container.getContext();

        // A destroyed host Activity is reported as 8001 and no view is built.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity已经销毁
            handleShowError(8001, "activity is destroy");
            return;
        }

        // The banner layout is looked up by resource name and must inflate to a QNetBannerView.
        QNetBannerView banner = (QNetBannerView) View.inflate(context, ResourceUtils.getLayoutId(context, "qnet_ad_banner"), null);
        banner.setAdapter(new BannerPagerAdapter(adImgUrlList, banner));
        banner.setHintGravity(Gravity.CENTER_HORIZONTAL);
        // Pages advance every 3000 ms once play starts.
        banner.setPlayDelay(3000);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The 12 dp bottom padding for the page hint uses the system display metrics; at a density
        // of 3.0 it becomes 36 px.
        banner.setHintPadding(0, 0, 0, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics)));
        // Attaching reports a start and calls onAdReady; window focus reports success, starts
        // autoplay and calls onAdLoaded; detaching reports close, stops play and calls adClose.
        banner.setLifeListener(new QNetBannerView.QNetBannerLifeListener() {
            @Override
            public void onAttached() {
                report.onStart();
                if (loadListener != null) {
                    loadListener.onAdReady();
                }
            }

            @Override
            public void onWindowFocused() {
                report.onSuccess();
                banner.startPlay();
                if (showListener != null) {
                    showListener.onAdLoaded();
                }
            }

            @Override
            public void onDetached() {
                report.onClose();
                banner.stopPlay();
                if (showListener != null) {
                    showListener.adClose();
                }
            }

            @Override
            public void onClick() {
                report.onClick();
            }
        });

        banner.setOnBannerClickListener(position -> handleBannerClick(report, adSetList, context, position));
        // Whatever the container held before is replaced by the banner.
        container.removeAllViews();
        container.addView(banner);
    }

    /**
     * The raw list holds AdvertSet items; each one is cast when a page is clicked.
     */
    private void handleBannerClick(AdReport report, List adSetList, Context context, int position) {
        //开始点击
        report.onClick();

        // Click handling runs only when a show listener exists, which handleAdClick relies on when
        // it calls the listener without a check.
        if (showListener != null) {
            Object item = adSetList.get(position);
            handleAdClick(context, position, (AdConfigData.AdvertSet) item);
        }
    }

    /**
     * Chooses a click target in order. With no jump type, appmarket and qnetscheme links are
     * handled directly. With a jump type, "appMarketDetails" and "nativeAdv" are handled directly.
     * Anything else falls through to the listener and then the in-app browser.
     */
    private void handleAdClick(Context context, int position, AdConfigData.AdvertSet set) {
        String clickUrl = set.adLink;
        String jumpType = set.jumpType;
        if (TextUtils.isEmpty(jumpType)) {
            //跳转类型为空
            if (clickUrl.contains("appmarket:")) {
                String pkg = clickUrl.split("//")[1];
                AppMarketLauncher.getInstance().openMarket(context, pkg);
                return;
            } else if (clickUrl.contains("qnetscheme://com.pridelor.common")) {
                openUrl(context, clickUrl);
                return;
            }
        } else {
            //指定跳转类型
            if ("appMarketDetails".equals(jumpType)) {
                //跳到应用市场
                HashMap<String, String> params = set.appStoreParam;
                // Two store-specific keys are read from the parameter map; with no map, the click
                // just ends.
                if (params != null) {
                    AppMarketLauncher.getInstance().openMarketDetails(context,
                            params.get("mi"), params.get("huawei"));
                }
                return;
            } else if ("nativeAdv".equals(jumpType)) {
                //原生广告
                openUrl(context, clickUrl);
                return;
            }
        }

        // The listener may consume the link by returning true; otherwise only web URLs open in
        // BrowserActivity, and other links are ignored.
        if (!showListener.onLoadFailed(position, clickUrl)) {
            if (!TextUtils.isEmpty(clickUrl)) {
                if (RegexUtils.isWebUrl(clickUrl)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(clickUrl));
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the text after the first "url=" in the browser; "…?url=X" opens X. With no "url=",
     * nothing happens. If "url=" appears again, only the part between the first and second
     * occurrence is used.
     */
    public void openUrl(Context context, String url) {
        String[] split = url.split("url=");
        if (split.length < 2) {
            return;
        }
        String webUrl = split[1];
        Uri uri = Uri.parse(webUrl);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Hits when the 1 to 100 draw is at most rate, so rate 25 hits on 25 of 100 values, 0 never
     * hits, and 100 or more always hits.
     */
    private boolean isRandomHit(int rate) {
        int randomNum = randomPercent();
        if (randomNum > 0 && randomNum <= rate) {
            return true;
        }
        return false;
    }

    /**
     * 随机100%以内的概率
     */
    private int randomPercent() {
        // nextInt(100) yields 0 to 99; adding 1 gives 1 to 100.
        int x = new Random().nextInt(100);
        return x + 1;
    }

    /**
     * Builds a single clickable image view for the envelope scene and records its lifecycle
     * through one AdReport. Unlike the banner path, existing children of the container are kept.
     */
    private void showImageAd(ViewGroup container, AdConfigData.AdvertSet adSet,
                             String adSlotId, String advertiseName, String adType) {

        AdReport report = new AdReport(adSlotId, advertiseName, adType);
        String clickUrl = adSet.adLink;
        String imageUrl = adSet.imageUrl;

        Context context = container.getContext();
        // A missing context is reported as 8001.
        if (context == null) {
            //activity已经销毁
            handleShowError(8001, "activity is destroy");
            return;
        }
        QNetImageView view = new QNetImageView(context);
        view.setAdLink(clickUrl);
        view.setImageUrl(imageUrl);
        view.setLifeListener(new QNetImageView.QNetImageViewLifeListener() {
            @Override
            public void onAttached() {
                report.onStart();
            }

            @Override
            public void onWindowFocused() {
                report.onSuccess();
            }

            @Override
            public void onDetached() {
                report.onClose();
            }

            @Override
            public void onClick() {
                report.onClick();
            }
        });
        // The view is added first because ViewGroup.addView assigns default layout params. Only
        // then are they non-null and widened to fill the container, and requestLayout applies the
        // change.
        container.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.requestLayout();
    }

    /**
     * 纯图片作为banner
     */
    private static class BannerPagerAdapter extends AbsLoopPagerAdapter {
        /**
         * The adapter keeps its own copy of the URLs, so later changes to the caller's list don't
         * alter the pages.
         */
        private final List<String> imageUrls = new ArrayList<>();

        public BannerPagerAdapter(List<String> imageUrls, BannerView bannerView) {
            super(bannerView);
            this.imageUrls.addAll(imageUrls);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new ImageView is made for each requested page, stretched to full width with its
            // height following the image bounds, and Glide fills it from the URL at that position.
            ImageView imageView = new ImageView(container.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);

            Glide.with(imageView).load(imageUrls.get(position)).into(imageView);

            return imageView;
        }

        @Override
        public int getRealCount() {
            // Gives the number of real images; the base adapter's looping works from this count.
            return imageUrls.size();
        }
    }

    /**
     * 广告展示回调
     */
    public interface AdShowListener extends AdCallbacks.AdShowListener {
        /**
         * 广告展示失败
         */
        void onShowFailed(int errorCode, String errorMsg);

        /**
         * 广告展示
         */
        void onAdLoaded();

        void onAdShown();

        /**
         * 广告关闭
         */
        void adClose();

        /**
         * 处理点击链接
         *
         * @return 是否已经消费
         */
        default boolean onLoadFailed(int position, String clickUrl) {
            // By default the link is not consumed, so handleAdClick goes on to open web URLs
            // itself.
            return false;
        }
    }

    /**
     * 广告加载回调
     */
    public interface AdLoadListener extends AdCallbacks.AdLoadListener {
        /**
         * 广告加载失败
         */
        void onAdError(int errorCode, String errorMsg);

        /**
         * 广告数据加载完成
         */
        void onAdReady();
    }

    /**
     * Builds a controller; the count defaults to 1, so slot ids end in "_01" unless it is changed.
     */
    public static class Builder {
        private AdLoadListener loadListener;
        private AdShowListener showListener;
        private int count = 1;

        public Builder setCount(int count) {
            // Negative or zero counts are stored as 0.
            if (count <= 0) {
                count = 0;
            }
            this.count = count;
            return this;
        }

        public Builder setLoadListener(AdLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setShowListener(AdShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public AdController build() {
            return new AdController(count, loadListener, showListener);
        }

    }

    /**
     * Both listeners are told about a failure, 503 for no network and 505 when AdManager2 reports
     * restriction. The restriction case also sends a BackgroudAdException to CrashReporter.
     */
    public boolean canShowAd(Context context) {

        //检查网络
        boolean isConnected = isNetworkConnected(context);
        if (!isConnected) {
            AdLogger.e("网络异常");
            handleLoadError(503, "网络异常");
            handleShowError(503, "网络异常");
            return false;
        }

        if (AdManager2.isPrivacyRestricted()) {
            handleLoadError(505, "应用在后台不能加载");
            handleShowError(505, "应用在后台不能展示");
            CrashReporter.report(new BackgroudAdException("在后台加载或者展示广告"));
            return false;
        }

        return true;
    }

    /**
     * Reports true if any network the ConnectivityManager lists is in the CONNECTED state; a
     * missing service, an empty list or any exception gives false.
     */
    public boolean isNetworkConnected(Context context) {
        try {
            // Uses the application context so the lookup does not depend on which component called
            // it.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;

            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();

            if (networkInfo.length > 0)
                for (NetworkInfo networkInfo1 : networkInfo) {
                    if (networkInfo1.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            return false;
        } catch (Exception e) {
            AdLogger.e(e.getMessage());
            return false;
        }
    }

}
