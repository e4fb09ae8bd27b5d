/*
 * Starts Vungle with the application context and app ID unless its init helper already reports
 * Success.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitState;
import com.minovex.adsdk.adsdk_lib.adplatform.vungle.VungleInitManager;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatfromSetting_Vungle extends ADPlatformSetting {
	public ADPlatfromSetting_Vungle(ADPlatform platform){
		super(platform);
	}

	@Override
	public boolean Init(ADManagerImpl adManager){
		// There is no local flag, so any helper state other than Success leads to another initSDK
		// call.
		if (VungleInitManager.getInitHelper().getInitState() == ADPlatformSDKInitState.Success)
			return true;

		String appID = GetAppID();
		if (appID.length() > 0) {
			VungleInitManager.initSDK(MinovexADManager.getApplicationContext(), appID);
		} else {
			ADSDKLog.Log("error: vungle init without sdk key!");
			return false;
		}

		// True here only means initSDK was called; its outcome is not checked.
		return true;
	}
	
}
