/*
 * Turns an ad type into a new Unity task for a group and placement ID. Only interstitial and
 * reward are built, both tagged with the Unity platform.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialUnityTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardUnityTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class UnityTaskCreator extends NoProguard {
    public static ADTask CreateADTaskInstance(ADGroup group, ADType type, String placeID) {
        if(type == ADType.Interstitial) {
            return new InterstitialUnityTask(group, ADPlatform.Unity, placeID);
        }
        else if(type == ADType.Reward) {
            return new RewardUnityTask(group, ADPlatform.Unity, placeID);
        }
        // Banner and any other type get null, because no Unity banner task exists here.
        return null;
    }
}
