/*
 * Configures AdColony with a real Activity and logs the text and type of the
 * configuration-completed message. Unlike AdColonyInitManager, it keeps no init state.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyCustomMessage;
import com.adcolony.sdk.AdColonyCustomMessageListener;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;

public class AdColonyUtil {

    public static boolean Initialize(Activity activity, String appId, String ... zoneIds)
    {
        // Returns false without configuring when there is no Activity. True only means configure
        // was called, not that configuration has finished.
        if (activity == null)
            return false;
        AdColony.configure(activity, appId, zoneIds);
        AdColony.addCustomMessageListener(new AdColonyCustomMessageListener() {
            @Override
            public void onAdColonyCustomMessage(AdColonyCustomMessage message) {
                ADSDKLog.Log(message.getMessage() + " " + message.getType());
            }
        }, "AdColony.on_configuration_completed");
        return true;
    }

}
