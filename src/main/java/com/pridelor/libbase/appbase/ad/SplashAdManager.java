package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.adlibrary.AdController;
import com.pridelor.libbase.appbase.AppPreferences;
import com.pridelor.libbase.appbase.utils.DeviceUtils;
import com.pridelor.libbase.paylibrary.PayEntryController;

/**
 * Decides when the splash ad screen opens: only while splash ads are enabled (not VIP and
 * personalised ads on) and no splash is already showing, and for the interval variants only once
 * the interval since the last ad has passed.
 */
public class SplashAdManager {
    public static final String EXTRA_COUNT = "count";
    /** True while a splash ad is on screen. */
    public static boolean splashShowing;

    private static final SplashAdManager INSTANCE = new SplashAdManager();
    /**
     * Starts false, so no splash shows until setEnabled(true) is called.
     */
    private volatile boolean enabled;
    private AdController.AdShowListener pendingListener;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean canShowAd() {
        return enabled && !splashShowing;
    }

    /** Opens the splash ad screen, which shows ad slot {@code count} and closes itself. */
    public void showSplashActivity(Activity activity, int count, Class<? extends Activity> splashClass) {
        if (canShowAd()) {
            activity.startActivity(new Intent(activity, splashClass).putExtra(EXTRA_COUNT, count));
        }
    }

    /** As showSplashActivity, once {@code limitSeconds} have passed since {@code lastTime}. */
    public void showLimitedSplashAd(Activity activity, int count, Class<? extends Activity> splashClass, long lastTime, int limitSeconds) {
        // Whole seconds by integer division. Last ad 59.9 s ago with a limit of 60 gives 59, so
        // nothing shows.
        if ((System.currentTimeMillis() - lastTime) / 1000 >= limitSeconds) {
            showSplashActivity(activity, count, splashClass);
        }
    }

    /**
     * Opens the splash ad screen and reports its close or failure to the listener. Returns false,
     * and reports nothing, when no splash ad may show now.
     */
    public boolean showVipSplashActivity(Activity activity, int count, boolean checkInterval, Class<? extends Activity> splashClass, AdController.AdShowListener listener) {
        // && binds tighter than ||. This refuses when no ad may show at all, or when the interval
        // is checked and fewer than getAdLimitSplash seconds have passed since the last ad.
        if (!canShowAd() || checkInterval && (System.currentTimeMillis() - LibBaseConfig.getInstance().getAdLastTime()) / 1000 < AppPreferences.getInstance().getAdLimitSplash()) {
            return false;
        }
        // Stored before starting the screen so its onCreate can take the listener. A second call
        // before then replaces the first listener.
        pendingListener = listener;
        activity.startActivity(new Intent(activity, splashClass).putExtra(EXTRA_COUNT, count));
        return true;
    }

    /** The listener handed to showVipSplashActivity, taken once by the splash screen. */
    AdController.AdShowListener takeListener() {
        AdController.AdShowListener listener = pendingListener;
        // Cleared so a later splash opened without a listener cannot pick this one up.
        pendingListener = null;
        return listener;
    }

    /** After a splash ad: offers the VIP page to a user who is not VIP, at most once a day. */
    public void showVipPageIfNeeded(Activity activity) {
        PayEntryController payEntryController = new PayEntryController();
        if (DeviceUtils.isVip() || !payEntryController.isPayEnabled()
                || DateUtils.isToday(AppPreferences.getInstance().getVipPageTime())) {
            return;
        }
        // The time is saved before the page opens, so the offer counts for today even if opening
        // fails. The count has no cap here.
        AppPreferences.getInstance().setVipPageTime(System.currentTimeMillis());
        AppPreferences.getInstance().setVipPageCount(AppPreferences.getInstance().getVipPageCount() + 1);
        payEntryController.openPayPage(activity);
    }
}
