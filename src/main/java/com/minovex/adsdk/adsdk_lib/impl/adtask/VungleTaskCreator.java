/*
 * Turns an ad type into a new Vungle task for a group and placement ID. Only interstitial and
 * reward are built, both tagged with the Vungle platform.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialVungleTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardVungleTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class VungleTaskCreator {
    public static ADTask CreateADTaskInstance(ADGroup group, ADType type, String placeID) {
        if(type == ADType.Interstitial) {
            return new InterstitialVungleTask(group, ADPlatform.Vungle, placeID);
        }
        else if(type == ADType.Reward) {
            return new RewardVungleTask(group, ADPlatform.Vungle, placeID);
        }
        // Banner and any other type get null, because no Vungle banner task exists here.
        return null;
    }
}
