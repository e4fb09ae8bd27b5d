package com.minovex.adsdk.adsdk_lib.adplatform.ironsource;

import com.minovex.adsdk.adsdk_lib.adplatform.PlatformAd;

/** The network's ad for one unit; see PlatformAd. */
public class IronSourceRewardAd extends PlatformAd {
    public IronSourceRewardAd(String unitId) {
        super(unitId);
    }

    /**
     * These forward like IronSourceInterstitial. The reward is reported only to an
     * IRewardAdListener.
     */
    public void LoadAd() {
        loadAd();
    }

    public void ShowAd() {
        show();
    }

    public void Destroy() {
        destroy();
    }
}
