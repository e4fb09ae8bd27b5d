/*
 * Maps a platform to the creator class that builds its ADTask subclass, and each creator then
 * picks a subclass by ad type. CreateADTaskInstance returns null for a platform with no branch,
 * and creators return null for types they do not support. ParseFromJsonObject treats either null
 * as "no task" for that config entry.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;

/*
    该类根据广告平台创建对应的ADTask子类
*/
class ADTaskFactory {
	/**
	 * Table of alternating platform and creator-class entries. The loop steps over pairs and
	 * returns the first matching class, or null.
	 */
	private static Class getTaskCreator(ADPlatform adPlatform)
	{
		Object[] kVList = new Object[]{
				ADPlatform.AdMob,  		 AdMobTaskCreator.class,
				ADPlatform.FaceBook,     FaceBookTaskCreator.class,
				ADPlatform.Unity,        UnityTaskCreator.class,
				ADPlatform.AppLovin,     AppLovinTaskCreator.class,
				ADPlatform.Vungle,       VungleTaskCreator.class,
				ADPlatform.IronSource,   IronSourceTaskCreator.class,
				ADPlatform.AdColony,     AdColonyTaskCreator.class,
				ADPlatform.ChartBoost,	 ChartBoostTaskCreator.class,
				ADPlatform.IronSource,   IronSourceTaskCreator.class,
		};
		// Halving the length counts pairs: 18 entries give 9 pairs, with index idx*2 holding the
		// key and idx*2+1 its class.
		for (int idx = 0; idx < kVList.length / 2; ++idx) {
			ADPlatform itemKey = (ADPlatform) kVList[idx * 2];
			if (itemKey == adPlatform) {
				return (Class)kVList[idx * 2 + 1];
			}
		}
		return null;
	}
	public static ADTask CreateADTaskInstance(ADGroup parent, ADType adType, ADPlatform adPlatform, String adID) {
		if (adPlatform == ADPlatform.AdMob) {
			return AdMobTaskCreator.CreateADTaskInstance(parent, adType, adID);
		} else if (adPlatform == ADPlatform.FaceBook) {
			return FaceBookTaskCreator.CreateADTaskInstance(parent, adType, adID);
		} else if (adPlatform == ADPlatform.Unity) {
			return UnityTaskCreator.CreateADTaskInstance(parent, adType, adID);
		} else if (adPlatform == ADPlatform.Vungle) {
			return VungleTaskCreator.CreateADTaskInstance(parent, adType, adID);
		} else if (adPlatform == ADPlatform.AppLovin) {
			return AppLovinTaskCreator.CreateADTaskInstance(parent, adType, adID);
		} else if (adPlatform == ADPlatform.AdColony) {
			return AdColonyTaskCreator.CreateADTaskInstance(parent, adType, adID);
		} else if (adPlatform == ADPlatform.ChartBoost) {
			return ChartBoostTaskCreator.CreateADTaskInstance(parent,adType,adID);
		}else if (adPlatform == ADPlatform.IronSource) {
			return IronSourceTaskCreator.CreateADTaskInstance(parent,adType,adID);
		}
		// Any other platform, including None and Other, gets no task.
		return null;
	}
}
