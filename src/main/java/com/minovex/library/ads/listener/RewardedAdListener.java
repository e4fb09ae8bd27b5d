/*
 * Extends AdListener2 with rewarded ad dismissal, earned reward and completion callbacks.
 */
package com.minovex.library.ads.listener;

import com.google.android.gms.ads.reward.RewardItem;

public interface RewardedAdListener extends AdListener2 {

    void onAdDismissed();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdCompleted();

}
