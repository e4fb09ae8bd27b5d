/*
 * Default AdListener2 that only logs each callback and never blocks an ad.
 */
package com.minovex.library.ads.listener;

import com.log.util.Logger;
import com.minovex.library.ads.bean.AbsAd;

public class EmptyAdListener implements AdListener2 {
    @Override
    public void onAdLoaded(AbsAd ad) {
        Logger.verbose();
    }

    @Override
    public void onAdShown(AbsAd ad) {
        Logger.verbose();
    }

    @Override
    public void onAdClicked(AbsAd ad) {
        Logger.verbose();
    }

    @Override
    public void onAdClosed(AbsAd ad) {
        Logger.verbose();
    }

    @Override
    public void onAdFailedToShow(AbsAd ad) {
        Logger.verbose();
    }

    @Override
    public void onAdDestroyed(AbsAd ad) {
        Logger.verbose();
    }

    @Override
    public void onAdLoadSpent(AbsAd ad, long time) {
        Logger.verbose();
    }

    /**
     * Returning true means this listener never stops AbsInterAd.shouldShowAds, which then goes on
     * to its remaining checks.
     */
    @Override
    public boolean canShowAd(AbsAd ad) {
        return true;
    }
}
