/*
 * Maps Facebook ad errors to ErrorCode, either from the numeric code or from message text, with
 * the shared parser as fallback.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class FacebookErrorHelper {
    public static ErrorCode GetErrorCodeFromMsg(String msg) {
        // These checks are case-sensitive, unlike the fallback, so a lowercase "server error"
        // reaches the shared parser and comes back as Other.
        if( msg.indexOf( "Server Error") >= 0){
            return ErrorCode.ServerError;
        }else if( msg.indexOf( "Internal Error") >= 0){
            return ErrorCode.ServerError;
        }else if( msg.indexOf( "frequently") >= 0){
            return ErrorCode.Frenquent;
        }

        return CommonErrorHelper.GetErrorCodeFromMsg( msg);
    }

    public static ErrorCode GetErrorCodeFromMsg(String msg, int i_code) {

        if (i_code == 1001) {      //没有广告
            return ErrorCode.NotFill;
        }  else if (i_code == 1002) {
            return ErrorCode.Frenquent;
        }  else if (i_code == 2000) {
            return ErrorCode.ServerError;
        } else if (i_code == 2001) {
            return ErrorCode.ServerError;
        } else if (i_code == 1000) {
            return ErrorCode.NetWorkError;
        }

        // Any other code ignores the number and parses the message.
        return CommonErrorHelper.GetErrorCodeFromMsg( msg);
    }
}
