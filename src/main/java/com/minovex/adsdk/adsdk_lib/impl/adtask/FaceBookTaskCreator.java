/*
 * Turns an ad type into a new Facebook task for the given group and placement ID. Banner,
 * interstitial and reward each map to their own task class, all tagged with the FaceBook platform.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerFbTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialFbTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardFbTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class FaceBookTaskCreator extends NoProguard {
    public static ADTask CreateADTaskInstance(ADGroup group, ADType type, String placeID) {
        if(type == ADType.Banner) {
            return new BannerFbTask(group, ADPlatform.FaceBook, placeID);
        }
        else if(type == ADType.Interstitial) {
            return new InterstitialFbTask(group, ADPlatform.FaceBook, placeID);
        }
        else if(type == ADType.Reward) {
            return new RewardFbTask(group, ADPlatform.FaceBook, placeID);
        }
        // Types other than the three above return null, which the caller must check before using
        // the task.
        return null;
    }
}
