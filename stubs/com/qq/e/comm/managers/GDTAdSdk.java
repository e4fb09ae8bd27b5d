// Stand-in for the Tencent GDT ad SDK (com.qq.e; an ad service, not rebuilt).
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Start succeeds once an app id is given. */
public class GDTAdSdk {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /**
     * Succeeds for any non-empty id, without checking it.
     */
    public static void start(OnStartListener listener) {
        MAIN.post(() -> {
            if (appId != null && !appId.isEmpty()) {
                listener.onStartSuccess();
            } else {
                listener.onStartFailed(new IllegalStateException("appId is empty"));
            }
        });
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
