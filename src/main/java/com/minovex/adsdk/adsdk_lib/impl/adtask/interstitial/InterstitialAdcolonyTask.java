package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.adplatform.PlatformAd;
import com.minovex.adsdk.adsdk_lib.impl.adtask.PlatformAdView;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

/**
 * Interstitial task for AdColony. It passes false to PlatformAdView, while the reward tasks built
 * the same way pass true.
 */
public class InterstitialAdcolonyTask extends ADCacheTask {
    public InterstitialAdcolonyTask(ADGroup adGroup, ADPlatform platform, String placeID) {
        super(adGroup, platform, placeID);
    }

    @Override
    protected ADContainer createAdView() {
        return new PlatformAdView(new PlatformAd(mId), false);
    }
}
