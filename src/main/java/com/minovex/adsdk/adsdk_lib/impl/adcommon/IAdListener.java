package com.minovex.adsdk.adsdk_lib.impl.adcommon;

/** What a network's ad object tells its container. */
public interface IAdListener {
    void onAdLoaded();

    /**
     * PlatformAd itself never calls onAdFailedToLoad or onAdClick.
     */
    void onAdFailedToLoad(String msg, int code);

    void onAdOpened();

    void onAdClick();

    void onAdClosed();

    void onAdLeftApplication();
}
