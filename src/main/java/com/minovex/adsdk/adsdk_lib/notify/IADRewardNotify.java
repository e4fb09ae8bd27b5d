package com.minovex.adsdk.adsdk_lib.notify;

/** The placement's notify for a rewarded ad: also told of the reward. */
public interface IADRewardNotify extends IADGroupSetNotify {
    /**
     * rewardItem is typed Object, so any network's reward object can pass through.
     */
    void OnRewarded(String id, Object rewardItem, String reward);
}
