package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

/**
 * Rewarded task for Facebook: every container it creates is a FbRewardView built from mId.
 */
public class RewardFbTask extends ADCacheTask {
    public RewardFbTask(ADGroup adGroup, ADPlatform platform, String placeID) {
        super(adGroup, platform, placeID);
    }

    @Override
    protected ADContainer createAdView() {
        return new FbRewardView(mId);
    }
}
