/*
 * Static entry point that starts the app's analytics: init checks the channel, requests a remote
 * config that sets the CountlyManager report flags, starts Countly with device metrics, optionally
 * starts TalkingData, then uploads device info on HONOR and HUAWEI phones. The static enable flags
 * are shared state and must be set before init, or before the page calls, for them to take effect.
 * A renamed channel is saved in RenameChannelCache along with a pending flag, and that flag is
 * cleared only when the server confirms the rename. Until then, each init sends the rename again.
 */
package com.pridelor.libbase.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.pridelor.count.sdknative.CountlyNative;
import com.pridelor.libbase.count.sdk.CountlyConfigBuilder;
import com.pridelor.libbase.count.sdk.CountlyManager;
import com.pridelor.libbase.data.cache.MarketInfoCache;
import com.pridelor.libbase.data.cache.RenameChannelCache;
import com.pridelor.libbase.data.exception.UpdateChannelException;
import com.pridelor.libbase.data.http.entity.CountlyConfigEntity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.data.oaid.OaidManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utilcode.util.AppUtils;
import com.pridelor.libbase.utilcode.util.RomUtils;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSDKConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import qcom.common.QApiResult;
import com.pridelor.libbase.adlibrary.data.EmptyData;
import qcom.common.device.DeviceIdProvider;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class StatisticsSdk {
    private static final String TAG ="QDataSDK";
    private static boolean umengEnabled = true;
    private static boolean pushEnabled = true;
    private static boolean talkingDataEnabled = true;

    public static void init(Context context, final DeviceParams params) {
        // Precondition: params must be non-null with a non-empty channel, otherwise a
        // RuntimeException is thrown before any SDK is touched.
        if (params == null ||  TextUtils.isEmpty(params.getChannel())) {
            throw new RuntimeException("请配置渠道");
        }
        // The config result arrives in a callback, so Countly starts with whatever report flags
        // CountlyManager already holds and they change only when the callback fires.
        loadCountlyConfig();
        initCountly(context, params);
        if (talkingDataEnabled) {
            // This runs after initCountly, so the channel TalkingData receives may already be the
            // renamed one written into params there.
            initTalkingData(context, params);
        }
        pushDeviceInfo(context);
    }

    private static void loadCountlyConfig() {
        EasyHttp.get(System.getProperty("server.statistics", "http://statistics-v3.stats.example:26035/") + "v1/getConfig")
                .execute(new CallBackProxy<QApiResult<CountlyConfigEntity>, CountlyConfigEntity>(new SimpleCallBack<CountlyConfigEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.d(TAG, "loadCountlyConfig onError : " + e.getMessage());
                        // On failure the report flags keep their previous values, and the error is
                        // only logged and reported.
                        CrashReporter.report(new UpdateChannelException(e.getMessage()));
                    }

                    @Override
                    public void onSuccess(CountlyConfigEntity countlyConfigEntity) {
                        QLog.d(TAG, "loadCountlyConfig : " + countlyConfigEntity.toString());
                        // These are static fields read by CountlyManager, so the remote config
                        // switches reporting globally.
                        CountlyManager.reportEnabled = countlyConfigEntity.isReport();
                        CountlyManager.reportPageEnabled = countlyConfigEntity.isReportPage();
                    }
                }) {
                });

    }

    /**
     * Device identifier, MAC, app list, location and Wi-Fi collection are all switched off before
     * initSDK, and the app id comes from the td_appid string resource.
     */
    private static void initTalkingData(Context context, DeviceParams params) {
        TalkingDataSDKConfig config = new TalkingDataSDKConfig();
        config.setIMEIAndMEIDEnabled(false)
                .setMACEnabled(false)
                .setAppListEnabled(false)
                .setLocationEnabled(false)
                .setWifiEnabled(false);
        TalkingDataSDK.setConfig(config);
        TalkingDataSDK.setConfigurationDisable(8);
        TalkingDataSDK.setConfigurationDisable(2);
        TalkingDataSDK.initSDK(context, context.getResources().getString(R.string.td_appid), params.getChannel(), "TD");
        TalkingDataSDK.startA(context);
    }


    public static void trackPageStart(Context context, String pageName) {
        if (umengEnabled) {
            try {
                MobclickAgent.onPageStart(pageName);
            } catch (Exception e) {
                // When Umeng is enabled but MobclickAgent throws, the failure becomes a
                // RuntimeException, so apps without Umeng must call setUmengEnabled(false) first.
                throw new RuntimeException("需要接入并初始化umengSdk, 或者设置sUmengEnable为false");
            }
        }
    }

    public static void trackPageEnd(Context context, String pageName) {
        if (umengEnabled) {
            try {
                MobclickAgent.onPageEnd(pageName);
            } catch (Exception e) {
                throw new RuntimeException("需要接入并初始化umengSdk, 或者设置sUmengEnable为false");
            }
        }
    }

    public static void onActivityStart(Context context) {
        // Only Activity contexts are forwarded, and any other context is ignored without error.
        if (context instanceof Activity) {
            CountlyManager.getInstance().onStart((Activity) context);
        }
    }

    public static void onActivityStop(Context context) {
        if (context instanceof Activity) {
            CountlyManager.getInstance().onStop();
        }
    }

    private static void initCountly(Context context, DeviceParams params) {
        String countlyKey = context.getResources().getString(R.string.countly_key);
        Map<String, String> extras = new HashMap<>();
        // A non-empty renamed channel wins over the configured one and is also written back into
        // params. For example, configured "a" with rename "b" gives extras {_store: "b", channel:
        // "b"} once the params map is merged.
        String channel = RenameChannelCache.getInstance().getRenameChannel();
        if (!TextUtils.isEmpty(channel)) {
            extras.put("_store", channel);
            params.setChannel(channel);

        }else{
            extras.put("_store", params.getChannel());
        }
        // Every entry in params (channel, oaId, imei, whichever were set) becomes a metric
        // override alongside "_store".
        extras.putAll(params.getParams());
        String url = context.getString(R.string.countly_url);
        CountlyManager.getInstance().setLoggingEnabled(true);
        CountlyManager.getInstance().init(
                new CountlyConfigBuilder(context, countlyKey, url)
                        .setLoggingEnabled(isDebugEnabled(context))
                        .setMetricOverride(extras)
                        .enableCrashReporting()
                        .setRecordAllThreadsWithCrash()
                        .setEventQueueSizeToSend(1)
                        .setViewTracking(true)
                        .setHttpPostForced(false)
                        .setDeviceId(new DeviceIdProvider(context).getDeviceId()));
        CountlyNative.init(context.getApplicationContext());

        // A rename whose earlier post never succeeded is sent again on every init until
        // postUpdateChannel clears the flag.
        if (RenameChannelCache.getInstance().isPostRenameChannel() && !TextUtils.isEmpty(channel)) {
            updateChannel(channel);
        }
    }

    private static boolean isDebugEnabled(Context context) {
        try {
            boolean debugEnabled = false;
            // The metaData bundle is null when the manifest declares no meta-data. The resulting
            // exception is caught, so that case also returns true, the same as a missing
            // QLOG_ENABLE_DEBUG key.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            debugEnabled = appInfo.metaData.getBoolean("QLOG_ENABLE_DEBUG", true);
            return debugEnabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public static void onEvent(Context context, String event) {
    }

    public static void onEventValue(Context context, String event, double value, Map<String,Object> params) {

    }

    public static void onEventMap(Context context, String event, Map<String,Object> params) {
    }

    public static void setUmengEnabled(boolean enabled) {
        umengEnabled = enabled;
    }

    /**
     * Read only inside init, so changing it afterwards has no effect on the current run.
     */
    public static void setTalkingDataEnabled(boolean enabled) {
        talkingDataEnabled = enabled;
    }


    /**
     * Empty input is ignored. Otherwise the channel is saved, the live Countly "_store" override
     * is updated in place if Countly has a config, and the server is told about it.
     */
    public static void updateChannel(String channel) {
        if(TextUtils.isEmpty(channel)){
            return;
        }
        RenameChannelCache.getInstance().saveRenameChannel(channel);
        CountlyConfigBuilder countlyConfigBuilder = CountlyManager.getInstance().getConfig();
        if (countlyConfigBuilder != null) {
            Map<String, String> map = countlyConfigBuilder.getMetricOverride();
            if (map != null) {
                map.put("_store", channel);
            }
        }
        // The pending flag is set before the request, so a failed or interrupted post is retried
        // by the next init.
        RenameChannelCache.getInstance().setPostRenameChannel(true);
        postUpdateChannel(channel);
    }

    /**
     * Sends the channel as "channelCode". Success clears the pending flag, while failure leaves it
     * set and reports an UpdateChannelException.
     */
    private static void postUpdateChannel(String channel) {
        EasyHttp.get(System.getProperty("server.statistics", "http://statistics-v3.stats.example:26035/") + "v1/vivo/callback")
                .params("channelCode", channel)
                .execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.d(TAG, "postUpdateChannel onError : " + e.getMessage());
                        CrashReporter.report(new UpdateChannelException(e.getMessage()));
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        QLog.d(TAG, "postUpdateChannel onSuccess");
                        RenameChannelCache.getInstance().setPostRenameChannel(false);
                    }
                }) {
                });
    }


    public static void pushDeviceInfo(Context context) {
        if (pushEnabled) {
            // When OaidManager returns this exact literal, the upload is postponed for 2000 ms and
            // tried once more. new Handler() binds to the calling thread's Looper, so this must
            // run on a thread that has one.
            if (!"111111111111".equals(OaidManager.getOaid())) {
                uploadDeviceInfo(context);
            } else {
                new Handler().postDelayed(() -> delayPushDeviceInfo(context), 2000);

            }
        }
    }

    /**
     * The delayed attempt uploads without checking the OAID again.
     */
    private static void delayPushDeviceInfo(Context context) {
        uploadDeviceInfo(context);
    }


    private static void uploadDeviceInfo(Context context) {
        try {
            String deviceId = "";
            String marketingName = "";
            deviceId = MarketInfoCache.getInstance().getHonorDeviceId();
            try {
                // The marketing name is read through reflection on the hidden SystemProperties.get
                // with an empty default, and any reflection failure leaves it empty.
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("get", String.class, String.class);
                marketingName = (String) get.invoke(SystemProperties, "ro.config.marketing_name", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String appId = context.getPackageName();
            // Only brands that upper-case to HONOR or HUAWEI send anything, and all other devices
            // skip the upload.
            if (TextUtils.equals("HONOR", Build.BRAND.toUpperCase())) {
                // The HONOR request sends the cached HONOR id as both androidId and deviceId and
                // the OAID as both oaid and hwOaid. It also includes the first supported ABI, the
                // marketing name and the version name of the "com.hihonor.appmarket" package.
                EasyHttp.get(System.getProperty("server.statistics", "http://statistics-v3.stats.example:26035/") + "v1/device/push")
                        .params("uuid", new DeviceIdProvider(context).getDeviceId())
                        .params("androidId", deviceId)
                        .params("oaid", OaidManager.getOaid())
                        .params("hwOaid", OaidManager.getOaid())
                        .params("hman", Build.MANUFACTURER)
                        .params("appId", appId)
                        .params("cpu", Build.SUPPORTED_ABIS[0])
                        .params("deviceBrand", Build.BRAND)
                        .params("deviceModel", Build.MODEL)
                        .params("spreadModelName", marketingName)
                        .params("apkVerName", AppUtils.getAppVersionName(context, "com.hihonor.appmarket"))
                        .params("deviceId", deviceId)
                        .params("sysVer", AppUtils.getSystemVersion()).execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                    @Override
                    public void onError(ApiException e) {
                        // Upload failures are only reported, and a successful response needs no
                        // handling.
                        CrashReporter.report(new UpdateChannelException(e.getMessage()));
                    }

                    @Override
                    public void onSuccess(EmptyData data) {

                    }
                }) {
                });
            } else if (TextUtils.equals("HUAWEI", Build.BRAND.toUpperCase())) {
                // The HUAWEI request sends the cached HUAWEI build number as userAgent and
                // "HarmonyOS" or "EMUI" as hwSystemName, depending on RomUtils.
                EasyHttp.get(System.getProperty("server.statistics", "http://statistics-v3.stats.example:26035/") + "v1/device/push")
                        .params("uuid", new DeviceIdProvider(context).getDeviceId())
                        .params("oaid", OaidManager.getOaid())
                        .params("deviceId", deviceId)
                        .params("deviceBrand", Build.BRAND)
                        .params("deviceModel", Build.MODEL)
                        .params("sysVer", AppUtils.getSystemVersion())
                        .params("userAgent", MarketInfoCache.getInstance().getHuaweiBuildNumber())
                        .params("hwSystemName", RomUtils.isHarmonyOs() ? "HarmonyOS" : "EMUI")
                        .execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                            @Override
                            public void onError(ApiException e) {
                                CrashReporter.report(new UpdateChannelException(e.getMessage()));
                            }

                            @Override
                            public void onSuccess(EmptyData data) {

                            }
                        }) {
                        });

            }
        } catch (Exception e) {
            // Any exception thrown while building either request is printed and dropped, so init
            // never fails here.
            e.printStackTrace();
        }
    }

    /**
     * Checked in pushDeviceInfo, so it must be set before init to stop the upload at startup.
     */
    public static void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }


    public static void startSession() {

    }

    public static void setUserId(String userId) {

    }

    public static void setUserProperty(String key, Object value) {

    }

}
