/*
 * Central entry point of the ads library: a lazily created singleton whose mostly static fields
 * are filled from an AdPlatformProvider by init, which must run first for getApplication and the
 * provider-based getters. init sets up the Audience Network SDK, chains a crash handler, records
 * the install date, loads the local config and, unless isAdEnabledFromConfig is true, schedules a
 * server fetch. attachAdView gates a placement, then attachAd shows one of its units and walks the
 * fallback list on failure. requestAdConfig fetches newer config, picks a variant by supportDate
 * against the install date and hands it to AdsConfigLoader.
 */
package com.minovex.library.ads;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import okhttp3.Request;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.internal.LinkedTreeMap;
import com.minovex.library.utils.AppUtils;
import com.minovex.library.util.ContextHolder;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.util.JsonUtils;
import com.minovex.library.util.PrefUtils;
import com.minovex.library.utils.ThreadUtils;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.bean.minovex.BaseMinovexPromote;
import com.minovex.library.ads.config.AdPlacementInfo;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.config.JAdConfig;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.config.JMainConfig;
import com.minovex.library.ads.listener.AdErrorListener;
import com.minovex.library.ads.listener.AdListener2;
import com.minovex.library.ads.listener.AdLoadListener;
import com.minovex.library.ads.listener.AdTrackListener;
import com.minovex.library.ads.network.AdApiClient;
import com.minovex.library.ads.network.bean.AdCommonResponse;
import com.minovex.library.ads.network.rxutil.SchedulerTransformer;
import com.minovex.library.ads.network.rxutil.subscriber.AdResponseSubscriber;
import com.minovex.promotion.PromotionManager;
import com.log.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class AdsManager {
    private static final String TAG = "ads";
    private static String splashPlacementKey = "splash";
    /**
     * Preference key for the last config version accepted from the server; it is sent with each
     * request and is only ever raised.
     */
    private static String configVersionKey = "adsConfigVersion";
    private static boolean hasSubscriptionCheck;
    /**
     * When true, getLoadDelay returns 0 instead of a random wait.
     */
    private static boolean loadConfigImmediately;
    private static Application application;
    private static boolean isDebug;
    /**
     * Minimum milliseconds between server config loads; -1 makes canLoadAdConfig allow a load
     * every time.
     */
    private static long loadServerConfigInterval;
    private static boolean isAdEnabled;
    private static boolean planOneEnabled;
    private static boolean planTwoEnabled;
    private static AdPlatformProvider initConfig;
    private static String[] noAdPlacements;
    private static String[] subscribedPlacements;
    private static String[] supportedAdPlatforms;
    /**
     * Placements still allowed for a device in the test-no-ad group; null or empty blocks every
     * placement for that group.
     */
    private static String[] testNoAdWhiteList;
    private static AdTrackListener eventListener;
    private static AdErrorListener exceptionListener;
    private static AdLoadListener adLifecycleListener;
    /**
     * Set by initTestNoAd and persisted under adTestNoAd, so a device stays in the same group
     * across launches.
     */
    private static boolean isTestNoAd;
    /**
     * Placements whose show events notifyAdEvent keeps from the load listener.
     */
    private static String[] noAutoShowPlacements;
    /**
     * Unlike the static settings, these four are instance fields, set by applyInitConfig on the
     * singleton that init runs on.
     */
    private boolean showOnLaunch;
    private boolean showOnResume;
    private boolean showOnBack;
    private boolean showOnFinish;

    /**
     * True only on the launch where init finds no isFirstTimeForUser preference; init writes false
     * right after reading it.
     */
    private static boolean isFirstTime = true;
    /**
     * appId and appKey are handed out only when isRelease() is false.
     */
    private static String appId, appKey, deviceId;
    private static AdsManager instance;

    private AdsManager() {

    }

    /**
     * Creates the singleton once with double-checked locking; creating it does not initialise
     * anything, init must still be called.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Throws when application is null, so every later step can rely on the stored static
     * application.
     */
    public AdsManager init(Application application, AdPlatformProvider initConfig) {
        if (application == null) {
            Logger.info("application is null");
            throw new RuntimeException("you must init AdsManager with application");
        }
        AdsManager.application = application;
        ContextHolder.init(application);
        // The Audience Network SDK's test mode follows the provider's release flag, and these
        // settings are applied before AudienceNetworkAds.initialize.
        AdSettings.setTestMode(!initConfig.isRelease());
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);
        AudienceNetworkAds.initialize(AdsManager.application);
        installExceptionHandler();
        // Must precede PromotionManager and the scheduling below, because isRelease() and
        // isAdEnabledFromConfig read the provider and flags stored here.
        applyInitConfig(initConfig);

        PromotionManager.getInstance().init(application, application.getPackageName(),
            AppUtils.getVersionName(), AppUtils.getVersionCode(), AdsManager.isRelease());

        // recordInstallDate tells a fresh install by the absence of isFirstTimeForUser, so it must
        // stay before the put below.
        recordInstallDate();
        // Reads true only when the key is absent, then stores false, so isFirstTime is true on one
        // launch only.
        isFirstTime = PrefUtils.get("isFirstTimeForUser", true);
        PrefUtils.put("isFirstTimeForUser", false);
        AdsConfigLoader.getInstance().loadConfig();
        // schedule fetching the ad config from the server
        if (!isAdEnabledFromConfig()) {
            // A non-release build or an upgraded apk requests after a fixed 10 s; otherwise
            // loadAdConfigIfNeeded runs after getLoadDelay's random wait and adds its own 10 s
            // before requesting.
            if (shouldLoadConfigNow()) {
                ThreadUtils.getMainHandler().postDelayed(this::requestAdConfig, 10000);
            } else {
                ThreadUtils.getMainHandler().postDelayed(this::loadAdConfigIfNeeded, getLoadDelay());
            }
        }
        return this;
    }

    public static Context getContext() {
        return getApplication();
    }

    /**
     * Throws until init has stored an application; getContext inherits the same precondition.
     */
    public static Application getApplication() {
        if (application == null) {
            throw new RuntimeException("");
        }
        return application;
    }

    /**
     * Logs and returns an empty string when the provider is missing; getAppKeyFromConfig below
     * does the same.
     */
    String getAppIdFromConfig() {
        if (initConfig != null) {
            return initConfig.getAdKeyOverride();
        } else {
            Logger.debug(TAG, "sInitConfig is null, may be this is a but because you not init the adslibrary");
            return "";
        }
    }

    String getAppKeyFromConfig() {
        if (initConfig != null) {
            return initConfig.getAdKeySecondary();
        } else {
            Logger.debug(TAG, "sInitConfig is null, may be this is a but because you not init the adslibrary");
            return "";
        }
    }

    /**
     * Returns true only when an error listener was set and received the throwable.
     */
    public static boolean reportException(Throwable t) {
        if (exceptionListener != null) {
            exceptionListener.onError(t);
            return true;
        }
        return false;
    }

    /**
     * Show events are withheld for placements in noAutoShowPlacements; false means nothing was
     * forwarded, for that reason or because the listener or ad is null.
     */
    public static boolean notifyAdEvent(AbsAd absAd) {
        if (adLifecycleListener != null && absAd != null) {
            if (!shouldSkipAutoShow(absAd)) {
                adLifecycleListener.onAdShow(absAd);
                return true;
            }
        }
        return false;
    }

    public static boolean notifyAdFailed(AbsAd absAd) {
        if (adLifecycleListener != null && absAd != null) {
            adLifecycleListener.onAdFailed(absAd);
            return true;
        }
        return false;
    }

    public static boolean logEvent(String category, String action, String data) {
        if (eventListener != null) {
            eventListener.onLogEvent(category, action, data);
            return true;
        }
        return false;
    }

    /**
     * Unlike logAdError, a null extra suppresses the event here.
     */
    public static boolean logAdEvent(AbsAd absAd, String extra) {
        if (eventListener != null && extra != null) {
            eventListener.onAdRequestEvent(absAd, extra);
            return true;
        }
        return false;
    }

    public static boolean logAdError(AbsAd absAd, String extra) {
        if (eventListener != null) {
            eventListener.onAdEvent(absAd, extra);
            return true;
        }
        return false;
    }

    /**
     * Loads the local config lazily when attachAdView runs before AdsConfig has been initialised.
     */
    private static void checkInit() {
        if (!AdsConfig.isInited()) {
            AdsConfigLoader.getInstance().loadConfig();
        }
    }

    /**
     * A stored group is reused unless the config's testNoAdPercentage is -1, which clears it.
     * Without a stored value, the device joins when the current time mod 100 is below the
     * percentage: with 20, values 0 to 19 qualify, about one device in five; with -1 none qualify.
     * The result is stored either way.
     */
    public static void initTestNoAd() {
        if (PrefUtils.contains("adTestNoAd")) {
            if (AdsConfig.getInstance().testNoAdPercentage == -1) {
                PrefUtils.remove("adTestNoAd");
                isTestNoAd = false;
            } else {
                isTestNoAd = PrefUtils.get("adTestNoAd", false);
            }
        } else {
            isTestNoAd = ((System.currentTimeMillis()) % 100) < AdsConfig.getInstance().testNoAdPercentage;
            PrefUtils.put("adTestNoAd", isTestNoAd);
        }
        if (isTestNoAd) {
            Logger.debug(TAG, "i am test no ad");
        }
    }

    private static boolean isTestNoAd() {
        return isTestNoAd;
    }

    /**
     * True only on the first launch and only when the config asks for no ads on it.
     */
    public static boolean shouldSkipAdsFirstTime() {
        return isFirstTime && AdsConfig.getInstance().donotShowAdFirstTime;
    }

    public static boolean hasSubscription() {
        return hasSubscriptionCheck;
    }

    /**
     * With a non-empty subscribed list, the pseudo-placement all matches without scanning the
     * list; a null or empty list matches nothing, not even all.
     */
    public static boolean isSubscribedPlacement(String placement) {
        if (placement == null) {
            return false;
        }
        if (subscribedPlacements == null || subscribedPlacements.length == 0) {
            return false;
        }
        if ("all".equals(placement)) {
            return true;
        }
        for (String s : subscribedPlacements) {
            if (placement.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against the provider's blacklist, which init must have set.
     */
    public static boolean isNoAdPlacement(String placement) {
        for (String s : noAdPlacements) {
            if (placement.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Outside the test-no-ad group every non-null placement passes; inside it only placements in
     * testNoAdWhiteList do.
     */
    public static boolean isPlacementAllowed(String placementKey) {
        if (placementKey == null) {
            return false;
        }
        if (isTestNoAd()) {
            if (testNoAdWhiteList == null || testNoAdWhiteList.length == 0) {
                return false;
            } else {
                for (String s : testNoAdWhiteList) {
                    if (placementKey.equals(s)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Single-unit loading with no remove animation and no excluded platform.
     */
    public static boolean attachAdView(Context context, String placement, ViewGroup viewGroup,
                                       AdListener2 listener) {
        return attachAdView(context, placement, viewGroup, listener, false, null, null);
    }


    /**
     * Returns true once a unit has been handed to attachAd, not when an ad is actually shown;
     * false means a gate rejected the placement or it has no units.
     */
    public static boolean attachAdView(Context context, String placement, ViewGroup viewGroup,
                                       AdListener2 listener, boolean isLoadMultipleOneTime, final Animator removeAnimator, String exceptOnePlatform) {
        // Wraps the caller's listener so a null listener is tolerated and removeAnimator starts on
        // close when there is a container; with no listener, shouldShowAd answers false here.
        AdListener2 listener2 = new AdListener2() {

            @Override
            public void onAdLoaded(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdLoaded(absAd);
                }
            }

            @Override
            public void onAdClosed(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdClosed(absAd);
                }
                if (viewGroup != null) {
                    if (removeAnimator != null) {
                        removeAnimator.start();
                    }
                }
            }

            @Override
            public void onAdLoadFailed(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdLoadFailed(absAd);
                }
            }

            @Override
            public void onAdShown(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdShown(absAd);
                }
            }

            @Override
            public void onAdImpression(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdImpression(absAd);
                }
            }

            @Override
            public boolean shouldShowAd(AbsAd absAd) {
                if (listener != null) {
                    return listener.shouldShowAd(absAd);
                }
                return false;
            }

            @Override
            public void onAdClicked(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdClicked(absAd);
                }
            }

            @Override
            public void onAdLoadDuration(AbsAd absAd, long duration) {
                if (listener != null) {
                    listener.onAdLoadDuration(absAd, duration);
                }
            }
        };

        checkInit();
        // Gates run in order: first launch, test-no-ad group, subscription, then config lookup and
        // the placement's enable flag.
        if (shouldSkipAdsFirstTime()) {
            Logger.error(TAG, "attachAdView, ads disabled for first time");
            return false;
        }
        if (!isPlacementAllowed(placement)) {
            return false;
        }
        // A subscriber only sees ads in placements on the subscribed list.
        if (AdsManager.hasSubscription() && !isSubscribedPlacement(placement)) {
            Logger.error(TAG, "the user has subscription, not show ads");
            return false;
        }
        AdPlacementInfo adPositionInfo = AdsConfig.getInstance().getAdPositionInfo(placement);
        if (adPositionInfo == null) {
            Logger.error(TAG, "show banner ads, placementKey info is null:" + placement);
            return false;
        }
        if (!adPositionInfo.placementEnable) {
            Logger.error(TAG, "show banner ads, placementKey disabled");
            return false;
        }
        Logger.error(TAG, "attachAdView, placementKey:" + adPositionInfo.placementKey);
        if (adPositionInfo.optionAdUnit != null && adPositionInfo.optionAdUnit.size() > 0) {
            // In multi-load mode with a container, the first unit that is already ready is
            // attached directly; if none is ready, loading falls through to the first unit as in
            // single mode.
            if (viewGroup != null && isLoadMultipleOneTime) {
                for (AbsAd absAd : adPositionInfo.optionAdUnit) {
                    if (absAd != null && absAd.isReady()) {
                        AdsManager.attachAd(context, absAd, placement, viewGroup, listener2, true, exceptOnePlatform);
                        return true;
                    }
                }
            }
            // Loading starts at index 0; attachAd moves on to later units when one fails.
            AdsManager.attachAd(context, adPositionInfo.optionAdUnit.get(0), placement, viewGroup, listener2, isLoadMultipleOneTime, exceptOnePlatform);
            return true;
        }
        return false;
    }

    /**
     * Destroys every unit of the placement except interstitials, after the same first-launch and
     * subscription gates attachAdView uses; the test-no-ad check is not applied here.
     */
    public static void clearAdView(String placement) {
        if (placement == null) {
            return;
        }
        if (shouldSkipAdsFirstTime()) {
            Logger.error(TAG, "clearAdView, ads disabled for first time");
            return;
        }
        if (AdsManager.hasSubscription() && !isSubscribedPlacement(placement)) {
            Logger.error(TAG, "the user has subscription, not show ads");
            return;
        }
        AdPlacementInfo adPositionInfo = AdsConfig.getInstance().getAdPositionInfo(placement);
        if (adPositionInfo == null) {
            Logger.error(TAG, "show banner ads, placementKey info is null:" + placement);
            return;
        }

        for (AbsAd absAd : adPositionInfo.optionAdUnit) {
            if (!(absAd instanceof AbsInterAd)) {
                absAd.destroy();
            }
        }
    }


    /**
     * Defaults to true before init, so release behaviour, such as withholding appId and appKey,
     * applies until a provider is set.
     */
    public static boolean isRelease() {
        if (initConfig == null) {
            Logger.info("sInitConfig is null");
            return true;
        }
        return initConfig.isRelease();
    }

    public static boolean isTestMode() {
        if (initConfig == null) {
            Logger.info("sInitConfig is null");
            return false;
        }
        return initConfig.isTestMode();
    }

    /**
     * Before init, falls back to the server.adserver system property or a built-in default URL;
     * the test URL getter below works the same way.
     */
    public static String getAdServerUrl() {
        if (initConfig == null) {
            Logger.info("sInitConfig is null");
            return System.getProperty("server.adserver", "http://adserver.example/");
        }
        return initConfig.getBaseUrl();
    }

    public static String getTestAdServerUrl() {
        if (initConfig == null) {
            Logger.info("sInitConfig is null");
            return System.getProperty("server.adserver_test", "http://adserver-test.example/");
        }
        return initConfig.getTestBaseUrl();
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static String getAppAlias() {
        return initConfig == null ? null : initConfig.getAppAlias();
    }

    /**
     * Requires init to have set the provider; getDefaultConfigFileName has the same precondition.
     */
    String getConfigFileName() {
        return initConfig.getConfigFileName();
    }

    String getDefaultConfigFileName() {
        return initConfig.getConfigPath();
    }

    public static String[] getSupportedAdPlatforms() {
        return supportedAdPlatforms;
    }


    /**
     * Null in release builds, and also before init because isRelease() is then true.
     */
    public static String getAppId() {
        if (isRelease()) {
            return null;
        }
        return appId;
    }

    public static String getAppKey() {
        if (isRelease()) {
            return null;
        }
        return appKey;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * True only in non-release builds with ads enabled by the provider; init skips scheduling the
     * server fetch when this is true.
     */
    boolean isAdEnabledFromConfig() {
        return !isRelease() && isAdEnabled;
    }

    /**
     * Building is delegated to the provider; null when the unit or the provider is missing.
     */
    public AbsAd buildAd(JAdUnitConfig adUnit) {
        if (adUnit == null) {
            return null;
        }
        if (initConfig != null) {
            return initConfig.buildAd(adUnit);
        }
        return null;
    }

    /**
     * Outside the !isRelease() && isDebug case, the plan is chosen once from the parity of the
     * current time (about 50/50) and persisted, so a device keeps the same plan across launches.
     */
    public boolean shouldUsePlanTwo() {
        if (isRelease() || !isDebug) {
            if (PrefUtils.contains("whichPlanShouldBeUse")) {
                // Only a stored 2 selects plan two; a stored 1 or the default -1 selects plan one.
                return PrefUtils.get("whichPlanShouldBeUse", -1) == 2;
            } else {
                if (System.currentTimeMillis() % 2 == 0) {
                    PrefUtils.put("whichPlanShouldBeUse", 1);
                    return false;
                } else {
                    PrefUtils.put("whichPlanShouldBeUse", 2);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Release builds report both plans disabled whatever the provider says.
     */
    public boolean isPlanOneEnabled() {
        return !isRelease() && planOneEnabled;
    }

    public boolean isPlanTwoEnabled() {
        return !isRelease() && planTwoEnabled;
    }

    public boolean getShowOnLaunch() {
        return showOnLaunch;
    }

    public boolean getShowOnResume() {
        return showOnResume;
    }

    public boolean getShowOnBack() {
        return showOnBack;
    }

    public boolean getShowOnFinish() {
        return showOnFinish;
    }

    /**
     * Sets a fresh wrapper listener on the unit and shows it according to its type. Failures and
     * clicks re-enter attachAd with the caller's listener, so each attempt gets its own wrapper
     * around the same caller.
     */
    private static void attachAd(Context context, AbsAd absAd, String placement, ViewGroup viewGroup,
                                 AdListener2 listener, boolean isLoadMultiple, String exceptOnePlatform) {
        if (absAd == null) {
            Logger.debug(TAG, "ad is null, attach ad failed");
            return;
        }
        AdListener2 listener2 = new AdListener2() {

            @Override
            public void onAdLoaded(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdLoaded(absAd);
                }
            }

            @Override
            public void onAdClosed(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdClosed(absAd);
                }
            }

            @Override
            public void onAdLoadFailed(AbsAd absAd) {
                // handed records whether a fallback unit took over; only when none did is the
                // failure passed on.
                boolean handed = false;
                AdPlacementInfo adPositionInfo = AdsConfig.getInstance().getAdPositionInfo(placement);
                if (adPositionInfo.optionAdUnit != null) {
                    // Multi-load mode first tries any ready unit, scanning from the start, whose
                    // platform is known and differs from exceptOnePlatform.
                    if (isLoadMultiple && viewGroup != null) {

                        for (int i = 0; i < adPositionInfo.optionAdUnit.size(); i++) {
                            AbsAd absAd2 = adPositionInfo.optionAdUnit.get(i);
                            if (absAd2 != null && absAd2.isReady()) {
                                if (absAd2.adUnitPlatform == null || absAd2.adUnitPlatform.equals(exceptOnePlatform)) {
                                    continue;
                                }
                                AdsManager.attachAd(context, absAd2, placement, viewGroup, listener, true, exceptOnePlatform);
                                return;
                            }
                        }

                    }
                    // Otherwise the next unit in list order is tried. For units A, B, C: A failing
                    // attaches B; C failing gives index 2, there is no index 3, so the caller
                    // hears the failure. An ad not in the list gives -1 and is reported as well.
                    int index = adPositionInfo.optionAdUnit.indexOf(absAd);
                    Logger.debug(TAG, "attachAdView onAdLoadFailed index:"
                        + index + " placementKey:" + adPositionInfo.placementKey);
                    if (index >= 0) {
                        if (index + 1 <= adPositionInfo.optionAdUnit.size() - 1) {
                            AdsManager.attachAd(context, adPositionInfo.optionAdUnit.get(index + 1),
                                placement, viewGroup, listener, isLoadMultiple, exceptOnePlatform);
                            handed = true;
                        }
                    }
                }

                if (!handed) {
                    if (listener != null) {
                        listener.onAdLoadFailed(absAd);
                    }
                }
            }

            @Override
            public void onAdShown(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdShown(absAd);
                }
            }

            @Override
            public void onAdImpression(AbsAd absAd) {
                if (listener != null) {
                    listener.onAdImpression(absAd);
                }
            }

            @Override
            public boolean shouldShowAd(AbsAd absAd) {
                if (listener != null) {
                    return listener.shouldShowAd(absAd);
                }
                // Unlike attachAdView's wrapper, this one lets the ad show when no listener is
                // set.
                return true;
            }

            // A click restarts the placement from its first unit, so the container receives a new
            // ad.
            @Override
            public void onAdClicked(AbsAd absAd) {
                Logger.debug(TAG, "reloadPlacementAd: click ad and refresh ad again" + absAd.getAdLog());
                AdPlacementInfo adPositionInfo = AdsConfig.getInstance().getAdPositionInfo(placement);
                Logger.debug(TAG, "reloadPlacementAd: request ad:" + placement);
                if (adPositionInfo == null || adPositionInfo.optionAdUnit == null) {
                    return;
                }
                AdsManager.attachAd(context, adPositionInfo.optionAdUnit.get(0), placement, viewGroup, listener, isLoadMultiple, exceptOnePlatform);
            }

            @Override
            public void onAdLoadDuration(AbsAd absAd, long duration) {
                if (listener != null) {
                    if (absAd != null) {
                        listener.onAdLoadDuration(absAd, duration);
                    }
                }
            }
        };

        // Set before any show path so the excluded-platform branch below and the ad's own
        // callbacks both go through the fallback logic above.
        absAd.setAdListener(listener2);
        if (absAd instanceof AbsBannerAd) {
            Logger.debug(TAG, "attach banner ad:" + absAd);
            AbsBannerAd bannerAd = (AbsBannerAd) absAd;
            try {
                // A banner from the excluded platform is treated as a load failure, which moves on
                // to the next unit.
                if (absAd.adUnitPlatform != null && absAd.adUnitPlatform.equals(exceptOnePlatform)) {
                    Logger.debug(TAG, "this ad platform is " + exceptOnePlatform + ", can not show, skip and just call back load failed");
                    listener2.onAdLoadFailed(absAd);
                    return;
                }
                // A banner that is already ready reports loaded at once, before showAds places it
                // in the container.
                if (bannerAd.isReady() && listener != null) {
                    listener.onAdLoaded(bannerAd);
                }
                bannerAd.showAds(context, viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is rethrown only when isRelease() is false; when it is true it
                // is just printed.
                if (!AdsManager.isRelease()) {
                    throw new IllegalArgumentException("showAds Exception!!!");
                }
            }
        } else if (absAd instanceof AbsInterAd) {
            Logger.debug(TAG, "attach inter ad");
            ((AbsInterAd) absAd).requestAndShow(context);
        } else if (absAd instanceof BaseMinovexPromote) {
            ((BaseMinovexPromote) absAd).show(context, viewGroup);
        }
    }

    /**
     * Runs after getLoadDelay's wait; when the refresh interval has not passed, no request is made
     * on this launch.
     */
    private void loadAdConfigIfNeeded() {
        Logger.debug(TAG, "begin to load ad config if should");
        if (!canLoadAdConfig()) {
            return;
        }
        ThreadUtils.getMainHandler().postDelayed(this::requestAdConfig, 10000);
    }


    /**
     * Sends the stored config version; a reply lacking config or adConfig, or one whose version is
     * not higher, leaves the local config unchanged.
     */
    private void requestAdConfig() {
        Logger.debug(TAG, "load ad config, really send a request");
        final int currentConfigVersion = PrefUtils.get(configVersionKey, 0);
        AdApiClient.getAdApi().getAdConfig(String.valueOf(currentConfigVersion)).compose(SchedulerTransformer.getSchedulerTransformer())
            .subscribe(new AdResponseSubscriber<AdCommonResponse>() {
                @Override
                public void onSuccess(AdCommonResponse re) {
                    //广告配置载入成功
                    Logger.debug(TAG, "load ad config server success :-)");
                    // Written on every successful reply, even an empty one, so canLoadAdConfig and
                    // shouldLoadConfigNow throttle later launches from this point.
                    PrefUtils.put("lastLoadServerAdTime", System.currentTimeMillis());
                    PrefUtils.put("oldLoadAdVersionCode", AppUtils.getVersionCode());
                    LinkedTreeMap data = null;
                    JMainConfig commonResponse = null;
                    if (re != null) {
                        Logger.verbose(re);
                        data = (LinkedTreeMap) re.getData();
                        Logger.verbose(data);
                        String dataJson = JsonUtils.toJson(data);
                        Logger.verbose(dataJson);
                        commonResponse = JsonUtils.fromJson(dataJson, JMainConfig.class);
                        Logger.verbose(commonResponse);
                    }
                    Logger.debug(commonResponse);

                    if (commonResponse == null || commonResponse.getConfig() == null
                        || commonResponse.getConfig().getAdConfig() == null) {
                        Logger.debug("load ad config from server, but config is empty, maybe you your local config version is same the server config version. local config version:" + currentConfigVersion);
                        return;
                    }

                    int configVersion = commonResponse.getConfigVersion();
                    // Equal versions are rejected too, so a stored version of 5 accepts only 6 or
                    // higher.
                    if (configVersion <= currentConfigVersion) {
                        Logger.debug("load ad config, this config version is too old, and not update local config");
                    } else {
                        PrefUtils.put(configVersionKey, configVersion);
                        JAdConfig jAdConfig = commonResponse.getConfig().getAdConfig();
                        Logger.debug(TAG, jAdConfig);

                        Logger.debug(data);
                        // The top-level config map is the default; a dated variant below may
                        // replace it.
                        LinkedTreeMap rootConfig = (LinkedTreeMap) data.get("config");

                        // Every top-level map carrying supportDate becomes a candidate; the
                        // TreeSet orders them newest first and, since equal dates compare as 0,
                        // keeps only the first entry added for each date.
                        Set keySet = data.keySet();
                        TreeSet<SupportDateEntry> supportDateEntries = new TreeSet<>();
                        for (Object s : keySet) {
                            Object o = data.get(s);
                            if (o instanceof LinkedTreeMap) {
                                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) o;
                                if (linkedTreeMap.containsKey("supportDate")) {
                                    SupportDateEntry supportDateEntry = new SupportDateEntry();
                                    supportDateEntry.config = o;
                                    Object supportDate = linkedTreeMap.get("supportDate");
                                    supportDateEntry.supportDate = parseSupportDate(supportDate.toString());
                                    supportDateEntries.add(supportDateEntry);
                                }
                            }
                        }

                        // Defaults to 0 when recordInstallDate has stored nothing.
                        long installDate = PrefUtils.get("INSTALL_DATE", 0L);

                        Logger.debug(TAG, "installDate:" + installDate);


                        // Picks the newest variant dated before the install: variants at times 100
                        // and 300 with an install at 200 select 100. Users given the year 1900
                        // install date never match any variant and keep the default config.
                        for (SupportDateEntry supportDateEntry : supportDateEntries) {
                            Logger.debug(TAG, "traverse installDate:" + installDate);
                            if (installDate > supportDateEntry.supportDate) {
                                Logger.debug(TAG, "find installDate:" + installDate);
                                rootConfig = (LinkedTreeMap) supportDateEntry.config;
                                break;
                            }
                        }
                        // appConfig below is still taken from the top-level config even when a
                        // dated variant was chosen.
                        AdsConfigLoader.onConfigReceived(rootConfig);
                        if (jAdConfig.appConfig != null) {
                            AdsConfigLoader.getInstance().setAppConfigJson(JsonUtils.toJson(jAdConfig.appConfig));
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    //广告配置载入失败
                    Logger.warn(TAG, "load ad config from server failed :-(");
                    e.printStackTrace();
                }
            });
    }

    /**
     * Parses in the device's default time zone; empty or unparseable text yields 0, so such a
     * variant matches any install date above 0.
     */
    private long parseSupportDate(String supportDate) {
        if (DeviceUtils.isEmpty(supportDate)) {
            return 0;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(supportDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * With an interval of 3,600,000 ms and a last load 1,200,000 ms ago, the load is skipped and
     * the log reports 2400 s left; a stored 0, meaning never loaded, passes any shorter interval.
     */
    private boolean canLoadAdConfig() {
        if (loadServerConfigInterval == -1) {
            Logger.debug(TAG, "load ad config: load server ad every time, you can not load ad config every time by getLoadServerConfigInterval() in InitConfig");
            return true;
        }
        long lastLoadServerAdTime = PrefUtils.get("lastLoadServerAdTime", 0L);
        long nowTime = System.currentTimeMillis();
        long deltaTime = nowTime - lastLoadServerAdTime;
        if (deltaTime > loadServerConfigInterval) {
            Logger.info(TAG, "load ad config from server success :-)");
            return true;
        } else {
            Logger.warn(TAG, "load ad config from server too frequently, not load this time. Will load ad config in " + ((loadServerConfigInterval - deltaTime) / 1000) + "s");
            return false;
        }
    }


    /**
     * True when the ad's placementKey is listed; null entries in the list are skipped.
     */
    private static boolean shouldSkipAutoShow(AbsAd absAd) {
        if (noAutoShowPlacements == null || noAutoShowPlacements.length == 0) {
            return false;
        }
        for (String autoShowPlacement : noAutoShowPlacements) {
            if (autoShowPlacement != null && autoShowPlacement.equals(absAd.placementKey)) {
                Logger.debug(TAG, "not auto send show event to this position");
                return true;
            }
        }
        return false;
    }

    /**
     * The longer since the last server load, the shorter the random wait: over 3 days up to 60 s,
     * over 2 days up to 5 min, over 1 day up to 10 min, over 12 h up to 30 min, otherwise up to 60
     * min. A last load 30 hours ago gives a wait below 600,000 ms; never loaded counts as over 3
     * days. The largest int product, 259,200,000, stays in range.
     */
    private long getLoadDelay() {
        if (loadConfigImmediately) {
            Logger.warn(TAG, "load ad config immediately, not random, not suggest");
            return 0;
        }
        long lastLoadTime = PrefUtils.get("lastLoadServerAdTime", 0L);
        long delay = System.currentTimeMillis() - lastLoadTime;
        if (delay > 1000 * 60 * 60 * 24 * 3) {
            return new Random().nextInt(60000);
        } else if (delay > 1000 * 60 * 60 * 24 * 2) {
            return new Random().nextInt(60000 * 5);
        } else if (delay > 1000 * 60 * 60 * 24) {
            return new Random().nextInt(60000 * 10);
        } else if (delay > 1000 * 60 * 60 * 12) {
            return new Random().nextInt(60000 * 30);
        } else {
            return new Random().nextInt(60000 * 60);
        }
    }

    /**
     * Keeps the handler installed before this one and passes every exception it does not drop on
     * to that handler.
     */
    private void installExceptionHandler() {
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaughtException(originalHandler, t, e));
    }

    /**
     * Matching GMS result exceptions are dropped entirely: they are neither reported to the error
     * listener nor passed on.
     */
    private void handleUncaughtException(Thread.UncaughtExceptionHandler originalHandler, Thread t, Throwable e) {
        if (!isGmsResultException(t, e)) {
            reportException(e);
            originalHandler.uncaughtException(t, e);
        }
    }

    /**
     * Never matches on thread id 1, so those crashes always propagate; on other threads it needs a
     * top stack frame in com.google.android.gms and a message containing Results have already been
     * set.
     */
    private boolean isGmsResultException(Thread t, Throwable e) {
        if (e == null || t.getId() == 1) {
            return false;
        }
        return e.getStackTrace() != null && e.getStackTrace().length > 0
            && e.getStackTrace()[0].toString().contains("com.google.android.gms")
            && e.getMessage() != null
            && e.getMessage().contains("Results have already been set");
    }

    /**
     * No isFirstTimeForUser key means a fresh install, which gets the current time; a key without
     * a date marks an earlier user, given a date in the year 1900 so that no dated config variant
     * applies.
     */
    private void recordInstallDate() {
        if (!PrefUtils.contains("INSTALL_DATE")) {
            if (!PrefUtils.contains("isFirstTimeForUser")) {
                PrefUtils.put("INSTALL_DATE", System.currentTimeMillis());
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 1900);
                PrefUtils.put("INSTALL_DATE", calendar.getTimeInMillis());
            }
        }
    }

    /**
     * Loads without the random delay either when isRelease() is false or when the installed
     * version code is higher than the one stored at the last successful load.
     */
    private boolean shouldLoadConfigNow() {
        if (!AdsManager.isRelease()) {
            Logger.debug(TAG, "load ad config, this is debug, not delay");
            return true;
        }
        // A stored 0, meaning no successful load yet, makes any positive version code count as
        // new.
        int versionCode = PrefUtils.get("oldLoadAdVersionCode", 0);
        int delta = AppUtils.getVersionCode() - versionCode;
        if (delta > 0) {
            // if this is a new apk, load ad config immediately
            Logger.debug(TAG, "you are a new apk file, load ad config immediately");
            return true;
        }
        return false;
    }

    /**
     * Throws on a null provider; otherwise reads each provider value once into these fields, so
     * later changes to those values inside the provider are not seen.
     */
    private void applyInitConfig(AdPlatformProvider config) {
        if (config == null) {
            Logger.info("initConfig is null");
            throw new RuntimeException("you must init InitConfig with InitConfig");
        } else {
            initConfig = config;
            eventListener = initConfig.getAdTrackListener();
            exceptionListener = initConfig.getErrorListener();
            adLifecycleListener = initConfig.getLoadListener();
            noAdPlacements = initConfig.getBlacklistKeys();
            subscribedPlacements = initConfig.getSubscribedPlacements();
            supportedAdPlatforms = initConfig.getWhitelistKeys();
            testNoAdWhiteList = initConfig.getTestNoAdPlacements();
            splashPlacementKey = initConfig.getSplashPlacement();
            noAutoShowPlacements = initConfig.getNoAutoShowPlacements();
            isAdEnabled = initConfig.isAdEnabled();
            appId = initConfig.getAppId();
            appKey = initConfig.getAppKey();
            deviceId = initConfig.getDeviceId();
            loadServerConfigInterval = initConfig.getConfigRefreshInterval();
            isDebug = initConfig.isDebugLogEnabled();
            planOneEnabled = initConfig.isPlanOneEnabled();
            planTwoEnabled = initConfig.isPlanTwoEnabled();
            hasSubscriptionCheck = initConfig.hasSubscription();
            loadConfigImmediately = initConfig.isLoadConfigImmediately();
            showOnLaunch = initConfig.isShowOnLaunch();
            showOnResume = initConfig.isShowOnResume();
            showOnBack = initConfig.isShowOnBack();
            showOnFinish = initConfig.isShowOnFinish();
            Logger.debug(TAG, "init initConfig success");
        }
    }

    /**
     * Does nothing before init; afterwards the provider configures the given request builder.
     */
    public static void setLogInterceptor(Request.Builder interceptor) {
        if (initConfig != null) {
            initConfig.configureHttp(interceptor);
        }
    }

    // ordered by support date, newest first
    private static class SupportDateEntry implements Comparable {
        Object config;
        long supportDate;

        @Override
        public int compareTo(Object o) {
            SupportDateEntry supportDateEntry = (SupportDateEntry) o;
            return compareSupportDate(supportDateEntry);
        }

        /**
         * Reverses numeric order so a later date compares as smaller: 300 against 100 gives -1 and
         * sorts first.
         */
        public int compareSupportDate(SupportDateEntry supportDateEntry) {
            if (supportDate == supportDateEntry.supportDate) {
                return 0;
            } else if (supportDate < supportDateEntry.supportDate) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
