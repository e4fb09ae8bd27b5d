/*
 * Turns an ad type into a new AppLovin task for the given group and placement ID. Banner,
 * interstitial and reward each get their own task class, and each is tagged with the AppLovin
 * platform.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerAppLovinTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAppLovinTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardAppLovinTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class AppLovinTaskCreator {
    public static ADTask CreateADTaskInstance(ADGroup group, ADType type, String placeID) {
        if (type == ADType.Banner) {
            return new BannerAppLovinTask(group, ADPlatform.AppLovin, placeID);
        }
        else if (type == ADType.Interstitial) {
            return new InterstitialAppLovinTask(group, ADPlatform.AppLovin, placeID);
        }
        else if (type == ADType.Reward) {
            return new RewardAppLovinTask(group, ADPlatform.AppLovin, placeID);
        }
        // Any other ad type falls through to null, so the caller gets no task and has to handle
        // that case itself.
        return null;
    }
}
