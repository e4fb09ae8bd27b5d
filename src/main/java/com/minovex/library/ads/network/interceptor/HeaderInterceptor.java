package com.minovex.library.ads.network.interceptor;

import ckhttp3.aa;
import ckhttp3.ac;
import ckhttp3.t;
import ckhttp3.u;

import com.minovex.library.ads.AdsManager;
import com.minovex.library.utils.AppUtils;
import com.minovex.library.utils.DateUtils;
import com.minovex.library.utils.LocaleUtils;

import java.io.IOException;

public final class HeaderInterceptor implements u {

    /**
     * Captured once at class load, so a long-running process keeps sending the start-up day, not
     * the current one.
     */
    private static String today = DateUtils.getToday();
    private static String appName = AppUtils.getAppName();
    private static String versionName = AppUtils.getVersionName();
    /**
     * Version code is sent as its decimal string.
     */
    private static String versionCode = String.valueOf(AppUtils.getVersionCode());

    @Override
    public ac intercept(u.a_2 chain) throws IOException {

        aa original = chain.a();

        aa.a_2 builder = original.e();

        builder
                .b("User-Agent", ckhttp3.internal.d_2.a() + " " + appName + "/" + versionName)
                .b("today", today)
                .b("app", appName)
                .b("version", versionName)
                .b("versionNum", versionCode)
                .b("country", LocaleUtils.getCountry(AdsManager.getContext()))
                .b("language", LocaleUtils.getLanguage())
                .b("apiVersion", "1")
                .b("platform", "Android");


        // Alias is read twice; a change between the calls could send null to the header setter.
        if (AdsManager.getAppAlias() != null) {
            builder.b("app-alias", AdsManager.getAppAlias());
        }


        // Let AdsManager add its extra headers
        AdsManager.applyRequestHeaders(builder);

        // GET requests also carry the same values as query parameters; country, language and alias
        // are read again for each request.
        if ("GET".equals(original.b())) {
            final t.a_2 newUrl = original.a().o();
            newUrl
                    .a("today", today)
                    .a("app", appName)
                    .a("version", versionName)
                    .a("versionNum", versionCode)
                    .a("apiVersion", "1")
                    .a("country", LocaleUtils.getCountry(AdsManager.getContext()))
                    .a("language", LocaleUtils.getLanguage());
            if (AdsManager.getAppAlias() != null) {
                newUrl.a("app-alias", AdsManager.getAppAlias());
            }

            // Replaces the URL only for GET; other methods keep the original URL.
            builder.a(newUrl.c());
        }

        aa request = builder.b();

        return chain.a(request);
    }
}
