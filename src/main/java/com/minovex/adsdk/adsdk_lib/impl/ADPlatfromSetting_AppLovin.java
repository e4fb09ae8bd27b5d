/*
 * Starts AppLovin once per process, using the app ID field as the SDK key, then turns verbose
 * logging on.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatfromSetting_AppLovin extends ADPlatformSetting {
	
	public ADPlatfromSetting_AppLovin(ADPlatform platform){
		super(platform);
	}
	
	/**
	 * Set before the attempt and cleared only when the key is empty, so later calls can retry.
	 */
	static boolean mInit = false;
	@Override
	public boolean Init(ADManagerImpl adManager){
		if (mInit == false){
			mInit = true;
			String sdkKey = GetAppID();
			if (sdkKey.length() > 0) {
				AppLovinUtils.SetSdkKey(sdkKey);
				AppLovinUtils.InitializeSdk(MinovexADManager.getApplicationContext());
				// Verbose logging is passed as the string "true" and is switched on after every
				// successful start.
				String bOpenVerboseLog = "true";
				AppLovinUtils.SetVerboseLoggingOn(bOpenVerboseLog);
			}
			else{
				ADSDKLog.Log("error: applovin init without sdk key!");
				mInit = false;
				return false;
			}
		}
		return true;
	}
	
}
