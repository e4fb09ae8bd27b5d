/*
 * Wraps one OkHttp client and one Retrofit instance built from a Builder's settings, and caches
 * the service proxies it creates. The constructor sets the timeouts in seconds and always adds the
 * network interceptor. It adds the plain interceptor only in debug mode and picks the debug or
 * release base URL by the same flag. createService then reuses one proxy per interface class.
 */
package com.minovex.library.ads.network;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ServiceFactory {

    private Retrofit retrofit;
    /**
     * Keyed by interface class, this map holds at most one Retrofit proxy for each class.
     */
    private HashMap<Class, Object> serviceCache;

    private ServiceFactory(Builder builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // With retryOnConnectionFailure on, OkHttp may retry a request after some connection
        // failures, so the server can see the same request more than once.
        clientBuilder.retryOnConnectionFailure(true)
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .addNetworkInterceptor(builder.networkInterceptor);


        // The logging interceptor is added only in debug mode.
        if (builder.debug) {
            clientBuilder.addInterceptor(builder.interceptor);
        }
        OkHttpClient okHttpClient = clientBuilder.build();

        // A default Gson with no custom adapters, so response fields map straight onto the bean
        // classes by name.
        Gson gson = new GsonBuilder().create();

        //debug url有效区分
        final String baseUrl = builder.debug ? builder.debugUrl : builder.releaseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        serviceCache = new HashMap<>();

    }

    /**
     * 通过反射获取需要的Service
     */
    @SuppressWarnings("unchecked")
    <T> T createService(Class<T> service) {
        // On the first request for a class, retrofit.create builds a proxy and it is stored. For
        // example, two calls with AdConfigApi.class return the same object, and only the first one
        // calls create.
        T servcieObj = (T) serviceCache.get(service);
        if (servcieObj == null) {
            servcieObj = retrofit.create(service);
            serviceCache.put(service, servcieObj);
        }
        return servcieObj;
    }

    /**
     * The setters are package-private, so only this package can configure a factory. Debug starts
     * off and each timeout starts at 15, while the URLs and interceptors start null until set.
     */
    public static class Builder {
        private boolean debug = false;
        Interceptor interceptor;
        Interceptor networkInterceptor;
        String debugUrl;
        String releaseUrl;
        /**
         * Timeout values are in seconds and are converted by the ServiceFactory constructor.
         */
        long readTimeout = 15, writeTimeout = 15, connectTimeout = 15;

        Builder setDebugUrl(String debugUrl) {
            this.debugUrl = debugUrl;
            return this;
        }

        Builder setReleaseUrl(String releaseUrl) {
            this.releaseUrl = releaseUrl;
            return this;
        }

        Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        Builder setNetworkInterceptor(Interceptor interceptor) {
            this.networkInterceptor = interceptor;
            return this;
        }

        public ServiceFactory build() {
            return new ServiceFactory(this);
        }
    }
}
