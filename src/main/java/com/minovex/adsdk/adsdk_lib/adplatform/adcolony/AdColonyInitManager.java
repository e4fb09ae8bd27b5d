/*
 * Configures the AdColony SDK without a launched Activity. Initialize first asks the shared init
 * helper whether to start, then wraps the given Application and Context in a small Activity
 * subclass and passes it to AdColony.configure. Success is reported to the helper once AdColony
 * posts its configuration-completed custom message. Other code reads the init state through
 * getInitHelper.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.adcolony;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyCustomMessage;
import com.adcolony.sdk.AdColonyCustomMessageListener;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;
import com.minovex.adsdk.adsdk_lib.adplatform.chartboost.IChartBoostListener;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;

import java.lang.reflect.Field;
import java.util.HashMap;

/*
 * 初始化sdk用
 */
public class AdColonyInitManager {
    /**
     * Shared by all callers: Initialize gates on it, and the AdColony callback marks it
     * initialized.
     */
    static ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();

    private static HashMap<String, IChartBoostListener> listeners = new HashMap<>();

    public static ADPlatformSDKInitHelper getInitHelper() {
        return initHelper;
    }

    /**
     * zondIds are passed unchanged to AdColony as zone ids. When StartInit returns false the
     * method returns at once, so in that case neither configure nor the listener registration
     * runs.
     */
    public static void Initialize(Application appCxt, Context cxt, String appId, String... zondIds) {
        if (!initHelper.StartInit())
            return;
        // AdColony.configure takes an Activity, so CtxActivity supplies one built from the given
        // contexts.
        CtxActivity ctxActivity = new CtxActivity();
        ctxActivity.setContext(appCxt, cxt);
        AdColony.configure(ctxActivity, appId, zondIds);

        // The listener is keyed on the message type string, and any message of that type counts as
        // success whatever its content. This file has no failure path, so it never calls
        // OnInit(false).
        AdColony.addCustomMessageListener(new AdColonyCustomMessageListener() {
            @Override
            public void onAdColonyCustomMessage(AdColonyCustomMessage message) {
                ADSDKLog.Log("[AdColony] configure OK!");
                initHelper.OnInit(true);
            }
        }, "AdColony.on_configuration_completed");
    }

    /**
     * Activity that is never started. It only carries an Application and a base Context, so that
     * SDK calls to getApplication, getApplicationContext and getWindowManager get usable values.
     */
    private static class CtxActivity extends Activity
    {
        Context applicationContext;
        /**
         * Call this once per instance: ContextWrapper.attachBaseContext throws
         * IllegalStateException if a base context is already set.
         */
        public void setContext(Application application, Context context) {
            setApplication(application);
            attachBaseContext(context);
            applicationContext = context;
        }

        /**
         * Activity has no public setter for its application, so the private mApplication field is
         * written by reflection. If that fails, the exception is only printed and getApplication
         * keeps returning null.
         */
        private void setApplication(Application app) {
            try {
                Field field = Activity.class.getDeclaredField("mApplication");
                field.setAccessible(true);
                field.set(this, app);
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * This instance never has a window attached, so the window manager comes from the supplied
         * context's system service.
         */
        @Override
        public WindowManager getWindowManager() {
            return (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public Context getApplicationContext() {
            return applicationContext;
        }
    };
}
