package com.minovex.library.util;

import android.content.Context;

import java.util.Locale;

/** Country and language of the device's locale. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
