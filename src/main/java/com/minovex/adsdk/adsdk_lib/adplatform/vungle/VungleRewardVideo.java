package com.minovex.adsdk.adsdk_lib.adplatform.vungle;

import com.minovex.adsdk.adsdk_lib.adplatform.PlatformAd;

/** The network's ad for one unit; see PlatformAd. */
public class VungleRewardVideo extends PlatformAd {
    /**
     * The reward is reported only when an IRewardAdListener is set; see PlatformAd.
     */
    public VungleRewardVideo(String unitId) {
        super(unitId);
    }
}
