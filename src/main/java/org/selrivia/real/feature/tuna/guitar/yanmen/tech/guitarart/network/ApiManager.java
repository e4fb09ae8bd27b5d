/*
 * Lazily creates one ApiManager holding two ApiClient instances for the same base URL: one with
 * timeouts of 15 and one with 60. Each client adds CookieInterceptor headers and body-level HTTP
 * logging. getApiService builds ApiService from the short-timeout client.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network;

import okhttp3.logging.HttpLoggingInterceptor;

import com.minovex.library.common.api.ApiClient;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.api.ApiService;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.interceptor.CookieInterceptor;

public final class ApiManager {
    private ApiClient shortTimeoutClient;
    private ApiClient longTimeoutClient;
    private static ApiManager instance = null;
    /**
     * The server address can be overridden through the server.songs system property; otherwise the
     * built-in default is used.
     */
    private static final String BASE_URL = System.getProperty("server.songs", "http://www.songserver.example:27016/");

    private ApiManager() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        ApiClient.Builder builder = new ApiClient.Builder();
        // Both clients share one logging interceptor but each gets its own CookieInterceptor; the
        // cookie it keeps is static, so both send the same value.
        builder.baseUrl(BASE_URL)
                .debug(false)
                .host(BASE_URL)
                .connectTimeout(15L)
                .readTimeout(15L)
                .writeTimeout(15L)
                .addInterceptor(new CookieInterceptor())
                .addLoggingInterceptor(interceptor);
        shortTimeoutClient = builder.build();
        builder = new ApiClient.Builder();
        builder.baseUrl(BASE_URL)
                .debug(false)
                .host(BASE_URL)
                .connectTimeout(60L)
                .readTimeout(60L)
                .writeTimeout(60L)
                .addInterceptor(new CookieInterceptor())
                .addLoggingInterceptor(interceptor);
        longTimeoutClient = builder.build();
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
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
