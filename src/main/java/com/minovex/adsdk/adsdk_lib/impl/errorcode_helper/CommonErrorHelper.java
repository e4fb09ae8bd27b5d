/*
 * Turns ad failure messages into ErrorCode values, sending AdMob, Facebook and AppLovin to their
 * own helpers and every other platform to generic matching, and turns an ErrorCode back into short
 * text.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class CommonErrorHelper {

    public static ErrorCode GetErrorCodeFromMsg(String msg) {

        if( msg == null || msg.length() == 0 ){
            return ErrorCode.None;
        }
        // Matching ignores case and follows this order, so text containing both "no fill" and
        // "network error" yields NotFill; null or empty text gives None and unmatched text gives
        // Other.
        String lowerMsg = msg.toLowerCase();
        if (lowerMsg.indexOf("no fill") >= 0) {
            return ErrorCode.NotFill;
        }  else if (lowerMsg.indexOf("network error") >= 0) {
            return ErrorCode.NetWorkError;
        }  else if (lowerMsg.indexOf("frequent") >= 0) {
            return ErrorCode.Frenquent;
        }

        return ErrorCode.Other;
    }

    public static ErrorCode GetErrorCodeFromMsg(ADPlatform platform, String msg) {

        ErrorCode errCode = ErrorCode.None;
        if( platform == ADPlatform.AdMob){
            errCode = AdMobErrorHelper.GetErrorCodeFromMsg( msg);
        }else if( platform == ADPlatform.FaceBook){
            errCode = FacebookErrorHelper.GetErrorCodeFromMsg( msg);
        }else if( platform == ADPlatform.AppLovin){
            errCode = AppLovinErrorHelper.GetErrorCodeFromMsg( msg);
        }else{
            errCode = GetErrorCodeFromMsg( msg);
        }

        return errCode;
    }

    public static String GetMsgFromMsg(ErrorCode errCode) {

        String msg = "";
        if(      errCode == ErrorCode.NotFill ){
            msg = "No Fill";
        }else if( errCode == ErrorCode.NetWorkError ){
            msg = "Network Error";
        }else if( errCode == ErrorCode.Frenquent ){
            msg = "Frequent";
        }else if( errCode == ErrorCode.ServerError ){
            msg = "Server error";
        }else if( errCode == ErrorCode.TimerOutNotRetry ){
            msg = "严重timeout";
        }


        // Codes not listed, such as None or Other, produce an empty string.
        return msg;
    }

}
