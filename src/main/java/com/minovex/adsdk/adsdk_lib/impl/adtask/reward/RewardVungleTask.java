package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardVungleTask extends ADCacheTask {
    public RewardVungleTask(ADGroup adGroup, ADPlatform platform, String placeID) {
        super(adGroup, platform, placeID);
        // Sets BufferView_Count to 1, as RewardIronSourceTask also does.
        BufferView_Count = 1;
    }

    @Override
    protected ADContainer createAdView() {
        return new VungleRewardView(mId);
    }
}
