/*
 * Turns an ad type into a new IronSource task for a group and placement ID. Only interstitial and
 * reward are built, each tagged with the IronSource platform.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialIronSourceTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardIronSourceTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class IronSourceTaskCreator {
    public static ADTask CreateADTaskInstance(ADGroup group, ADType type, String placeID) {
        if (type == ADType.Interstitial) {
            return new InterstitialIronSourceTask(group, ADPlatform.IronSource, placeID);
        }
        else if (type == ADType.Reward) {
            return new RewardIronSourceTask(group, ADPlatform.IronSource, placeID);
        }
        // Banner and any other type get null here, since this creator has no banner task.
        return null;
    }
}
