package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;

/**
 * Events of one ad unit, told to whoever attached it. Every event has a default, so a listener
 * overrides only what it needs; the events the units also raise under a second name (ready,
 * failed, load spent, can show) hand on to the first.
 */
public interface AdListener2 {
    default void onAdLoaded(AbsAd ad) {}

    default void onAdLoadFailed(AbsAd ad) {}

    default void onAdShown(AbsAd ad) {}

    default void onAdImpression(AbsAd ad) {}

    default void onAdClicked(AbsAd ad) {}

    default void onAdClosed(AbsAd ad) {}

    default void onAdFailedToShow(AbsAd ad) {}

    default void onAdDestroyed(AbsAd ad) {}

    /** A loaded ad was not shown within its lifetime; age is the time since it loaded. */
    default void onAdExpired(AbsAd ad, long age) {}

    default void onAdLoadDuration(AbsAd ad, long duration) {}

    /** Asked before an ad is shown; false keeps it back. */
    default boolean shouldShowAd(AbsAd ad) { return true; }

    /**
     * These only delegate. Overriding just the first name covers both; overriding a second name
     * skips the first unless it calls it.
     */
    default void onAdReady(AbsAd ad) { onAdLoaded(ad); }

    default void onAdFailed(AbsAd ad) { onAdLoadFailed(ad); }

    default void onAdLoadSpent(AbsAd ad, long duration) { onAdLoadDuration(ad, duration); }

    /**
     * Through shouldShowAd this defaults to true, so a listener that overrides neither always lets
     * the ad show.
     */
    default boolean canShowAd(AbsAd ad) { return shouldShowAd(ad); }
}
