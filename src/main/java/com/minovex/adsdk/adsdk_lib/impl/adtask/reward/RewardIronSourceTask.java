package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardIronSourceTask extends ADCacheTask {
    public RewardIronSourceTask(ADGroup adGroup, ADPlatform platform, String placeID) {
        super(adGroup, platform, placeID);
        // Sets BufferView_Count to 1, as RewardVungleTask also does. The other tasks keep the
        // ADCacheTask value.
        BufferView_Count = 1;
    }

    @Override
    protected ADContainer createAdView() {
        return new IronSourceRewardView(mId);
    }
}
