package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.adplatform.PlatformAd;

/** AppLovin's rewarded video for one zone; see PlatformAd. */
public class AppLovinRewardVideo extends PlatformAd {
    /**
     * The context is not used, and the zone id serves as the unit id.
     */
    public AppLovinRewardVideo(Context context, String zoneId) {
        super(zoneId);
    }
}
