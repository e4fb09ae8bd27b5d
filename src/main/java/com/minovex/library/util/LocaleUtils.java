package com.minovex.library.util;

import android.content.Context;

import java.util.Locale;

/** Country and language of the device's locale, or of a context's configuration. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /**
     * This is the JVM default locale. It can differ from a context's configuration locale, which
     * the Context overloads read.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * The first locale in the configuration's list, the user's top choice.
     */
    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getCountry() {
        return getLocale().getCountry();
    }

    public static String getCountry(Context context) {
        return getLocale(context).getCountry();
    }

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }
}
