/*
 * Builds one configured Retrofit instance over OkHttp and hands out cached service implementations
 * from it. Builder collects timeouts, a cache, interceptors, two base URLs and a debug flag.
 * build() passes them to the private constructor, which creates the OkHttp client, a default Gson
 * and a Retrofit instance with an RxJava call adapter and a Gson converter. getService then
 * creates each API interface once and reuses it.
 */
package com.minovex.library.common.api;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ApiClient {


    private OkHttpClient okHttpClient;
    private String baseUrl;
    private Retrofit retrofit;
    private Gson gson;
    /**
     * One implementation per interface class, filled lazily by getService.
     */
    private HashMap<Class, Object> serviceCache;

    private ApiClient(Builder builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.retryOnConnectionFailure(true)
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .cache(builder.cache);
        // Interceptors are added only when debug is false, so in debug mode the client has neither
        // the application nor the network interceptor.
        if (!builder.debug) {
            if (builder.interceptor != null) {
                clientBuilder.addInterceptor(builder.interceptor);
            }
            if (builder.networkInterceptor != null) {
                clientBuilder.addNetworkInterceptor(builder.networkInterceptor);
            }
        }

        okHttpClient = clientBuilder.build();
        gson = new GsonBuilder().create();

        // The debug flag also picks the base URL: debugUrl (set via host) when true, url (set via
        // baseUrl) otherwise, so the URL for the chosen mode must be set before build().
        baseUrl = builder.debug ? builder.debugUrl : builder.url;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        serviceCache = new HashMap<>();
    }

    public static class Builder {
        /**
         * HTTP 请求默认的读取、写入和连接超时时间（秒）。
         */
        long readTimeout = 15;
        long writeTimeout = 15;
        long connectTimeout = 15;
        String debugUrl;
        String url;
        Cache cache;
        Interceptor interceptor;
        Interceptor networkInterceptor;

        private boolean debug = false;

        public Builder host(String debugUrl) {
            this.debugUrl = debugUrl;
            return this;
        }

        public Builder baseUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder readTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * Sets the network interceptor, not the application one; each call replaces the earlier
         * value, so only one of each kind is kept.
         */
        public Builder addLoggingInterceptor(Interceptor interceptor) {
            this.networkInterceptor = interceptor;
            return this;
        }

        public Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public ApiClient build() {

            return new ApiClient(this);
        }

    }

    /**
     * Returns the cached proxy for clazz and creates it with retrofit.create on the first request,
     * so two calls with the same interface return the same object.
     */
    public <T> T getService(Class<T> clazz) {
        T service = (T) serviceCache.get(clazz);
        if (service == null) {
            service = retrofit.create(clazz);
            serviceCache.put(clazz, service);
        }
        return service;
    }


}
