/*
 * Starts ads over HTTP. requestAdvIdAndConfig, or requestAdvId alone, fetches advertiser IDs from
 * ad/advIdConfig and stores them, or defaults, in AdIdRepository. loadConfig then waits for
 * AdManager2's init receiver, if one is set, before fetchConfig pulls ad/getConfig into
 * AdConfigHolder and notifies the StarterListener and AdManager2's config and event listeners.
 * Failures are posted through CrashReporter as AdLoadException, and slow failed calls are posted
 * to adv/resTimeReport. reportEvent sends AdEventException only while the stored config has its ad
 * switch on.
 */
package com.pridelor.libbase.adlibrary;

import android.content.Context;

import com.google.gson.Gson;
import com.pridelor.libbase.adlibrary.data.AdAdvId;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.data.EmptyData;
import com.pridelor.libbase.adlibrary.exception.AdEventException;
import com.pridelor.libbase.adlibrary.exception.AdLoadException;
import com.pridelor.libbase.adlibrary.util.NetworkUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import qcom.common.QApiResult;
import qcom.common.AdLog.AdLogger;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class AdStarter {
    private static final String TAG = "AdNet";
    /**
     * The slot, advertiser and type stay "default" with the no-arg constructor and serve only as
     * labels in report text.
     */
    private String adSlotId = "default";
    private String advertiser = "default";//广告商
    private String adType = "default";//广告类型
    /**
     * Set through setListener and called only from fetchConfig's callbacks, once per config
     * request.
     */
    private StarterListener listener;

    public interface StarterListener {
        void onSuccess();

        void onFailure();
    }

    public AdStarter() {

    }

    public AdStarter(String adSlotId, String advertiser, String adType) {
        this.adSlotId = adSlotId;
        this.advertiser = advertiser;
        this.adType = adType;
    }

    /**
     * Fetches advertiser IDs only and never calls loadConfig. Every outcome writes AdIdRepository,
     * either with server data through saveAdvId or with saveDefault.
     */
    public void requestAdvId(Context context) {
        AdLogger.debug("adinit:" + this.hashCode() + ":getAdvId" + "获取广告商ID信息" + ":" + Thread.currentThread().getName());
        // The start time feeds the elapsed-time log and the slow-response check in onError.
        final long startTime = System.currentTimeMillis();

        // Uses 500 ms connect, read and write timeouts with one retry.
        EasyHttp.get("ad/advIdConfig")
                .retryCount(1)
                .readTimeOut(500L)
                .writeTimeOut(500L)
                .connectTimeout(500L)
                .execute(new CallBackProxy<QApiResult<AdAdvId>, AdAdvId>(new SimpleCallBack<AdAdvId>() {
                    @Override
                    public void onSuccess(AdAdvId data) {
                        System.currentTimeMillis();
                        if (data != null) {
                            // The response goes to saveDefaultConfig before its lists are checked,
                            // so it is stored even when the branches below fall back to defaults.
                            new AdIdRepository().saveDefaultConfig(data);
                            AdLogger.info("adinit:" + AdStarter.this.hashCode() + ":getAdvId" + "获取广告商ID信息成功:" + (System.currentTimeMillis() - startTime) + ":" + Thread.currentThread().getName());
                            AdLogger.info("advShowType : " + data.advShowType);

                            // waterfallFlow mode needs a non-empty advTypeList; any other
                            // advShowType, null included, needs a non-empty advertiser list. A
                            // failed check saves defaults and reports an event instead of saving
                            // IDs.
                            if ("waterfallFlow".equals(data.advShowType)) {
                                if (data.advTypeList == null || data.advTypeList.isEmpty()) {
                                    // Reported under code 30005 with this instance's slot,
                                    // advertiser and type labels.
                                    reportFailure("30005", "advTypeList list 为空");
                                    AdLogger.info("advTypeList list 为空");
                                    new AdIdRepository().saveDefault(context);
                                    AdManager2.getInstance().reportAdEvent("瀑布流ID为空");
                                } else {
                                    new AdIdRepository().saveAdvId(context, data);
                                }
                            } else {
                                if (data.advertiser != null && !data.advertiser.isEmpty()) {
                                    new AdIdRepository().saveAdvId(context, data);
                                } else {
                                    AdLogger.info("后台返回广告商ID信息为空，advertiser列表为空");
                                    new AdIdRepository().saveDefault(context);
                                    AdManager2.getInstance().reportAdEvent("比例流ID为空");
                                }
                            }
                        } else {
                            AdLogger.info("后台返回广告商ID信息为空");
                            new AdIdRepository().saveDefault(context);
                            AdManager2.getInstance().reportAdEvent("后台返回广告商ID信息为空");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debug(TAG, "networkAvailable : " + NetworkUtils.isNetworkAvailable(context));
                        long endTimme = System.currentTimeMillis();
                        AdLogger.debug("getAdvId" + "  " + "time : " + (endTimme - startTime));
                        if (e != null) {
                            reportFailure(String.valueOf(e.getCode()), "ad/advIdConfig" + ":" + e.getMessage());
                        }
                        AdLogger.debug("adinit:" + "网络异常" + "，获取广告商ID信息失败:" + e.getMessage());
                        e.printStackTrace();
                        // Defaults are saved on error so the repository still holds IDs for later
                        // ad loads.
                        new AdIdRepository().saveDefault(context);
                        //上报获取广告商超时
                        if ((endTimme - startTime) > 300) {
                            reportResponseTime("ad/advIdConfig", (endTimme - startTime));
                        }
                        AdManager2.getInstance().reportAdEvent(e.getMessage());
                    }
                }) {
                });
    }

    /**
     * Copies this instance's slot, advertiser and type into a new AdStarter, which formats and
     * posts the AdLoadException, so the text matches calling reportLoadError here.
     */
    public void reportFailure(String code, String errMsg) {
        AdStarter adStarter = new AdStarter(adSlotId, advertiser, adType);
        adStarter.reportLoadError(code, errMsg);
    }

    /**
     * 广告商ID为空时先拉取广告商ID，结束后再拉取广告配置
     */
    public void requestAdvIdAndConfig(Context context) {
        // isAdvIdNull decides whether the network fetch happens at all; when IDs already exist the
        // request is skipped.
        if (new AdIdRepository().isAdvIdNull()) {
            AdLogger.debug("adinit:getAdConfig" + "获取广告商ID信息");
            final long startTime = System.currentTimeMillis();

            // Uses tighter 100 ms timeouts than requestAdvId, still with one retry.
            EasyHttp.get("ad/advIdConfig")
                    .retryCount(1)
                    .readTimeOut(100L)
                    .writeTimeOut(100L)
                    .connectTimeout(100L)
                    .execute(new CallBackProxy<QApiResult<AdAdvId>, AdAdvId>(new SimpleCallBack<AdAdvId>() {
                        @Override
                        public void onSuccess(AdAdvId data) {
                            if (data != null) {
                                new AdIdRepository().saveDefaultConfig(data);
                                AdLogger.info("adinit:getAdConfig" + "获取广告商ID信息成功");
                                AdLogger.info("advShowType : " + data.advShowType);

                                if ("waterfallFlow".equals(data.advShowType)) {
                                    if (data.advTypeList == null || data.advTypeList.isEmpty()) {
                                        reportFailure("30005", "advTypeList list 为空");
                                        AdLogger.info("advTypeList list 为空");
                                        AdManager2.getInstance().reportAdEvent("瀑布流ID为空");
                                        new AdIdRepository().saveDefault(context);
                                    } else {
                                        new AdIdRepository().saveAdvId(context, data);
                                    }
                                } else {
                                    if (data.advertiser != null && !data.advertiser.isEmpty()) {
                                        new AdIdRepository().saveAdvId(context, data);
                                    } else {
                                        AdLogger.info("adinit:" + "后台返回广告商ID信息为空，advertiser列表为空");
                                        AdManager2.getInstance().reportAdEvent("比例流ID为空");
                                        new AdIdRepository().saveDefault(context);
                                    }
                                }
                            } else {
                                AdLogger.info("adinit:" + "后台返回广告商ID信息为空");
                                new AdIdRepository().saveDefault(context);
                                AdManager2.getInstance().reportAdEvent("后台返回广告商ID信息为空");
                            }
                            // loadConfig runs after every success branch and also from onError, so
                            // the config is requested whether or not the ID fetch worked.
                            loadConfig();
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.debug(TAG, "networkAvailable : " + NetworkUtils.isNetworkAvailable(context));
                            AdLogger.error("adinit:" + "网络异常" + "，获取广告商ID信息失败:" + e.getMessage());
                            AdLogger.debug("getAdConfig" + "  " + "time : " + (System.currentTimeMillis() - startTime));
                            // Unlike requestAdvId, this path reports every error and never posts a
                            // response time.
                            reportFailure(String.valueOf(e.getCode()), "ad/advIdConfig" + ":" + e.getMessage());
                            new AdIdRepository().saveDefault(context);
                            loadConfig();
                            AdManager2.getInstance().reportAdEvent(e.getMessage());
                        }
                    }) {
                    });
        } else {
            AdLogger.debug("adinit:new IDRepository().advIdIsNull() 不为空");
            // saveDefault is called even though IDs are present, before the config load.
            new AdIdRepository().saveDefault(context);
            loadConfig();
        }
    }

    /**
     * Sends a POST with no retry and 100 ms timeouts, and errors are only printed. responseTime
     * goes as a decimal string, so 450 becomes "450".
     */
    public void reportResponseTime(String uri, long responseTime) {
        EasyHttp.post("adv/resTimeReport")
                .params("uri", uri)
                .connectTimeout(100L)
                .readTimeOut(100L)
                .writeTimeOut(100L)
                .retryCount(0)
                .params("responseTime", String.valueOf(responseTime))
                .execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }
                }) {
                });
    }

    /**
     * With an InitCallbackReceiver on AdManager2, fetchConfig waits until that receiver calls
     * onComplete; if it never does, no config is fetched. Without a receiver the fetch starts at
     * once.
     */
    public void loadConfig() {
        AdManager2.InitCallbackReceiver receiver = AdManager2.getInstance().getInitCallbackReceiver();
        if (receiver != null) {
            receiver.requestInit(new AdManager2.InitCallback() {
                @Override
                public void onComplete() {
                    fetchConfig();
                }
            });
        } else {
            fetchConfig();
        }
    }

    /**
     * Private, so outside callers go through loadConfig and its init gate.
     */
    private void fetchConfig() {
        AdLogger.info("adinit:" + this.hashCode() + ":getConfig" + "获取广告配置" + ":" + Thread.currentThread().getName());

        final long startTime = System.currentTimeMillis();

        // Uses the same 500 ms timeouts and single retry as requestAdvId.
        EasyHttp.get("ad/getConfig")
                .retryCount(1)
                .readTimeOut(500L)
                .writeTimeOut(500L)
                .connectTimeout(500L)
                .execute(new CallBackProxy<QApiResult<AdConfigData>, AdConfigData>(new SimpleCallBack<AdConfigData>() {
                    @Override
                    public void onSuccess(AdConfigData adConfigData) {
                        long endTime = System.currentTimeMillis();
                        AdLogger.info("adinit:" + AdStarter.this.hashCode() + ":getConfig" + "获取广告配置成功:" + (endTime - startTime) + ":" + Thread.currentThread().getName());
                        // A non-null config is only logged as JSON. A null one triggers onAdFailed
                        // on the event listener, but the steps below still run.
                        if (adConfigData != null) {
                            String json = new Gson().toJson(adConfigData);
                            AdLogger.info("AdConfigData:" + json);
                        } else {
                            AdLogger.info("后台返回配置信息为空");
                            AdManager2.AdEventListener listener = AdManager2.getInstance().getAdEventListener();
                            if (listener != null) {
                                listener.onAdFailed("后台返回配置信息为空");
                            }
                        }
                        // The holder is overwritten even with null, which makes reportEvent drop
                        // events until a non-null config with the switch on is stored.
                        AdConfigHolder.getInstance().setAdConfig(adConfigData);
                        // This listener is the StarterListener field, because the local named
                        // listener is declared only on a later line. Moving that declaration above
                        // this one would change which object is called. onSuccess fires here even
                        // for a null config.
                        if (listener != null) {
                            listener.onSuccess();
                        }

                        AdManager2.AdConfigListener listener = AdManager2.getInstance().getConfigListener();
                        if (listener != null) {
                            // The config listener and the event listener receive the same object,
                            // which may be null.
                            listener.onConfigReceived(adConfigData);
                        }
                        AdManager2.AdEventListener eventListener = AdManager2.getInstance().getAdEventListener();
                        if (eventListener != null) {
                            eventListener.onConfigLoaded(adConfigData);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        long endTime = System.currentTimeMillis();
                        AdLogger.error("adinit:" + "网络异常" + "，获取配置信息失败:" + e.getMessage());
                        e.printStackTrace();
                        // This is the StarterListener field again; the local AdEventListener
                        // declared next shadows it only from that line on.
                        if (listener != null) {
                            listener.onFailure();
                        }

                        AdManager2.AdEventListener listener = AdManager2.getInstance().getAdEventListener();
                        if (listener != null) {
                            listener.onAdFailed(e.getMessage());
                        }
                        AdManager2.AdConfigListener configListener = AdManager2.getInstance().getConfigListener();
                        if (configListener != null) {
                            // A null config tells config listeners that the fetch failed, the same
                            // value they get when the server returns nothing. The holder is left
                            // as it was.
                            configListener.onConfigReceived(null);
                        }
                        // The threshold here is 500 ms, against 300 ms in requestAdvId. For
                        // example, 600 ms elapsed is posted, while exactly 500 is not.
                        if ((endTime - startTime) > 500) {
                            reportResponseTime("ad/getConfig", (endTime - startTime));
                        }
                    }
                }) {
                });
    }

    public void setListener(StarterListener listener) {
        this.listener = listener;
    }

    /**
     * 事件上报接口，仅在广告开关打开时上报
     */
    public void reportEvent(String event) {
        AdConfigData config = AdConfigHolder.getInstance().getAdConfig();
        // A missing config or a closed switch drops the event without any log.
        if (config == null || !config.isAdSwitch()) {
            return;
        }
        sendEvent(event);
    }

    /**
     * Logs all four labels but puts only the event type into AdEventException; slot, advertiser
     * and type stay out of the posted exception.
     */
    private void sendEvent(String eventType) {
        AdLogger.debug("开始上报,上报参数:");
        AdLogger.debug("eventType:" + eventType);
        AdLogger.debug("adSlotId:" + adSlotId);
        AdLogger.debug("advertiser:" + advertiser);
        AdLogger.debug("adType:" + adType);
        CrashReporter.postException(new AdEventException(eventType));
    }

    /**
     * 广告事件失败上报
     */
    public void reportLoadError(String code, String msg) {
        // For a default-constructed starter, code "30005" and message "advTypeList list 为空" give "
        // code:30005:message:advTypeList list 为空:KEY_ADVERTISER:default adSlotId : default".
        String content = " code:" + code + ":" + "message:" + msg + ":" + "KEY_ADVERTISER" + ":" + advertiser + " adSlotId : " + adSlotId;
        CrashReporter.postException(new AdLoadException(content));
    }
}
