/*
 * Lazily builds one shared HTTP setup for the ad config service and hands out API proxies from it.
 * The private constructor feeds a ServiceFactory.Builder with both server URLs from AdsManager,
 * the debug flag, 15-second timeouts, the header interceptor and a body-level logger.
 * ServiceFactory picks the URL and decides whether the logger is attached. getAdApi goes through
 * getInstance and the factory's cache, so repeated calls reuse the same AdConfigApi proxy.
 */
package com.minovex.library.ads.network;

import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.network.api.AdConfigApi;
import com.minovex.library.ads.network.interceptor.HeaderInterceptor;

public class AdApiClient {
    /**
     * Both URLs are read once, when the class is first initialized, so later changes in AdsManager
     * do not reach them.
     */
    private static final String debugBaseUrl = AdsManager.getTestAdServerUrl();
    private static final String releaseBaseUrl = AdsManager.getAdServerUrl();
    private static AdApiClient instance;

    private ServiceFactory retrofit;

    private AdApiClient() {

        // Logs full request and response bodies; ServiceFactory only attaches it when debug is
        // on.
        final okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        ServiceFactory.Builder builder = new ServiceFactory.Builder();
        builder.setReleaseUrl(releaseBaseUrl).setDebug(AdsManager.isDebug())
                .setDebugUrl(debugBaseUrl)
                .setConnectTimeout(15)
                .setReadTimeout(15)
                .setWriteTimeout(15)
                .setNetworkInterceptor(new HeaderInterceptor())
                .setInterceptor(logging);

        // AdsManager.isDebug() is read only here, at first construction, so the chosen URL and
        // logging stay fixed for the life of the singleton.
        retrofit = builder.build();
    }

    /**
     * 获取AdApiClient单例对象
     */
    public static AdApiClient getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (AdApiClient.class) {
                if (instance == null) {
                    instance = new AdApiClient();
                }
            }
        }

        return instance;
    }

    public ServiceFactory getRetrofit() {
        return retrofit;
    }

    public static AdConfigApi getAdApi() {
        return AdApiClient.getInstance().getRetrofit().createService(AdConfigApi.class);
    }
}
