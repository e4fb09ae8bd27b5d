package com.minovex.adsdk.adsdk_lib.adplatform.ironsource;

import com.minovex.adsdk.adsdk_lib.adplatform.PlatformAd;

/** The network's ad for one unit; see PlatformAd. */
public class IronSourceInterstitial extends PlatformAd {
    public IronSourceInterstitial(String unitId) {
        super(unitId);
    }

    /**
     * Each of these upper-case methods only forwards to PlatformAd.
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
