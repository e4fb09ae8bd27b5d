package com.minovex.library.common.api;

import ckhttp3.u;
import ckhttp3.x;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.a.a.i;
import e.b.a.a_2;
import e.n;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Builds one HTTP client, converter and service factory per instance; build it once and reuse it.
 */
public class ApiClient {


    private x okHttpClient;
    private String baseUrl;
    private n retrofit;
    private Gson gson;
    private HashMap<Class, Object> serviceCache;

    private ApiClient(Builder builder) {
        x.a_2 clientBuilder = new x.a_2();
        clientBuilder.a(true)
                .a(builder.connectTimeout, TimeUnit.SECONDS)
                .b(builder.readTimeout, TimeUnit.SECONDS)
                .c(builder.writeTimeout, TimeUnit.SECONDS)
                .a(builder.cache);
        // In debug mode both interceptors are skipped entirely, even when set.
        if (!builder.debug) {
            if (builder.interceptor != null) {
                clientBuilder.a(builder.interceptor);
            }
            if (builder.networkInterceptor != null) {
                clientBuilder.b(builder.networkInterceptor);
            }
        }

        okHttpClient = clientBuilder.a();
        gson = new GsonBuilder().create();

        // The base URL is chosen by the debug flag; the unused URL is ignored.
        baseUrl = builder.debug ? builder.debugUrl : builder.url;
        retrofit = new n.a_2()
                .a(baseUrl)
                .a(okHttpClient)
                .a(i.a())
                .a(a_2.a(gson))
                .a();
        // Services are created lazily and cached per interface class; the map is not synchronized.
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
        u cache;
        u interceptor;
        /**
         * No setter assigns this field, so it stays null unless set from within the package.
         */
        u networkInterceptor;

        /**
         * Defaults to false, so the release URL and interceptors apply unless debug is enabled.
         */
        private boolean debug = false;

        public Builder setDebugUrl(String debugUrl) {
            this.debugUrl = debugUrl;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setInterceptor(u interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setCache(u cache) {
            this.cache = cache;
            return this;
        }

        public ApiClient build() {

            return new ApiClient(this);
        }

    }

    /**
     * Returns the same service instance for repeated calls with one class; concurrent first calls
     * may create two.
     */
    public <T> T getService(Class<T> clazz) {
        T service = (T) serviceCache.get(clazz);
        if (service == null) {
            service = retrofit.a(clazz);
            serviceCache.put(clazz, service);
        }
        return service;
    }


}
