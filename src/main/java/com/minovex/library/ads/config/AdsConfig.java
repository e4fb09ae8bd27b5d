/*
 * Lazily created singleton holding global ad timings and the enabled placements with their ordered
 * units. init() rebuilds it from a parsed JAdConfig: it drops old placements and copies the global
 * values. Unless a subscription excludes normal ads, it then builds one AdPlacementInfo per
 * allowed, enabled placement, with its units sorted by AbsAd.compareTo. Callers check isInited()
 * and then look placements up by key.
 */
package com.minovex.library.ads.config;

import android.text.TextUtils;

import com.minovex.library.ads.AdResIds;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsAd;

import com.log.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

public class AdsConfig {

    /**
     * 全局变量：插页显示时间间隔
     */
    public int interAdShowDuration;
    public int splashAdWaitTime = 3500;
    public int testNoAdPercentage = 0;
    public boolean donotShowAdFirstTime=false;  //首次启动 是否执行检查广告逻辑
    public boolean isAdLoadSuccessOutTime=false;


    /**
     * 行动按钮背景
     */
    private String actionButtonBackground= null;

    /**
     * The name match is case-sensitive, so "Yellow" or any unknown name gets the default
     * background, as does an empty value.
     */
    public int getActionBgResId(){
        if(TextUtils.isEmpty(actionButtonBackground)){
            return AdResIds.Drawable.bg_ad_action_button;
        }

        switch (actionButtonBackground){
            case "yellow":
                return AdResIds.Drawable.bg_ad_action_button_yellow;
            case "rose":
                return AdResIds.Drawable.bg_ad_action_button_rose;
            case "orange":
                return AdResIds.Drawable.bg_ad_action_button_orange;
            case "purple":
                return AdResIds.Drawable.bg_ad_action_button_purple;
            case "blue":
                return AdResIds.Drawable.bg_ad_action_button_blue;
            case "brown":
                return AdResIds.Drawable.bg_ad_action_button_brown;
        }

        return AdResIds.Drawable.bg_ad_action_button;
    }

    /**
     * 广告位信息
     */
    public ArrayList<AdPlacementInfo> adsInfo = new ArrayList<AdPlacementInfo>();


    private static AdsConfig gInstance = null;

    /**
     * Created on the first call; the private constructor keeps other code from making more
     * instances.
     */
    public static AdsConfig getInstance(){
        if (gInstance == null){
            gInstance = new AdsConfig();
        }

        return gInstance;
    }

    private AdsConfig() {

    }

    /**
     * Linear search where the first match wins, so duplicate keys resolve to the earliest
     * placement added. A null key throws once the list is non-empty, because key.equals is called
     * on it.
     */
    public AdPlacementInfo getAdPositionInfo(String key) {
        for (AdPlacementInfo info : adsInfo) {
            if (key.equals(info.placementKey)) {
                return info;
            }
        }
        return null;
    }


    private static boolean sInited;

    public static boolean isInited() {
        return sInited;
    }

    public static void init(JAdConfig adConfig) {

        // clear() runs before getInstance(), so on the very first init it does nothing and the new
        // instance starts empty.
        clear();

        getInstance();

        updateGlobalConfig(adConfig);


        // A subscriber whose subscription does not cover "all" keeps the global values but gets no
        // placements, and init is still marked done.
        if (AdsManager.hasSubscription()) {
            if (!AdsManager.isSubscribedPlacement("all")) {
                sInited = true;
                Logger.e("ads", "You are a subscription user, not show normal ads");
                return;
            }
        }


        for (JPlacementAdsConfig positionConfig : adConfig.placementAdsConfig) {
            if (!AdsManager.isPlacementAllowed(positionConfig.placementKey)) {
                continue;
            }
            AdPlacementInfo info = new AdPlacementInfo();
            // Only the exact string "true" enables a placement. Null, empty, "TRUE" or anything
            // else skips it.
            info.placementEnable = !TextUtils.isEmpty(positionConfig.placementEnable) && (positionConfig.placementEnable.equals("true"));

            if (!info.placementEnable) {
                continue;
            }
            info.placementKey = positionConfig.placementKey;
            // The placement is added before its units are built. A placement whose units are all
            // filtered out therefore stays listed with an empty unit list.
            getInstance().adsInfo.add(info);

            for (JAdUnitConfig adUnitConfig : positionConfig.optionAdUnits) {
                AbsAd ad = AdsManager.getInstance().buildAd(adUnitConfig);
                if (ad == null) {
                    continue;
                }
                // An empty configured id keeps whatever adUnitId buildAd assigned.
                if (!TextUtils.isEmpty(adUnitConfig.adUnitId)) {
                    ad.adUnitId = adUnitConfig.adUnitId;
                }

                // Platform filters run after buildAd, so an excluded unit is built and then
                // dropped.
                if (AdsManager.getInstance().isPlanOneEnabled() && "fb".equals(adUnitConfig.adUnitPlatform)) {
                    Logger.i("ads", "notice, not show facebook ads");
                    continue;
                }

                if (AdsManager.getInstance().isPlanTwoEnabled() && "admob".equals(adUnitConfig.adUnitPlatform)) {
                    Logger.i("ads", "notice, not show admob ads");
                    continue;
                }
                ad.adUnitPlatform = adUnitConfig.adUnitPlatform;
                ad.placementKey = info.placementKey;
                ad.adUnitPriority = adUnitConfig.adUnitPriority;
                ad.adUnitType = adUnitConfig.adUnitType;
                if (adUnitConfig.extendsField != null) {
                    ad.setExtendsField(adUnitConfig.extendsField.toString());
                }
                info.optionAdUnit.add(ad);
            }

            // Units are sorted once per placement, after all of them have been added.
            Collections.sort(info.optionAdUnit, AbsAd::compareTo);


        }
        sInited = true;
    }

    /**
     * Writes gInstance directly, so getInstance() must have run first, as it does in init.
     * initTestNoAd is called after testNoAdPercentage has been copied.
     */
    private static void updateGlobalConfig(JAdConfig adConfig) {
        gInstance.interAdShowDuration = adConfig.globalAdsConfig.interAdShowDuration;
        gInstance.splashAdWaitTime = adConfig.globalAdsConfig.splashAdWaitTime;
        gInstance.testNoAdPercentage = adConfig.globalAdsConfig.testNoAdPercentage;
        gInstance.donotShowAdFirstTime=adConfig.globalAdsConfig.donotShowAdFirstTime;
        gInstance.isAdLoadSuccessOutTime=adConfig.globalAdsConfig.isAdLoadSuccessOutTime;
        AdsManager.initTestNoAd();
    }

    /**
     * With no placements loaded this returns early and interAdShowDuration is left as it is;
     * updateGlobalConfig overwrites it right after anyway.
     */
    private static void clear() {
        if (gInstance == null) {
            return;
        }

        if (gInstance.adsInfo.size() == 0) {
            return;
        }

        gInstance.interAdShowDuration = 0;
        gInstance.adsInfo.clear();
    }
}
