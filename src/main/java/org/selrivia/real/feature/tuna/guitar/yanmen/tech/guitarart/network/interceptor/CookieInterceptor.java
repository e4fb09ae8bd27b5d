/*
 * OkHttp interceptor that stamps every request with app, locale, version, date and timezone
 * headers plus the stored server cookie. It then replaces that cookie with the name=value pairs of
 * any Set-Cookie headers in the response. The cookie lives in the static cachedCookie and is
 * persisted under "serverCookie", so every instance and later process runs share it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.minovex.library.util.DateUtils;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.util.LocaleUtils;
import com.minovex.library.util.PrefUtils;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class CookieInterceptor implements Interceptor {
    /**
     * Static values are computed once when the class loads, so "today" keeps that day's date for
     * the life of the process.
     */
    private static String today = DateUtils.getToday();
    private static String cachedCookie = null;
    private static String appName = App.getAppPackageName();
    private static String appVersion = App.getVersionName();
    private static String versionNum = String.valueOf(App.getVersionCode());
    private static String country = LocaleUtils.getCountry();
    private static String language = LocaleUtils.getLanguage();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any value of the same name already on the request.
        Response response = chain.proceed(chain.request().newBuilder()
                .header("cookie", getCookie())
                .header("app", appName)
                .header("apiVersion", "1")
                .header("country", country)
                .header("language", language)
                .header("versionNum", versionNum)
                .header("version", appVersion)
                .header("platform", "android")
                .header("today", today)
                .header("timezone", TimeZone.getDefault().getID())
                .header("user-agent", "Android/" + appName + "/" + appVersion)
                .build());
        if (response != null) {
            List<String> cookieList = response.headers("Set-Cookie");
            if (cookieList == null || cookieList.isEmpty()) {
                return response;
            }
            // keeps the name=value part of each cookie and stores them joined by ';'
            StringBuilder cookieBuffer = new StringBuilder();
            // Observable.from runs synchronously here, and the buffer starts empty for each
            // response, so the stored cookie becomes only this response's cookies: "a=1; Path=/"
            // and "b=2; HttpOnly" give "a=1;b=2;".
            Observable
                    .from(cookieList)
                    .map((Func1<String, String>) s -> trimCookie(s))
                    .subscribe((Action1<String>) s -> saveCookie(cookieBuffer, s));
        }
        return response;
    }

    private static String trimCookie(String s) {
        // Text before the first ';', or the whole string if there is none.
        return s.split(";")[0];
    }

    private static void saveCookie(StringBuilder cookieBuffer, String s) {
        cookieBuffer.append(s)
                .append(";");
        if (cookieBuffer != null) {
            PrefUtils.putString("serverCookie", cookieBuffer.toString());
            cachedCookie = cookieBuffer.toString();
        }
    }

    private String getCookie() {
        // Preferences are read only while cachedCookie is null; an empty stored value is sent as
        // an empty string.
        if (cachedCookie == null) {
            cachedCookie = PrefUtils.getString("serverCookie");
            return DeviceUtils.isEmpty(cachedCookie) ? "" : cachedCookie;
        } else {
            return cachedCookie;
        }
    }
}
