/*
 * Maps AdMob load failures to ErrorCode, trying the numeric code first and falling back to the
 * shared message parser, and turns codes into short reason text.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class AdMobErrorHelper {
    public static ErrorCode GetErrorCodeFromMsg(String msg) {

        return CommonErrorHelper.GetErrorCodeFromMsg(msg);
    }
    public static ErrorCode GetErrorCodeFromMsg(String msg, int i_code) {

        // AdMob codes: 0 internal error, 2 network error, 3 no fill; others fall back to the message
        ErrorCode code = ErrorCode.None;
        if( i_code == 0){
            code = ErrorCode.ServerError;
        }else if( i_code == 2){
            code = ErrorCode.NetWorkError;
        }else if( i_code == 3){
            code = ErrorCode.NotFill;
        }else{
            // Code 1 and all unlisted codes land here; for example, code 1 with the message "No
            // fill" still yields NotFill.
            code = GetErrorCodeFromMsg( msg);
        }

        return code;
    }

    public static String getErrorReason(int errorCode){

        String reason = "";
        switch (errorCode){
            case 0:{
                reason = "Internal Error";
            } break;

            case 1:{
                reason = "Invalid Request";
            } break;

            case 2:{
                reason = "Network Error";
            } break;

            case 3:{
                reason = "No Fill";
            } break;
        }

        // Codes outside 0 to 3 return an empty string.
        return reason;
    }


}
