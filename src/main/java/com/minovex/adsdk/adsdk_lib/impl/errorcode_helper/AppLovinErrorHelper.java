/*
 * Maps AppLovin error messages to ErrorCode by delegating entirely to the shared parser.
 */
package com.minovex.adsdk.adsdk_lib.impl.errorcode_helper;

import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class AppLovinErrorHelper {
    public static ErrorCode GetErrorCodeFromMsg(String msg) {
        return CommonErrorHelper.GetErrorCodeFromMsg(msg);
    }
}
