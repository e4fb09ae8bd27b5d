/*
 * Turns an ad type into a new ChartBoost task for a group and placement ID. Only interstitial and
 * reward are supported, each tagged with the ChartBoost platform.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialChartBoostTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardChartBoostTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class ChartBoostTaskCreator {
    public static ADTask CreateADTaskInstance(ADGroup group, ADType type, String placeID) {
        if (type == ADType.Interstitial) {
            return new InterstitialChartBoostTask(group, ADPlatform.ChartBoost, placeID);
        }
        else if (type == ADType.Reward) {
            return new RewardChartBoostTask(group, ADPlatform.ChartBoost, placeID);
        }
        // Banner and every other type land here, so asking this creator for a banner yields null.
        return null;
    }
}
