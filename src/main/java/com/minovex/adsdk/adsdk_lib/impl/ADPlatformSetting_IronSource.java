/*
 * Starts ironSource through IronSourceUtil with the manager's activity and app ID, and forwards
 * pause and resume to it once started. Init returns early when the init helper already reports
 * Success. When initSDK fails, the platform is registered with the manager as failed. ReInit later
 * retries and overwrites the shared started flag that OnApplicationPause checks.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitState;
import com.minovex.adsdk.adsdk_lib.adplatform.ironsource.IronSourceUtil;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatformSetting_IronSource extends ADPlatformSetting {

	public ADPlatformSetting_IronSource(ADPlatform platform){
		super(platform);
	}

	/**
	 * Static flag read by OnApplicationPause; it is set only by a successful Init or by the result
	 * of ReInit.
	 */
	static boolean mInitOK = false;
	@Override
	public boolean Init(ADManagerImpl adManager){
		ADSDKLog.Log("ADPlatformSetting_IronSource init: activity == " + (adManager.getActivity() == null ? "null" : "ok"));

		if (IronSourceUtil.getInitHelper().getInitState() == ADPlatformSDKInitState.Success)
			return true;
			
		String appID = GetAppID();
		// An empty app ID returns false without registering the platform as failed, unlike a
		// failed initSDK call.
		if (appID.length() > 0) {
			if (!IronSourceUtil.initSDK(adManager.getActivity(), appID)) {
				ADSDKLog.Log("error: ironsource init failed, may be lack of activity");
				adManager.AddFailedInitPlatformSettings(ADPlatform.IronSource);
				return false;
			}

			mInitOK = true;
			return true;
		} else {
			ADSDKLog.Log("error: ironsource init without appid");
			return false;
		}
	}
	
	
	@Override
	public void  OnApplicationPause(Activity activity, boolean bPause){
		// just for iron source
		if (mInitOK == false)
			return;
		
		if (bPause)
			IronSource.onPause(activity);
		else
			IronSource.onResume(activity);
	}
	
	@Override
	public void ReInit(ADManagerImpl adManager){
		// The flag takes the retry's outcome, so a failed retry also turns off pause forwarding.
		mInitOK = IronSourceUtil.initSDK(adManager.getActivity(), GetAppID());
	}
	

}
