// Stand-in for the multi-language library (MultiLanguages, not served; the code names it under
// several packages and method names, which all lead here): the app language is either the system
// language or one the user chose, kept in preferences and applied to each context.
package com.multilang.locale;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {
    private static Application app;
    private static LocaleChangeListener listener;
    private static Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);

    public static void init(Application application) {
        app = application;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale old = systemLocale;
                systemLocale = newConfig.getLocales().get(0);
                if (!old.equals(systemLocale) && listener != null) {
                    listener.onSystemLocaleChanged(old, systemLocale);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void setOnLocaleChangeListener(LocaleChangeListener l) {
        listener = l;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("multi_language", Context.MODE_PRIVATE);
    }

    public static boolean isFollowSystem() {
        return app == null || !prefs(app).contains("language");
    }

    public static Locale getSystemLocale() {
        return systemLocale;
    }

    public static Locale getAppLocale() {
        if (isFollowSystem()) {
            return systemLocale;
        }
        SharedPreferences sp = prefs(app);
        return new Locale(sp.getString("language", ""), sp.getString("country", ""));
    }

    public static void setAppLocale(Context context, Locale locale) {
        Locale old = getAppLocale();
        prefs(context).edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry()).apply();
        applyLocale(context, locale);
        if (!old.equals(locale) && listener != null) {
            listener.onAppLocaleChanged(old, locale);
        }
    }

    /** Saves and applies the app language; true when it changed. */
    public static boolean setLocale(Context context, Locale locale) {
        boolean changed = isFollowSystem() || !getAppLocale().equals(locale);
        setAppLocale(context, locale);
        return changed;
    }

    /** Follows the system language again; true when a saved language was dropped. */
    public static boolean setSystemLocale(Context context) {
        boolean changed = !isFollowSystem();
        prefs(context).edit().clear().apply();
        applyLocale(context, systemLocale);
        return changed;
    }

    /** A context whose resources use the app language. */
    public static Context attach(Context base) {
        if (isFollowSystem()) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getAppLocale());
        return base.createConfigurationContext(config);
    }

    // The same calls under the names the other callers use.
    public static Context wrapContext(Context base) {
        return attach(base);
    }

    public static boolean isLocaleSaved() {
        return !isFollowSystem();
    }

    public static boolean isLocaleInitialized() {
        return isFollowSystem();
    }

    public static Locale getDefaultLocale() {
        return getSystemLocale();
    }

    public static Locale getSavedLocale() {
        return getAppLocale();
    }

    public static Locale getLocale() {
        return getAppLocale();
    }

    /** Puts the locale into the context's resources without saving it. */
    public static void applyLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
