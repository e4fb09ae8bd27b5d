// Stand-in for Umeng Share's platform keys (sign-in service, not rebuilt): keeps the app ids and
// file providers that the login code configures.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String> VALUES = new HashMap<>();

    public static void setQQZone(String appId, String appKey) {
        VALUES.put("qq.appId", appId);
        VALUES.put("qq.appKey", appKey);
    }

    public static void setQQFileProvider(String authority) {
        VALUES.put("qq.fileProvider", authority);
    }

    public static void setWeixin(String appId, String appSecret) {
        VALUES.put("wx.appId", appId);
        VALUES.put("wx.appSecret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        VALUES.put("wx.fileProvider", authority);
    }
}
