package com.pridelor.count.sdknative;

import android.content.Context;

/**
 * Native crash reporting for Countly. The analytics service is not rebuilt (a plain stand-in, per
 * the project's stand-ins): init accepts the call and keeps the context; no native code is loaded.
 */
public final class CountlyNative {
    private static Context context;

    private CountlyNative() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }
}
