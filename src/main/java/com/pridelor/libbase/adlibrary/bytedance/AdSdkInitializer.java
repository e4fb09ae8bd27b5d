/*
 * Starts the TTAdSdk at most once per process, using static state, and reports the outcome to
 * AdManager2. init reads the app id from AdIdRepository. initSdk builds a TTAdConfig through
 * buildConfig and starts the SDK asynchronously. The start callback updates the static
 * initializing and initialized flags, then dispatches success or failure. getAdManager works only
 * after the success callback has set initialized; before that it throws.
 */
package com.pridelor.libbase.adlibrary.bytedance;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.adlibrary.AdStarter;
import com.pridelor.libbase.adlibrary.AdIdRepository;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.AdCustomController;
import com.pridelor.libbase.adlibrary.util.ToastUtils;

import qcom.common.AdLog.AdLogger;
import qcom.common.AdLog.ChannelUtils;

public class AdSdkInitializer {
    /**
     * True from just before TTAdSdk.init until either start callback runs. While it is set,
     * initSdk returns at once, so a second init during startup neither starts the SDK again nor
     * dispatches anything itself; the pending callback does the single dispatch.
     */
    public static boolean initializing;
    /**
     * Set only in the success callback and never cleared. A failed start leaves it false, so a
     * later init call reads the app id again and retries.
     */
    public static boolean initialized;
    /**
     * Empty until buildConfig stores the id it was given, so it stays empty if the app id lookup
     * found nothing.
     */
    public static String appId = "";

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // An empty app id skips the SDK and calls dispatchCsjInitFailure, the same call made on
        // init failure; once initialized, a repeat call only calls dispatchCsjInitSuccess again.
        if (!initialized) {
            AdIdRepository adIdRepository = new AdIdRepository();
            String advertiserAppId = adIdRepository.getAdvertiserAppId(context, "byte_dance");
            AdLogger.debug("穿山甲appId:" + advertiserAppId);
            if (!TextUtils.isEmpty(advertiserAppId)) {
                initSdk(context, advertiserAppId);
            }else{
                AdManager2.getInstance().dispatchCsjInitFailure(context);
            }
        } else {
            AdManager2.getInstance().dispatchCsjInitSuccess(context);
        }
    }


    private static void reportEvent(String fun, String period, String id, String code, String msg) {
        AdStarter adStarter = new AdStarter(fun, period, id);
        adStarter.reportLoadError(code, msg);
    }

    private static void initSdk(Context context, String appId) {
        if (initializing) {
            return;
        }
        // Captured before init so both callbacks can log the elapsed milliseconds of the whole
        // start.
        long start = System.currentTimeMillis();
        AdLogger.debug("adinit:穿山甲初始化");
        AdLogger.debug("穿山甲版本号：" + TTAdSdk.getAdManager().getSDKVersion());
        ToastUtils.showTestToast("穿山甲初始化,版本号：" + TTAdSdk.getAdManager().getSDKVersion());
        // Set before TTAdSdk.init so that any init call arriving while the SDK starts takes the
        // early return above.
        initializing = true;
        TTAdSdk.init(context, buildConfig(context, appId));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // initialized is set before dispatchCsjInitSuccess so code it triggers can already
                // call getAdManager without an exception.
                initialized = true;
                initializing = false;
                AdLogger.debug(
                        "adinit:穿山甲初始化成功:" +
                                (System.currentTimeMillis() - start)
                );
                ToastUtils.showTestToast("adinit:穿山甲初始化成功:" +
                        (System.currentTimeMillis() - start));
                AdManager2.getInstance().dispatchCsjInitSuccess(context);
            }

            @Override
            public void fail(int code, String msg) {
                // Clearing only initializing, and not setting initialized, lets a later init call
                // attempt the whole start again.
                initializing = false;
                AdLogger.debug("穿山甲初始化失败：" + code + ":" + msg +
                        ":" + Thread.currentThread().getName());
                ToastUtils.showTestToast("穿山甲初始化失败：" + code + ":" + msg);
                AdManager2.getInstance().dispatchCsjInitFailure(context);
            }
        });
    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        // Side effect: the id is kept in the static field as well as being passed to the builder.
        AdSdkInitializer.appId = appId;
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .customController(new AdCustomController());


        // The boolean resource decides whether directDownloadNetworkType gets four network-type
        // values or an empty argument list.
        if (context.getResources().getBoolean(R.bool.csj_ad_direct_download)) {
            builder.directDownloadNetworkType(4, 3, 5, 6);
        } else {
            builder.directDownloadNetworkType();
        }


        return builder.appId(appId)
                .appName(ChannelUtils.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .supportMultiProcess(true)
                .build();
    }


}
