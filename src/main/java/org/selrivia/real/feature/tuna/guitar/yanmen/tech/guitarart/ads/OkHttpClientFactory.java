/*
 * Builds OkHttp clients that stamp common headers onto every request, with fixed timeouts and
 * connection retry. The header map is computed once per client and applied by an interceptor.
 * CommonHeaders.apply then runs on each request after the map headers. In debug mode the factory
 * also logs the headers and adds body-level HTTP logging.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.content.Context;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class OkHttpClientFactory {

    public static OkHttpClient createClient(Context context, boolean debug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The map is captured once here, so values that change later are not seen by this client.
        Map<String, String> headers = CommonHeaders.get(context);
        if (debug) {
            Log.i("OkHttpClientFactory", "Common Header Generated");
            Log.i("OkHttpClientFactory", headers.toString());
        }

        // Application interceptors run in the order they are added, so the debug logger added
        // below sees requests that already carry these headers.
        builder.addInterceptor(headerInterceptor(headers));
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);

        if (debug) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs full request and response bodies as well as the headers.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        return builder.build();
    }

    private static Interceptor headerInterceptor(final Map<String, String> headers) {
        return chain -> buildRequest(headers, chain);
    }

    private static Response buildRequest(Map headers, Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        Iterator entryIterator = headers.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            // header() replaces any header of the same name the request already had.
            builder.header((String) entry.getKey(), (String) entry.getValue());
        }

        // Runs after the map headers, so anything it sets on the builder is applied last.
        CommonHeaders.apply(builder);
        return chain.proceed(builder.build());
    }
}
