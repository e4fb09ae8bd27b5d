package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.e.a.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * 事件统计，分别统计上报到 firebase、 facebook 和 GA
 */
public final class EventTracker {

    /**
     * These stay null until Builder.init runs. Methods that null-check them skip any sink that is
     * not set up.
     */
    private static com.google.android.gms.analytics.d_2 gaTracker;
    private static com.google.android.gms.analytics.d_2 gaTrackerSecondary;
    private static com.google.android.gms.analytics.d_2 gaTrackerThird;
    private static FirebaseAnalytics firebaseAnalytics;
    private static com.facebook.appevents.g facebookLogger;

    // 为了延迟启动 AppsFlyer
    private static Application application;
    /**
     * initialized is set only by setAppsFlyerKey. AppsFlyer starts once both it and application
     * are set, from whichever call comes second.
     */
    private static boolean initialized;
    private static boolean pendingAppsFlyerContext;
    private static boolean appsFlyerStarted;

    /**
     * Called only from Builder.init, after gaId and facebookId were checked non-empty. Firebase is
     * set up only when enableFirebase was called.
     */
    private static void initialize(Application application, Builder builder) {
        EventTracker.application = application;
        com.facebook.k.a(builder.facebookId);
        com.facebook.k.a(application);
        facebookLogger = com.facebook.appevents.g.a(application);
        if (builder.firebaseEnabled) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        }
        // If setAppsFlyerKey ran earlier, this call finds application set and starts AppsFlyer.
        // Otherwise the later setAppsFlyerKey call starts it.
        initAppsFlyer(builder.appsFlyerKey);

        com.google.android.gms.analytics.a_2 analytics = com.google.android.gms.analytics.a_2.a(application);
        if (!StringUtils.isEmpty(builder.gaId)) {
            gaTracker = analytics.a(builder.gaId);
            gaTracker.a(10D);
        }
        // gaIdSecondary and gaIdThird are optional. A missing id leaves its tracker null.
        if (!TextUtils.isEmpty(builder.gaIdSecondary)) {
            gaTrackerSecondary = analytics.a(builder.gaIdSecondary);
        }
        if (!TextUtils.isEmpty(builder.gaIdThird)) {
            gaTrackerThird = analytics.a(builder.gaIdThird);
            gaTrackerThird.a(10D);
        }
    }

    /**
     * synchronized, together with appsFlyerStarted, so the start sequence runs at most once even
     * if init and setAppsFlyerKey race. A null key leaves it unstarted, and a later call may start
     * it.
     */
    private static synchronized void initAppsFlyer(String key) {
        if (initialized && !appsFlyerStarted) {
            if (null != application && null != key) {
                appsFlyerStarted = true;
                com.appsflyer.f.a().a(key);
                com.appsflyer.f.a().a(false);
                com.appsflyer.f.a().a(application, "");
                if (pendingAppsFlyerContext) {
                    pendingAppsFlyerContext = false;
                    com.appsflyer.f.a().a((Context) application, "");
                }
            }
        }
    }

    /**
     * Precondition: init must have run, since facebookLogger and gaTracker are used here without
     * null checks. trackEventBasic tolerates missing sinks. Empty or null names are logged and
     * dropped.
     */
    public static void trackEvent(String event) {
        a_2.d("Analyze", "\t\t" + event);
        if (TextUtils.isEmpty(event)) {
            a_2.d("Analyze", "Event name can't be empty !");
            return;
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, null);
        }
        facebookLogger.a(event);
        gaTracker.a(EventTracker.buildEventMap(event));
    }

    public static void trackEventBasic(String event) {
        a_2.d("Analyze", "\t\t" + event);
        if (TextUtils.isEmpty(event)) {
            a_2.d("Analyze", "Event name can't be empty !");
            return;
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, null);
        }
        if (facebookLogger != null) {
            facebookLogger.a(event);
        }
        if (gaTracker != null) {
            gaTracker.a(EventTracker.buildEventMap(event));
        }
    }

    /**
     * The name/value pair reaches Firebase and Facebook as a one-entry Bundle keyed by name, and
     * reaches GA through buildEventMapWithParams.
     */
    public static void trackEventWithParams(String event, String name, String value) {
        a_2.d("Analyze", event + "\t\t" + name + "\t\t" + value);
        if (TextUtils.isEmpty(event)) {
            a_2.d("Analyze", "Event name can't be empty !");
            return;
        }
        Bundle params = buildBundle(name, value);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, params);
        }
        if (facebookLogger != null) {
            facebookLogger.a(event, params);
        }
        if (gaTracker != null) {
            gaTracker.a(buildEventMapWithParams(event, name, value));
        }
    }

    /**
     * The label becomes the Bundle key, with an empty-string value.
     */
    public static void trackEventWithValue(String event, String label) {
        trackEventWithAllParams(event, label, "");
    }

    public static void trackEventWithAllParams(String event, String name, String value) {
        a_2.d("Analyze", event + "\t\t" + name + "\t\t" + value);
        if (TextUtils.isEmpty(event)) {
            a_2.d("Analyze", "Event name can't be empty !");
            return;
        }
        Bundle params = buildBundle(name, value);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, params);
        }
        if (facebookLogger != null) {
            facebookLogger.a(event, params);
        }
        if (gaTracker != null) {
            gaTracker.a(buildEventMapWithParams(event, name, value));
        }
    }

    /**
     * No-op before init.
     */
    public static void trackScreen(String name) {
        if (gaTracker != null) {
            gaTracker.a(name);
            gaTracker.a(new com.google.android.gms.analytics.b_2.c_2().a());
        }
    }

    private static Bundle buildBundle(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        return bundle;
    }

    private static Map<String, String> buildEventMap(String event) {
        return new com.google.android.gms.analytics.b_2.a_2().a(event).a();
    }

    private static Map<String, String> buildEventMapWithParams(String event, String label, String value) {
        return new com.google.android.gms.analytics.b_2.a_2().a(event).b(label).c(value).a();
    }


    /**
     * init requires gaId and facebookId. The other ids are optional, and Firebase stays off unless
     * enableFirebase is called.
     */
    public static class Builder {
        private String gaId;
        private String gaIdSecondary;
        private String gaIdThird;
        private String facebookId;
        private String appsFlyerKey;
        private boolean firebaseEnabled = false;

        public void setGaId(String id) {
            this.gaId = id;
        }

        public void setGaIdSecondary(String id) {
            this.gaIdSecondary = id;
        }

        public void setFacebookId(String facebookId) {
            this.facebookId = facebookId;
        }

        public void enableFirebase() {
            firebaseEnabled = true;
        }

        /**
         * Also sets the shared initialized flag, so calling this after init starts AppsFlyer at
         * once.
         */
        public void setAppsFlyerKey(String appsFlyerKey) {
            this.appsFlyerKey = appsFlyerKey;
            initialized = true;
            initAppsFlyer(appsFlyerKey);
        }

        /**
         * @param application 为了不上下文持有 Activity 导致的内存泄漏，请使用 application
         */
        public void init(Application application) {
            // Throws IllegalArgumentException before any SDK is touched, so a failed init leaves
            // every sink null.
            if (TextUtils.isEmpty(this.gaId)) {
                throw new IllegalArgumentException("gaId4UI is necessary !");
            }
            if (TextUtils.isEmpty(this.facebookId)) {
                throw new IllegalArgumentException("facebook Id is necessary !");
            }
            EventTracker.initialize(application, this);
        }
    }
}
