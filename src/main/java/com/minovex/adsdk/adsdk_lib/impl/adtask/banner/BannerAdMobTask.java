/*
 * Task that builds an AdMob banner container for its placement ID, always at standard banner size.
 * Outside release mode it looks up the AdMob test device ID from the platform settings and passes
 * it to the view.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerAdMobTask extends ADCacheTask {
    public BannerAdMobTask(ADGroup adGroup, ADPlatform platform, String placeID) {
        super(adGroup, platform, placeID);
    }

    protected ADContainer createAdView() {
        AdBannerSize banner = AdBannerSize.BANNER;

        String testAdmobDeviceID = "";
        // In release mode the lookup is skipped and the view gets the default value set above.
        if(!MinovexADSDKSetting.IsReleaseMode())
            testAdmobDeviceID = GetADGroup().GetADGroupSet().getADManager().GetPlatformSetting(ADPlatform.AdMob, true).GetTestDeviceID();

        // The task passes itself as parent so the view can reach the group set to register for
        // pause events.
        AdMobBannerView bannerView = new AdMobBannerView(this, mId, banner, testAdmobDeviceID);
        return bannerView;
    }
}
