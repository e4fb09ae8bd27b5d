package com.minovex.adsdk.adsdk_lib.impl.adcommon;

public interface IRewardAdListener extends IAdListener {
    /**
     * For a shown PlatformAd, this is called between onAdOpened and onAdClosed.
     */
    void onAdReward();
}
