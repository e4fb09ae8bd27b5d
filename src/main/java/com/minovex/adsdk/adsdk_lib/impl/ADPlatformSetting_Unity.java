/*
 * Starts Unity Ads once per process with the app ID and a test-mode flag read from the JSON
 * config.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.unity.UnityUtils;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

import org.json.JSONObject;

class ADPlatformSetting_Unity extends ADPlatformSetting {
	
	public ADPlatformSetting_Unity(ADPlatform platform){
		super(platform);
	}
	
	/**
	 * Per instance and false by default; ParseFromJson has to run before Init for the JSON value
	 * to reach the SDK.
	 */
	boolean mTestMode = false;
	
	static boolean mInit = false;
	@Override
	public boolean Init(final ADManagerImpl adManager) {
		if (mInit == false){
			// Set before the call so repeat Init calls skip initialization; it is reset only when
			// the app ID is missing, which allows a retry.
			mInit = true;
			String appId = GetAppID();
			if (appId.length() > 0) {
				UnityUtils.Initialize(MinovexADManager.getApplication(), MinovexADManager.getApplicationContext(), appId, mTestMode);
			}
			else{
				ADSDKLog.Log("error: unityads init without appID");
				mInit = false;
				return false;
			}
		}	
		
		return true;
	}
	
	@Override
	public void ParseFromJson(JSONObject jsonObj){
		super.ParseFromJson(jsonObj);
		// An absent "testMode" field resets the flag to false rather than keeping an earlier
		// value.
		mTestMode = JsonUtils.getBoolean(jsonObj, "testMode", false);
	}

}
