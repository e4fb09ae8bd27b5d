/*
 * Sends analytics events to Firebase, Facebook app events and Google Analytics through static
 * trackers that are set up once. A caller fills a Builder, and Builder.init checks the required
 * ids and then calls initialize, which creates the Facebook logger, the optional Firebase instance
 * and the GA trackers. AppsFlyer starts once a key has been set through Builder.setAppsFlyerKey
 * and initialize has stored the application; these two steps may happen in either order. The many
 * public alias methods all lead into trackEvent, trackEventBasic, trackEventWithParams,
 * trackEventWithAllParams or trackScreen.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.log.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * 事件统计，分别统计上报到 firebase、 facebook 和 GA
 */
public final class EventTracker {

    /**
     * Created in initialize with a sample rate of 10. It is the only GA tracker that the send
     * methods in this class use.
     */
    private static Tracker gaTracker;
    private static Tracker gaTrackerSecondary;
    private static Tracker gaTrackerThird;
    private static FirebaseAnalytics firebaseAnalytics;
    private static AppEventsLogger facebookLogger;

    // 为了延迟启动 AppsFlyer
    private static Application application;
    /**
     * Set by Builder.setAppsFlyerKey. Together with a non-null application, it gates
     * initAppsFlyer.
     */
    private static boolean initialized;
    private static boolean pendingAppsFlyerContext;
    /**
     * Keeps AppsFlyer from being started a second time.
     */
    private static boolean appsFlyerStarted;

    private static void initialize(Application application, Builder builder) {
        EventTracker.application = application;
        FacebookSdk.setApplicationId(builder.facebookId);
        FacebookSdk.sdkInitialize(application);
        facebookLogger = AppEventsLogger.newLogger(application);
        if (builder.firebaseEnabled) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        }
        // Covers the case where the key was set before init: application is now non-null, so
        // AppsFlyer starts here. If the key is set later, setAppsFlyerKey starts it instead.
        initAppsFlyer(builder.appsFlyerKey);

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
        if (!StringUtils.isEmpty(builder.gaId)) {
            gaTracker = analytics.newTracker(builder.gaId);
            // setSampleRate takes a percentage, so about one hit in ten is kept.
            gaTracker.setSampleRate(10D);
        }
        if (!TextUtils.isEmpty(builder.gaIdSecondary)) {
            gaTrackerSecondary = analytics.newTracker(builder.gaIdSecondary);
        }
        if (!TextUtils.isEmpty(builder.gaIdThird)) {
            gaTrackerThird = analytics.newTracker(builder.gaIdThird);
            gaTrackerThird.setSampleRate(10D);
        }
    }

    /**
     * synchronized because two call sites can reach it. When the pending flag is set, an app
     * launch is also reported once and the flag is cleared.
     */
    private static synchronized void initAppsFlyer(String key) {
        if (initialized && !appsFlyerStarted) {
            if (null != application && null != key) {
                appsFlyerStarted = true;
                AppsFlyerLib.getInstance().setAppsFlyerKey(key);
                AppsFlyerLib.getInstance().setDebugLog(false);
                AppsFlyerLib.getInstance().startTracking(application, "");
                if (pendingAppsFlyerContext) {
                    pendingAppsFlyerContext = false;
                    AppsFlyerLib.getInstance().trackAppLaunch((Context) application, "");
                }
            }
        }
    }

    /**
     * Unlike the other track methods, this one calls facebookLogger and gaTracker without null
     * checks, so initialize must have run first. Firebase stays optional.
     */
    public static void trackEvent(String event) {
        Logger.log("Analyze", "\t\t" + event);
        if (TextUtils.isEmpty(event)) {
            Logger.log("Analyze", "Event name can't be empty !");
            return;
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, null);
        }
        facebookLogger.logEvent(event);
        gaTracker.send(EventTracker.buildEventMap(event));
    }

    /**
     * Same as trackEvent, but every sink is null-checked, so a sink that was not set up is
     * skipped.
     */
    public static void trackEventBasic(String event) {
        Logger.log("Analyze", "\t\t" + event);
        if (TextUtils.isEmpty(event)) {
            Logger.log("Analyze", "Event name can't be empty !");
            return;
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, null);
        }
        if (facebookLogger != null) {
            facebookLogger.logEvent(event);
        }
        if (gaTracker != null) {
            gaTracker.send(EventTracker.buildEventMap(event));
        }
    }

    /**
     * The name/value pair becomes one Bundle entry for Firebase and Facebook, and the action and
     * label for GA. Example: ("Freetrail", "from", "daily") sends category Freetrail, action from
     * and label daily.
     */
    public static void trackEventWithParams(String event, String name, String value) {
        Logger.log("Analyze", event + "\t\t" + name + "\t\t" + value);
        if (TextUtils.isEmpty(event)) {
            Logger.log("Analyze", "Event name can't be empty !");
            return;
        }
        Bundle params = buildBundle(name, value);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, params);
        }
        if (facebookLogger != null) {
            facebookLogger.logEvent(event, params);
        }
        if (gaTracker != null) {
            gaTracker.send(buildEventMapWithParams(event, name, value));
        }
    }

    /**
     * The label becomes the parameter name with an empty value, so GA gets it as the action with
     * an empty label.
     */
    public static void trackEventWithValue(String event, String label) {
        trackEventWithAllParams(event, label, "");
    }

    /**
     * Its body is identical to trackEventWithParams.
     */
    public static void trackEventWithAllParams(String event, String name, String value) {
        Logger.log("Analyze", event + "\t\t" + name + "\t\t" + value);
        if (TextUtils.isEmpty(event)) {
            Logger.log("Analyze", "Event name can't be empty !");
            return;
        }
        Bundle params = buildBundle(name, value);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, params);
        }
        if (facebookLogger != null) {
            facebookLogger.logEvent(event, params);
        }
        if (gaTracker != null) {
            gaTracker.send(buildEventMapWithParams(event, name, value));
        }
    }

    /**
     * Only GA receives screen views. The screen name stays set on the tracker, so later hits from
     * it carry that name too.
     */
    public static void trackScreen(String name) {
        if (gaTracker != null) {
            gaTracker.setScreenName(name);
            gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    // The same events under the names the screens call them by.
    public static void logEvent(String event) {
        trackEvent(event);
    }

    public static void logEvent(String event, String label) {
        trackEventWithValue(event, label);
    }

    public static void logEvent(String event, String name, String value) {
        trackEventWithAllParams(event, name, value);
    }

    public static void sendEvent(String event) {
        trackEvent(event);
    }

    public static void sendEvent(String event, String label) {
        trackEventWithValue(event, label);
    }

    public static void sendEvent(String event, String name, String value) {
        trackEventWithAllParams(event, name, value);
    }

    public static void sendSimpleEvent(String event) {
        trackEvent(event);
    }

    public static void trackEvent(String event, String label) {
        trackEventWithValue(event, label);
    }

    public static void trackEvent(String event, String name, String value) {
        trackEventWithAllParams(event, name, value);
    }

    public static void track(String event, String name, String value) {
        trackEventWithAllParams(event, name, value);
    }

    public static void sendDetailedEvent(String event, String name, String value) {
        trackEventWithAllParams(event, name, value);
    }

    /**
     * These three-argument aliases go to trackEventWithParams; the other three-argument aliases go
     * to trackEventWithAllParams, which behaves the same.
     */
    public static void logEventParam(String event, String name, String value) {
        trackEventWithParams(event, name, value);
    }

    public static void sendEventWithParam(String event, String name, String value) {
        trackEventWithParams(event, name, value);
    }

    public static void trackEventWithParam(String event, String name, String value) {
        trackEventWithParams(event, name, value);
    }

    /**
     * Goes to the null-safe trackEventBasic rather than trackEvent.
     */
    public static void logTag(String tag) {
        trackEventBasic(tag);
    }

    public static void logScreen(String name) {
        trackScreen(name);
    }

    public static void sendScreenView(String name) {
        trackScreen(name);
    }

    /** A screen view has no end hit in GA, so leaving a page sends nothing. */
    public static void trackPageEnd(String name) {
    }

    private static Bundle buildBundle(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        return bundle;
    }

    private static Map<String, String> buildEventMap(String event) {
        return new HitBuilders.EventBuilder().setCategory(event).build();
    }

    /**
     * event becomes the GA category, label the action and value the label.
     */
    private static Map<String, String> buildEventMapWithParams(String event, String label, String value) {
        return new HitBuilders.EventBuilder().setCategory(event).setAction(label).setLabel(value).build();
    }


    /**
     * initialize reads the fields directly. gaId and facebookId must be non-empty before init.
     * firebaseEnabled defaults to false, so Firebase stays off unless enableFirebase is called.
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
         * Also marks AppsFlyer as ready and tries to start it at once. That attempt does nothing
         * until initialize has stored the application.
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
            // Validation throws before any SDK is touched.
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
