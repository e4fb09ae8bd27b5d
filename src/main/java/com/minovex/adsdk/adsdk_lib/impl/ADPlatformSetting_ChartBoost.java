/*
 * Starts the Chartboost SDK once per process with the app ID and sign, and requires both to be
 * non-empty.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.adplatform.chartboost.ChartboostInitManager;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatformSetting_ChartBoost extends ADPlatformSetting{
	
	public ADPlatformSetting_ChartBoost(ADPlatform platform){
		super(platform);
	}
	
	/**
	 * Static, so the guard is shared by every instance; it is set before the attempt and cleared
	 * again when credentials are missing, so a later call can retry.
	 */
	static boolean mInit = false;
	
	@Override
	public boolean Init(ADManagerImpl adManager){
		if (mInit == false){
			mInit = true;
			String appID = GetAppID();
			String appSign = GetAppSign();
			if (appID.length() > 0 && appSign.length() > 0)
				ChartboostInitManager.InitSDK(appID, appSign);
			else{
				mInit = false;
				ADSDKLog.Log("error: chartboost init without appid or appsign!");
			}
		}
		
		// True both after a fresh start and when an earlier call already started the SDK.
		return mInit;
	}
}
