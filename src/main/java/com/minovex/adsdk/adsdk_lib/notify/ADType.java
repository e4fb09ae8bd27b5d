package com.minovex.adsdk.adsdk_lib.notify;

public enum ADType {
    /**
     * None means no type; the others are the ad formats.
     */
    None,
    Banner,
    Interstitial,
    Reward,
    Native
}
