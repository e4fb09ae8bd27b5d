/*
 * An Application base that lets a subclass add start-up work through fOnCreate and
 * fAttachBaseContext, each run after the parent step. In the main process it registers an activity
 * callback that, on resuming an ad-tagged activity when more than one activity is counted, asks
 * SplashAdManager for a rate-limited splash ad. When the app comes to the foreground it shows a
 * splash ad if the privacy prompt is not shown, foreground ads are allowed, the current activity
 * qualifies, and enough seconds have passed since the last ad.
 */
package com.pridelor.libbase.scafflibbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.appbase.AppPreferences;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.qlog.QLog;
import qcom.common.lifecycle.PrivacyState;
import qcom.common.util.PackageUtils;

public class BaseScaffApplication extends BaseApp {

    private static final String TAG = "BaseScaffApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // The subclass hook runs only after BaseApp.onCreate finishes, so base setup is already
        // done when it runs.
        fOnCreate();
    }

    /** The app's own start-up, run once the base start-up is done. */
    public void fOnCreate() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The base context is attached before the hook runs, so the hook may use it.
        fAttachBaseContext(base);
    }

    /** The app's own work once the base context is attached (MultiDex, for example). */
    protected void fAttachBaseContext(Context base) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initCommonSdk() {
        // Only the main process registers the ad callbacks. Other processes of the same app never
        // show these ads.
        if (PackageUtils.isMainProcess(this)){
            addAdDispatchActivityLifecycleCallback();
        }
        // The callbacks are registered before the parent SDK setup runs.
        super.initCommonSdk();
    }

    @Override
    protected void onForeground() {
       // All four conditions must hold, and the current activity is read only once they do.
       if (PackageUtils.isMainProcess(this) && !LibBaseConfig.getInstance().isShowPrivacy() && !disableOnForegroundAd()) {
            Activity curActivity = PrivacyState.getInstance().getCurrentActivity();
           if (checkShowAdActivity(curActivity)){
               // Whole seconds since the last ad time, truncated by integer division. For example,
               // 90,500 ms gives 90, so a splash limit of 60 shows the ad and a limit of 120 does
               // not.
               long lastSplashAdTimer = (System.currentTimeMillis() - LibBaseConfig.getInstance().getAdLastTime()) / 1000;
               if (lastSplashAdTimer >= AppPreferences.getInstance().getAdLimitSplash()) {
                   QLog.d(TAG, "onForeground showSplashAd");
                   SplashAdManager.getInstance().showSplashActivity(curActivity, 1, SplashActivity.class);
               }
           }
        }
    }

    /**
     * 在这里定义是否在前台运行时显示广告的条件
     *
     * @param curActivity curActivity
     */
    protected boolean checkShowAdActivity(Activity curActivity){
        // By default only activities that implement ShowAdTagInterface qualify. Subclasses can
        // override this.
        return curActivity instanceof ShowAdTagInterface;
    }

    private void addAdDispatchActivityLifecycleCallback() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof ShowAdTagInterface) {
                    // Requires more than one activity counted by PrivacyState. The interval check
                    // against the last ad time and the limit is left to showLimitedSplashAd.
                    if (PrivacyState.getInstance().getActivityCount() > 1) {
                        //到达设置的广告展示时间间隔，自动调用广告dispatch
                        SplashAdManager.getInstance().showLimitedSplashAd(activity, 3, SplashActivity.class,
                                LibBaseConfig.getInstance().getAdLastTime(), AppPreferences.getInstance().getAdLimitIntervals());
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
