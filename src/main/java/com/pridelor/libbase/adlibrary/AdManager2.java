/*
 * Process-wide singleton that starts the ad SDKs and holds shared ad state. initSdk records the
 * install time, resolves the channel, checks the bundled default id config and starts
 * AdInitializer; it accepts only an Application. initGdtSdk starts the GDT SDK, initAsync queues
 * the ByteDance SDK on the main thread, and initFull runs both. Results reach registered
 * SdkInitListeners on the main thread through the dispatch methods. The static appContext, channel
 * and gdtAppId are set by the init calls, so methods that read appContext need one of them to have
 * run first.
 */
package com.pridelor.libbase.adlibrary;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pridelor.libbase.adlibrary.ad.AdCustomController;
import com.pridelor.libbase.adlibrary.bytedance.AdSdkInitializer;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.exception.DefaultAdvidException;
import com.pridelor.libbase.adlibrary.util.ToastUtils;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.pridelor.libbase.adlibrary.data.AdAdvId;
import org.json.JSONArray;
import org.json.JSONObject;

import qcom.common.AdLog.AdLogger;
import qcom.common.AdLog.ChannelUtils;
import qcom.common.StatReporter;
import qcom.common.lifecycle.PrivacyState;

public class AdManager2 {
    //是否开启log
    public static boolean logEnabled = false;
    /**
     * Both flags are written only by initGdtSdk and its start callbacks. initializing blocks a
     * second SDK start while one is pending, and initialized stays true once a start succeeds.
     */
    private volatile boolean initialized;
    private volatile boolean initializing;
    public final static int PERSONALIZED_OFF = 0;
    public final static int PERSONALIZED_ON = 1;
    /**
     * Set to the repository app id when initGdtSdk finds a non-empty one, and left empty
     * otherwise.
     */
    public static String gdtAppId = "";

    private AdConfigListener configListener;

    private boolean personalizededEnabled = true;

    private InitCallbackReceiver initCallbackReceiver;

    private AdEventListener adEventListener;

    public static Context appContext;

    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch is iterating without a
     * ConcurrentModificationException. Adding the same listener twice makes it get two calls per
     * dispatch, and remove drops only one entry.
     */
    private final List<SdkInitListener> sdkInitListeners = new CopyOnWriteArrayList<>();

    public static String channel;


    public static AdManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is built
     * lazily and exactly once across threads.
     */
    private static class SingletonHolder {
        private static final AdManager2 INSTANCE = new AdManager2();
    }

    private AdManager2() {
    }

    public void init(Context context) {
        // An empty channel makes initSdk fall back to the QNET_CHANNEL channel value.
        initSdk(context, "");
    }

    /**
     * Only sets appContext and channel, without recording install time, checking config or
     * starting AdInitializer. A non-Application context still sets appContext but leaves channel
     * untouched.
     */
    public void initWithChannel(Context context, String channel) {
        appContext = context.getApplicationContext();
        if (context instanceof Application) {
            AdManager2.channel = channel;
            if (TextUtils.isEmpty(AdManager2.channel)) {
                AdManager2.channel = ChannelUtils.getChannel((Application) context, "QNET_CHANNEL");
            }
        }
    }

    /**
     * appContext is assigned before the Application check, so a wrong context type still sets it
     * and then throws IllegalArgumentException.
     */
    public void initSdk(Context context, String channel) {
        appContext = context.getApplicationContext();
        if (context instanceof Application) {
            // recordInstallTime writes only when nothing is stored, so the first initSdk call
            // fixes the install time.
            InstallTimeStore.recordInstallTime(context);
            //外部传入渠道号直接使用
            this.channel = channel;
            //未传入则读取QNET_CHANNEL渠道
            if (TextUtils.isEmpty(channel)) {
                // A null or empty argument falls back to the QNET_CHANNEL value read through
                // ChannelUtils.
                AdManager2.channel = ChannelUtils.getChannel((Application) context, "QNET_CHANNEL");
            }
            //校验当前渠道的默认配置
            AdIdRepository adIdRepository = new AdIdRepository();
            adIdRepository.init(context);
            AdAdvId defaultJson = adIdRepository.loadAssetsAdvId(context);
            boolean waterfallConfigValid = adIdRepository.isWaterfallConfigValid(defaultJson);
            // An invalid default config does not stop initialization; it is only posted to
            // CrashReporter, and setup continues.
            if (!waterfallConfigValid) {
                //如果不合格 , 上报异常到崩溃平台
                DefaultAdvidException defaultAdvidException = new DefaultAdvidException("appChannel : " + AdManager2.channel + "  广告默认id配置异常 , 请在assets目录的ad文件夹内配置正确json, 文件名 = 包名+_advConfig.json , json内容就是ad/advIdConfig接口配置了瀑布流情况下的返回值");
                CrashReporter.postException(defaultAdvidException);
            }
            // Reports stat event "122" with the resolved channel before AdInitializer starts the
            // id and config request.
            StatReporter.getInstance().report(context, "122", AdManager2.channel);
            AdInitializer.start(context);
        } else {
            throw new IllegalArgumentException("context must application");
        }
    }

    public long getInstallTime() {
        return InstallTimeStore.getInstallTime(appContext);
    }

    /**
     * 用户未同意隐私政策时返回true
     *
     * @return true 不允许获取
     */
    public static boolean isPrivacyRestricted() {
        PrivacyState privacyState = PrivacyState.getInstance();
        //用户是否同意隐私政策
        boolean agreed = privacyState.isAgreed();
        // Returns the inverse of the agreement flag, so true means the user has not agreed.
        return !agreed;
    }

    /**
     * 用于控制是否展示日志的开关
     */
    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public void initAsync(final Context context) {
        //切到主线程初始化字节sdk
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting always defers the work, so initByteDance runs after this method returns, even
        // when it is called on the main thread.
        handler.post(() -> initByteDance(context));
    }

    private static void initByteDance(Context context) {
        //初始化头条sdk
        AdSdkInitializer.init(context.getApplicationContext());
    }

    public void initFull(Context context) {
        initAsync(context);
        // The GDT setup runs on the caller's thread, while the ByteDance init has only been queued
        // at this point.
        initGdtSdk(context);
    }

    public void initGdtSdk(final Context context) {
        // A call after a successful start still dispatches success, so listeners added late also
        // get onGdtInitDone.
        if (isInitialized()) {
            dispatchGdtInitSuccess(context);
            return;
        }

        AdIdRepository adIdRepository = new AdIdRepository();
        String appId = adIdRepository.getAdvertiserAppId(context, "tencent_you_liang_hui");
        // A null or empty app id skips all GDT setup and the channel mapping, and dispatches
        // failure instead.
        if (!TextUtils.isEmpty(appId)) {
            gdtAppId = appId;

            // While a start is pending, a repeat call skips SDK setup but still applies the
            // channel setting below.
            if (!initializing) {
                initializing = true;
                AdLogger.log("优量汇初始化");
                AdLogger.log("优量汇appId:" + appId);
                AdLogger.log("优量汇版本号:" + SDKStatus.getIntegrationSDKVersion());
                ToastUtils.showTestToast("优量汇初始化,版本号：" + SDKStatus.getIntegrationSDKVersion());

                //关闭应用安装状态采集
                GlobalSetting.setEnableCollectAppInstallStatus(false);
                Map<String, Boolean> map = new HashMap<>();
                map.put("android_id", false);
                map.put("mipaddr", false);
                map.put("wipaddr", false);
                //关闭android_id和IP地址采集
                GlobalSetting.setAgreeReadPrivacyInfo(map);

                GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        // initialized is set before dispatching, so listeners that call
                        // isInitialized see true.
                        initialized = true;
                        initializing = false;
                        dispatchGdtInitSuccess(context);
                        AdLogger.log("优量汇初始化成功");
                        ToastUtils.showTestToast("优量汇初始化成功");
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        // Only initializing is cleared, so a later initGdtSdk call can try the
                        // start again.
                        initializing = false;
                        AdLogger.log("优量汇初始化失败 : " + e.getMessage());
                        dispatchGdtInitFailure(context);
                    }

                });
            }
            String appChannel = "";
            if (!TextUtils.isEmpty(AdManager2.channel)) {
                appChannel = AdManager2.channel;
            } else {
                // The application context is cast to Application for ChannelUtils.
                appChannel = ChannelUtils.getChannel((Application) context.getApplicationContext(), "QNET_CHANNEL");
            }
            if (!TextUtils.isEmpty(appChannel)) {
                // Maps known channel strings to fixed codes, for example "cn_huawei" gives 8, and
                // any other non-empty channel gives 999. An empty channel leaves the setting
                // unchanged. This runs on every call that has an app id, even when the start is
                // skipped.
                switch (appChannel) {
                    case "cn_mi":
                        GlobalSetting.setChannel(10);
                        break;
                    case "cn_huawei":
                        GlobalSetting.setChannel(8);
                        break;
                    case "cn_tencent":
                        GlobalSetting.setChannel(9);
                        break;
                    case "cn_oppo":
                        GlobalSetting.setChannel(6);
                        break;
                    case "cn_vivo":
                        GlobalSetting.setChannel(7);
                        break;
                    default:
                        GlobalSetting.setChannel(999);
                        break;
                }
            }
        } else {
            dispatchGdtInitFailure(context);
        }
    }

    public void allowPersonalizedAds() {
        GlobalSetting.setPersonalizedState(AdManager2.PERSONALIZED_OFF);
        updateAdConfig("1");
    }

    public void denyPersonalizedAds() {
        GlobalSetting.setPersonalizedState(AdManager2.PERSONALIZED_ON);
        updateAdConfig("0");
    }

    /**
     * Builds a TTAdConfig that carries only the personal_ads_type entry and an AdCustomController,
     * then passes it to TTAdSdk as an update.
     */
    private void updateAdConfig(String type) {
        final String adConfigJson = buildAdConfigJson(type);
        TTAdConfig tmpConfig = new TTAdConfig.Builder()
                .data(adConfigJson)
                //设置个性化推荐的controller
                .customController(new AdCustomController())
                .build();
        //更新adConfig
        TTAdSdk.updateAdConfig(tmpConfig);
    }

    /**
     * 构建传入更新AdConfig的Json
     */
    private String buildAdConfigJson(String personal_adsType) {
        // For "1" this returns [{"name":"personal_ads_type","value":"1"}]. If a JSON exception
        // occurs, it returns an empty string.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", personal_adsType);

            jsonArray.put(jsonObject);

            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isByteDanceReady() {
        // Reads the static flag kept by AdSdkInitializer rather than any state of this instance.
        return AdSdkInitializer.initialized;
    }

    public boolean isSplashAdReady(int pos) {
        // Builds a new AdDispatcher on each call using the static appContext, which is null until
        // an init method has run.
        return new AdDispatcher(appContext, "splash", pos).hasAvailableConfig();
    }

    public boolean isFullscreenVideoReady(int pos) {
        return new AdDispatcher(appContext, "fullscreen_video", pos).hasAvailableConfig();
    }

    /**
     * 是否展示广告
     */
    public boolean isAdStateReady() {
        AdConfigHolder configHolder = AdConfigHolder.getInstance();
        return configHolder.isShowAds();
    }

    public void startAdStarter() {
        // No listener is set, so the outcome of this request is not observed here.
        AdStarter adStarter = new AdStarter();
        adStarter.requestAdvIdAndConfig(appContext);
    }

    public void setConfigListener(AdConfigListener configListener) {
        this.configListener = configListener;
    }

    public AdConfigListener getConfigListener() {
        return configListener;
    }

    public void dispatchGdtInitSuccess(Context context) {
        // Listeners run later on the main thread of the given context, iterating a snapshot of the
        // list taken when the runnable executes.
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitListeners.isEmpty()) {
                    Iterator<SdkInitListener> iterator = sdkInitListeners.iterator();
                    while (iterator.hasNext()) {
                        SdkInitListener listener = iterator.next();
                        listener.onGdtInitDone();
                    }
                }
            }
        });
    }

    public void dispatchGdtInitFailure(Context context) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitListeners.isEmpty()) {
                    // Failure also calls onGdtInitDone, so listeners cannot tell success from
                    // failure and have to check isInitialized.
                    Iterator<SdkInitListener> iterator = sdkInitListeners.iterator();
                    while (iterator.hasNext()) {
                        SdkInitListener listener = iterator.next();
                        listener.onGdtInitDone();
                    }
                }
            }
        });
    }

    public void dispatchCsjInitSuccess(Context context) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitListeners.isEmpty()) {
                    Iterator<SdkInitListener> iterator = sdkInitListeners.iterator();
                    while (iterator.hasNext()) {
                        SdkInitListener listener = iterator.next();
                        listener.onCsjInitDone();
                    }
                }
            }
        });
    }

    public void dispatchCsjInitFailure(Context context) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitListeners.isEmpty()) {
                    // As with GDT, a CSJ failure calls onCsjInitDone, the same method used for
                    // success.
                    Iterator<SdkInitListener> iterator = sdkInitListeners.iterator();
                    while (iterator.hasNext()) {
                        SdkInitListener listener = iterator.next();
                        listener.onCsjInitDone();
                    }
                }
            }
        });
    }

    /**
     * Returns this so that calls can be chained.
     */
    public AdManager2 addSdkInitListener(SdkInitListener listener) {
        sdkInitListeners.add(listener);
        return this;
    }


    public void removeSdkInitListener(SdkInitListener listener) {
        sdkInitListeners.remove(listener);
    }

    public void setInitCallbackReceiver(InitCallbackReceiver initCallback) {
        this.initCallbackReceiver = initCallback;
    }

    public InitCallbackReceiver getInitCallbackReceiver() {
        return initCallbackReceiver;
    }

    public AdEventListener getAdEventListener() {
        return adEventListener;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * 通知已设置的事件监听
     */
    public void reportAdEvent(String autoAd) {
        // Only onAdShown is invoked, with the given string. Nothing happens when no listener is
        // set.
        AdEventListener adEventListener = getInstance().getAdEventListener();
        if (adEventListener != null) {
            adEventListener.onAdShown(autoAd);
        }
    }

    @Deprecated
    public void disablePersonalizedAds() {
        personalizededEnabled = false;
    }

    public interface AdEventListener {
        void onAdShown(String s);

        void onAdClosed();

        void onAdReady();

        void onConfigLoaded(AdConfigData data);

        void onAdFailed(String reason);

        void onAdEvent(String event);
    }

    public interface SdkInitListener {
        void onGdtInitDone();

        void onCsjInitDone();
    }

    public interface AdConfigListener {
        void onConfigReceived(AdConfigData config);
    }

    public interface InitCallback {
        public void onComplete();
    }

    /**
     * The receiver is stored and returned by the setter and getter above and is handed an
     * InitCallback through requestInit.
     */
    public interface InitCallbackReceiver {
        public void requestInit(InitCallback initCallback);
    }

}
