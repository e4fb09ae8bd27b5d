package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network;

import ckhttp3.a.a_2;

import com.minovex.library.common.api.ApiClient;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.api.ApiService;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.interceptor.CookieInterceptor;

public final class ApiManager {
    private ApiClient shortTimeoutClient;
    private ApiClient longTimeoutClient;
    private static ApiManager instance = null;

    private ApiManager() {
        a_2 interceptor = new a_2();
        interceptor.a(a_2.a_3.BODY);
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.baseUrl("http://www.songserver.example:27016/")
                .debug(true)
                .host("http://www.songserver.example:27016/")
                .connectTimeout(15L)
                .readTimeout(15L)
                .writeTimeout(15L)
                .addInterceptor(new CookieInterceptor())
                .addLoggingInterceptor(interceptor);
        shortTimeoutClient = builder.build();
        builder = new ApiClient.Builder();
        builder.baseUrl("http://www.songserver.example:27016/")
                .debug(true)
                .host("http://www.songserver.example:27016/")
                .connectTimeout(60L)
                .readTimeout(60L)
                .writeTimeout(60L)
                .addInterceptor(new CookieInterceptor())
                .addLoggingInterceptor(interceptor);
        longTimeoutClient = builder.build();
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public ApiClient getShortTimeoutClient() {
        return shortTimeoutClient;
    }

    public static ApiService getApiService() {
        return getInstance().getShortTimeoutClient().getService(ApiService.class);
    }
}
