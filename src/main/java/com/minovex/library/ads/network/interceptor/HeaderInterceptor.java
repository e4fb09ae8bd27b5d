/*
 * Stamps every outgoing request with app and device identification. It sets a fixed group of
 * headers (user agent with app name and version, today, app, version, country, language, API
 * version, platform, and an optional alias) and then lets AdsManager adjust the builder. For GET
 * requests it also appends the same values as query parameters. It is registered as a network
 * interceptor, so it runs on each network attempt rather than once per call.
 */
package com.minovex.library.ads.network.interceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.minovex.library.ads.AdsManager;
import com.minovex.library.utils.AppUtils;
import com.minovex.library.util.DateUtils;
import com.minovex.library.util.LocaleUtils;

import java.io.IOException;

public final class HeaderInterceptor implements Interceptor {

    /**
     * getToday() and the app details are evaluated once at class load, so these values do not
     * change while the process runs.
     */
    private static String today = DateUtils.getToday();
    private static String appName = AppUtils.getAppName();
    private static String versionName = AppUtils.getVersionName();
    private static String versionCode = String.valueOf(AppUtils.getVersionCode());

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request original = chain.request();

        Request.Builder builder = original.newBuilder();

        builder
                .header("User-Agent", okhttp3.internal.Version.userAgent() + " " + appName + "/" + versionName)
                .header("today", today)
                .header("app", appName)
                .header("version", versionName)
                .header("versionNum", versionCode)
                .header("country", LocaleUtils.getCountry(AdsManager.getContext()))
                .header("language", LocaleUtils.getLanguage())
                .header("apiVersion", "1")
                .header("platform", "Android");


        // The alias header is skipped when no alias is set, since OkHttp rejects null header
        // values.
        if (AdsManager.getAppAlias() != null) {
            builder.header("app-alias", AdsManager.getAppAlias());
        }


        // Let AdsManager add its extra headers
        AdsManager.setLogInterceptor(builder);

        // Only GET requests get the values repeated in the query string, and other methods carry
        // them in headers only.
        if ("GET".equals(original.method())) {
            final HttpUrl.Builder newUrl = original.url().newBuilder();
            // addQueryParameter appends, so getAdConfig's configVersion stays on the URL and these
            // parameters follow it; a name already present would appear twice.
            newUrl
                    .addQueryParameter("today", today)
                    .addQueryParameter("app", appName)
                    .addQueryParameter("version", versionName)
                    .addQueryParameter("versionNum", versionCode)
                    .addQueryParameter("apiVersion", "1")
                    .addQueryParameter("country", LocaleUtils.getCountry(AdsManager.getContext()))
                    .addQueryParameter("language", LocaleUtils.getLanguage());
            if (AdsManager.getAppAlias() != null) {
                newUrl.addQueryParameter("app-alias", AdsManager.getAppAlias());
            }

            builder.url(newUrl.build());
        }

        Request request = builder.build();

        return chain.proceed(request);
    }
}
