package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

/** AdMob needs no start-up call here; its test device comes from the "testDeviceID" platform value. */
class ADPlatformSetting_Admob extends ADPlatformSetting {
    public ADPlatformSetting_Admob(ADPlatform platform) {
        super(platform);
    }

    @Override
    public String GetTestDeviceID() {
        // The value is read from the platform's key-values by the exact key "testDeviceID".
        return GetADPlatformKeyValue(mAdPlatform, "testDeviceID");
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        return true;
    }
}
