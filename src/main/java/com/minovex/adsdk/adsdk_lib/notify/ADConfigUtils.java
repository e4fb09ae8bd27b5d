/*
 * Keeps a flat table of ad platforms, their lowercase config names and enabled flags, and converts
 * between names and platforms using enabled rows only. EnableADPlatform changes a flag at runtime,
 * which changes what later lookups return. Ad type names are parsed on their own by exact
 * lowercase match.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public class ADConfigUtils {

    /**
     * Each row is three entries in the order platform, name, enabled flag; the index math relies
     * on that order.
     */
    static public Object[] ADConfigSettings = {
            ADPlatform.AdMob       , "admob",       true,
            ADPlatform.FaceBook    , "facebook",    true,
            ADPlatform.Unity       , "unityads",    false,
            ADPlatform.AppLovin    , "applovin",    false,
            ADPlatform.Vungle      , "vungle",      true,
            ADPlatform.AdColony    , "adcolony",    false,
            ADPlatform.ChartBoost  , "chartboost",  false,
            ADPlatform.IronSource   , "ironsource", true
    };
    private static int ConfigStructSize = 3;
    /**
     * Computed once at class load, so the table length must stay a multiple of ConfigStructSize;
     * here 24 / 3 gives eight rows.
     */
    private static int ConfigArraySize = ADConfigSettings.length / ConfigStructSize;

    public static void EnableADPlatform(ADPlatform platform, boolean blEnable){

        for( int i = 0; i < ConfigArraySize; ++i){
            if( (ADPlatform)ADConfigSettings[i*ConfigStructSize + 0] == platform ){
                // Updates every matching row; a platform missing from the table changes nothing
                // and raises no error.
                ADConfigSettings[i*ConfigStructSize + 2] = blEnable;
            }
        }
    }
    private static ADPlatform getADConfigSetting_ADPlatform(int idx) {
        if (idx < 0 || idx >= ConfigArraySize)
            return ADPlatform.Other;

        return (ADPlatform) ADConfigSettings[idx * ConfigStructSize + 0];
    }

    private static String getADConfigSetting_Name(int idx) {
        if (idx < 0 || idx >= ConfigArraySize)
            return "other";

        return (String) ADConfigSettings[idx * ConfigStructSize + 1];
    }

    private static boolean getADConfigSetting_Enable(int idx) {
        if (idx < 0 || idx >= ConfigArraySize)
            return false;

        return (boolean) ADConfigSettings[idx * ConfigStructSize + 2];
    }

    public static ADPlatform GetADPlatformFormString(String value){

        if(value == null)
            return ADPlatform.None;

        // Null gives None, but an unknown or disabled name gives Other; for example, "UnityAds"
        // lowercases to "unityads", which matches a row that is disabled by default, so the result
        // is Other.
        ADPlatform retPlatform = ADPlatform.Other;

        String _value = value.toLowerCase();

        for( int i = 0; i < ADConfigUtils.ConfigArraySize; ++i){
            if( ADConfigUtils.getADConfigSetting_Enable( i) && ADConfigUtils.getADConfigSetting_Name( i).equals( _value)){
                retPlatform = ADConfigUtils.getADConfigSetting_ADPlatform( i);
                break;
            }
        }
        return retPlatform;
    }

    public static String GetADPlatformString(ADPlatform adPlatform){


        // A disabled platform returns "other" just like an unknown one.
        String retValue = "other";

        for( int i = 0; i < ConfigArraySize; ++i){
            if( getADConfigSetting_Enable( i) && getADConfigSetting_ADPlatform( i) == adPlatform){
                retValue = getADConfigSetting_Name( i);
                break;
            }
        }
        return retValue;
    }

    public static ADType GetADTypeFormString(String value){

        if(value == null)
            return ADType.None;

        // Unrecognised strings also give None, the same as null.
        ADType adType = ADType.None;
        value = value.toLowerCase();
        if( value.equals("banner")) {
            adType = ADType.Banner;
        }else if( value.equals("interstitial")) {
            adType = ADType.Interstitial;
        }else if( value.equals("reward")) {
            adType = ADType.Reward;
        }else if( value.equals("native")) {
            adType = ADType.Native;
        }

        return adType;
    }

}
