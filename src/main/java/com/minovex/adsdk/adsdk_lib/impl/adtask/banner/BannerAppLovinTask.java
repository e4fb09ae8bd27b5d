/*
 * Task whose cached container is an AppLovin banner view for the placement ID in mId.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerAppLovinTask extends ADCacheTask {
    public BannerAppLovinTask(ADGroup adGroup, ADPlatform platform, String placeID) {
        super(adGroup, platform, placeID);
    }

    protected ADContainer createAdView() {
        // No parent is passed, so this view cannot register for application events.
        AppLovinBannerView bannerView = new AppLovinBannerView(mId);
        return bannerView;
    }
}
