package com.minovex.adsdk.adsdk_lib.adplatform.vungle;

import com.minovex.adsdk.adsdk_lib.adplatform.PlatformAd;

/** The network's ad for one unit; see PlatformAd. */
public class VungleInterstitial extends PlatformAd {
    /**
     * This only names the unit; all behaviour comes from PlatformAd.
     */
    public VungleInterstitial(String unitId) {
        super(unitId);
    }
}
