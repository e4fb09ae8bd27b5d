package com.pridelor.libbase.login.config;

/**
 * 登录平台
 */
public enum LoginPlatform {
    /**
     * The order of the constants fixes their ordinal values, so reordering changes anything that
     * relies on ordinal().
     */
    QQ,//QQ登录
    WEIXIN,//微信登录
    DEVICE//设备登录
}
