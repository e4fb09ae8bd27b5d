/*
 * Task whose cached container is a Facebook banner view for its placement ID.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerFbTask extends ADCacheTask {
    public BannerFbTask(ADGroup adGroup, ADPlatform platform, String placeID) {
        super(adGroup, platform, placeID);
    }

    protected ADContainer createAdView() {
        // The task passes itself as parent so the view can register for application pause events
        // through the group set.
        FbBannerView bannerView = new FbBannerView(this, mId);
        return bannerView;
    }
}
