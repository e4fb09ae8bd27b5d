/*
 * Base for lifecycle-aware services that logs each lifecycle callback under the subclass's simple
 * name and keeps the service's resources in the app's chosen locale. Subclasses get ViewModels
 * through getViewModelProvider, which stores them in the BaseApplication's ViewModel store, so
 * they are shared with other users of that store and outlive the service.
 */
package com.pridelor.libbase;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelProvider;

import com.multilang.locale.LocaleUtils;
import com.pridelor.libbase.qlog.QLog;

public abstract class BaseService extends LifecycleService {
    private ViewModelProvider.Factory factory;

    @Override
    protected void attachBaseContext(Context newBase) {
        QLog.log(getClass().getSimpleName(), "attachBaseContext()");
        // Wrapping before super means resource lookups made through this service use the locale
        // LocaleUtils selects.
        Context context = LocaleUtils.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        QLog.log(getClass().getSimpleName(), "onBind()");
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.log(getClass().getSimpleName(), "onConfigurationChanged()");
        // The default locale is reapplied only when the user has saved none, so a system language
        // change is followed while a saved choice stays in place.
        if (!LocaleUtils.isLocaleSaved()) {
            LocaleUtils.applyLocale(this, LocaleUtils.getDefaultLocale());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.log(getClass().getSimpleName(), "onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QLog.log(getClass().getSimpleName(), "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.log(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        QLog.log(getClass().getSimpleName(), "onTaskRemoved()");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.log(getClass().getSimpleName(), "onTrimMemory()");
    }

    protected ViewModelProvider getViewModelProvider() {
        // The application context must be a BaseApplication acting as ViewModelStoreOwner, or this
        // cast fails.
        return new ViewModelProvider(
                ((BaseApplication) getApplicationContext()),
                getViewModelFactory(this));
    }

    private ViewModelProvider.Factory getViewModelFactory(Service service) {
        Application application = requireApplication(service);
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return factory;
    }

    /**
     * getApplication() is null until the service is attached, so calling getViewModelProvider
     * before onCreate throws IllegalStateException here.
     */
    private Application requireApplication(Service service) {
        Application application = service.getApplication();
        if (application == null) {
            throw new IllegalStateException(
                    "Your service is not yet attached to "
                            + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

}
