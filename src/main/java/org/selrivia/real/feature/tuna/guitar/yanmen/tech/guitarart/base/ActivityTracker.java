package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's hook on its activities' lifecycle, registered at start-up; nothing reads it yet.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Every callback is empty. They run on the main thread, so any work added here delays the
     * activity's transition.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
