/*
 * Maps each supported ADPlatform value to its concrete settings subclass and returns a fresh
 * instance on every call; any other value, including null, yields null, so callers must check the
 * result before using it.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class ADPlatformSettingCreator {
	
	public static ADPlatformSetting CreatePlatformSetting(ADPlatform adPlatform){
		// Enum constants compare by identity, so == is enough, and a null argument falls through
		// every branch to the final null.
		if (adPlatform == ADPlatform.AdMob){
			return new ADPlatformSetting_Admob(adPlatform);
		}else if (adPlatform == ADPlatform.FaceBook){
			return new ADPlatformSetting_Facebook(adPlatform);
		}else if (adPlatform == ADPlatform.Unity){
			return new ADPlatformSetting_Unity(adPlatform);
		}else if (adPlatform == ADPlatform.AppLovin){
			return new ADPlatfromSetting_AppLovin(adPlatform);
		}else if (adPlatform == ADPlatform.Vungle){
			return new ADPlatfromSetting_Vungle(adPlatform);
		}else if (adPlatform == ADPlatform.AdColony){
			return new ADPlatfromSetting_AdColony(adPlatform);
		}else if (adPlatform == ADPlatform.ChartBoost){
			return new ADPlatformSetting_ChartBoost(adPlatform);
		}else if (adPlatform == ADPlatform.IronSource){
			return new ADPlatformSetting_IronSource(adPlatform);
		} else
			return null;	
	}
	
	
}
