/*
 * Holds the per-ad-network configuration that subclasses use to start each network's SDK. App ID
 * and sign come from a JSON block via ParseFromJson; when that leaves them empty, the getters fall
 * back to a process-wide in-memory map filled through SetADPlatformKeyValue. GetAllTaskID asks the
 * ad manager for the task IDs registered under this platform. Subclasses implement Init and may
 * override ReInit and OnApplicationPause, which do nothing here.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class ADPlatformSetting {
	ADPlatform mAdPlatform;
	private String mAppID = "";
	private String mAppSign = "";
	
	/**
	 * Shared by all instances and created lazily on the first set; while it is still null the
	 * getter treats every key as having no value.
	 */
	private static HashMap<String, String> g_platformSettings;
	
	public ADPlatformSetting(ADPlatform platform){
		mAdPlatform = platform;
	}
	
	// 保存在内存中的平台特有的一些值
	public static void SetADPlatformKeyValue(ADPlatform platform, String key, String value)
	{
		if (g_platformSettings == null)
			g_platformSettings = new HashMap<String, String>();
		
		// Prefixing with the platform string means the same key set for two platforms, such as
		// "appID", is stored as two separate entries.
		key = ADConfigUtils.GetADPlatformString(platform) + "_" + key;
		g_platformSettings.put(key, value);
	}
	
	public static String GetADPlatformKeyValue(ADPlatform platform, String key)
	{
		if (g_platformSettings == null)
			return "";
		
		key = ADConfigUtils.GetADPlatformString(platform) + "_" + key;
		String value = g_platformSettings.get(key);
		// Missing keys and stored empty strings both come back as "", never null.
		if (TextUtils.isEmpty(value))
			return "";
		
		return value;
	}
	
	public void ParseFromJson(JSONObject jsonObj){
		String appID = JsonUtils.getString(jsonObj, "appID");
		// Only non-empty values overwrite, so a JSON block without the field keeps the earlier
		// value.
		if (appID.length() > 0)
			mAppID = appID;
		String appSign = JsonUtils.getString(jsonObj, "appSign");
		if (appSign.length() > 0)
			mAppSign = appSign;
	}
	
	public String GetAppID(){
		// The map result is cached in the field; if it is also empty, the lookup is repeated on
		// the next call.
		if (mAppID.length() == 0)
			mAppID = GetADPlatformKeyValue(mAdPlatform, "appID");
		
		return mAppID;
	}
	
	public String GetAppSign(){
		if (mAppSign.length() == 0)
			mAppSign = GetADPlatformKeyValue(mAdPlatform, "appSign");
		
		return mAppSign;
	}
	
	public String[] GetAllTaskID(ADManagerImpl adManager){
		List<String> arrIdList = new ArrayList<String>();
		adManager.GetAllTaskIDs(mAdPlatform, arrIdList);
		// An empty list gives null, not an empty array, which is what the AdColony setting tests
		// for.
		if (arrIdList.size() == 0)
			return null;

		String[] arrIds = new String[arrIdList.size()];
		arrIdList.toArray(arrIds);
		
		return arrIds;
	}
	
	// 用于测试用的设备id
	public String GetTestDeviceID(){
		return "";
	}
	
	// 这里用于第一次初始化
	public abstract boolean Init(ADManagerImpl adManager);
	
	// 重新初始化
	public void ReInit(ADManagerImpl adManager){
	}
	
	// iron source onpause
	public void  OnApplicationPause(Activity activity, boolean bPause){
		// just for iron source
	}

}
