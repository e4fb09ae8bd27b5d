package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;

/** Told when the app's activity pauses or resumes. */
public interface IApplicationEvent {
    /**
     * isPause is false on resume, after ADManagerImpl has stored the activity.
     */
    void OnApplicationPause(Activity activity, boolean isPause);
}
