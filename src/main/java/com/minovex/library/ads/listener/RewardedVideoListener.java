package com.minovex.library.ads.listener;

import com.google.android.gms.ads.reward.RewardItem;

/** The video events of a rewarded AdMob unit, for a listener that wants them. */
public interface RewardedVideoListener extends AdListener2 {
    /**
     * These have no defaults, unlike AdListener2, so implementers must supply all three.
     */
    void onVideoStarted();

    void onRewarded(RewardItem rewardItem);

    void onVideoCompleted();
}
