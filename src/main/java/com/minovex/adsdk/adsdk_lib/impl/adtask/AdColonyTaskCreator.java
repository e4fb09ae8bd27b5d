/*
 * Builds AdColony tasks for the interstitial and reward types only; any other type, including
 * banner, yields null.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAdcolonyTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardAdcolonyTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class AdColonyTaskCreator {
	public static ADTask CreateADTaskInstance(ADGroup parent, ADType adType, String adID) {
		if (adType == ADType.Interstitial) {
			return new InterstitialAdcolonyTask(parent, ADPlatform.AdColony, adID);
		} else if (adType == ADType.Reward) {
			return new RewardAdcolonyTask(parent, ADPlatform.AdColony, adID);
		}
		return null;
	}
}
