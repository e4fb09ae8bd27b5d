package com.minovex.adsdk.adsdk_lib.impl;

import com.facebook.ads.AudienceNetworkAds;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

/**
 * Starts Audience Network with the application context.
 */
class ADPlatformSetting_Facebook extends ADPlatformSetting {
    public ADPlatformSetting_Facebook(ADPlatform platform) {
        super(platform);
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        // initialize is skipped when the SDK already reports itself started, so repeated Init
        // calls start it only once.
        if (!AudienceNetworkAds.isInitialized(MinovexADManager.getApplicationContext())) {
            AudienceNetworkAds.initialize(MinovexADManager.getApplicationContext());
        }
        return true;
    }
}
