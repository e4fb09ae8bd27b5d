/*
 * Starts AdColony once per process, passing the activity, the app ID and every task ID the manager
 * holds for this platform.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.adplatform.adcolony.AdColonyUtil;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatfromSetting_AdColony extends ADPlatformSetting {
	public ADPlatfromSetting_AdColony(ADPlatform platform){
		super(platform);
	}
	
	/**
	 * Set only after Initialize succeeds, so a failure leaves it false and the next Init call
	 * tries again.
	 */
	static boolean mInit = false;
	
	@Override
	public boolean Init(ADManagerImpl adManager){
		if (mInit == false){
			String appID = GetAppID();
			String[] arrIds = GetAllTaskID(adManager);
			// Needs both an app ID and at least one task ID, since GetAllTaskID returns null when
			// there are none.
			if (appID.length() > 0 && arrIds != null) {
				if (!AdColonyUtil.Initialize(adManager.getActivity(), appID, arrIds)) {
					ADSDKLog.Log("error: AdColony init failed, may be lack of activity");
					// A failed start is also reported to the manager as a failed platform, while
					// missing config is only logged.
					adManager.AddFailedInitPlatformSettings(ADPlatform.AdColony);
					return false;
				}
				
				mInit = true;
			} else {
				ADSDKLog.Log("error: AdColony init without appID or ids");
				mInit = false;
				return false;
			}
		}
		
		return true;
	}
}
