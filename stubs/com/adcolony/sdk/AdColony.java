// Stand-in for the AdColony SDK (com.adcolony:sdk, not served): configure succeeds and reports
// "AdColony.on_configuration_completed" to the custom message listeners of that type; called
// members only.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class AdColony {
    private static final Map<String, AdColonyCustomMessageListener> listeners = new HashMap<>();

    private AdColony() {
    }

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String type = "AdColony.on_configuration_completed";
            AdColonyCustomMessageListener l = listeners.get(type);
            if (l != null) {
                l.onAdColonyCustomMessage(new AdColonyCustomMessage(type, appId));
            }
        });
        return true;
    }

    public static boolean addCustomMessageListener(AdColonyCustomMessageListener listener, String type) {
        listeners.put(type, listener);
        return true;
    }
}
