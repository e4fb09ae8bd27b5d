package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Request;

/**
 * The headers every ad-config request carries: the app's identity, fixed for a client
 * (get), and the user's locale and day, set on each request (apply).
 */
public final class CommonHeaders {

    public static Map<String, String> get(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("app", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null" rather than failing.
            headers.put("version", String.valueOf(info.versionName));
            headers.put("versionNum", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        headers.put("apiVersion", "1");
        headers.put("platform", "Android");
        return headers;
    }

    public static void apply(Request.Builder builder) {
        Locale locale = Locale.getDefault();
        builder.header("country", locale.getCountry())
                .header("language", locale.getLanguage())
                .header("today", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .header("timezone", TimeZone.getDefault().getID());
    }
}
