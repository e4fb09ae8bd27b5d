/*
 * Builds AdMob tasks by ad type, covering banner, interstitial and reward. Any other type returns
 * null, so the config entry produces no task.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerAdMobTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAdMobTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardAdMobTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

class AdMobTaskCreator extends NoProguard {
	public static ADTask CreateADTaskInstance(ADGroup parent, ADType adType, String adID) {
		if (adType == ADType.Banner) {
			return new BannerAdMobTask(parent, ADPlatform.AdMob, adID);
		} else if (adType == ADType.Interstitial) {
			return new InterstitialAdMobTask(parent, ADPlatform.AdMob, adID);
		} else if (adType == ADType.Reward) {
			return new RewardAdMobTask(parent, ADPlatform.AdMob, adID);
		}
		// A null here makes ParseFromJsonObject return null for the entry.
		return null;
	}

}
