// Stand-in for Umeng Share's platform enum (sign-in service, not rebuilt): the platforms the login
// code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    MORE
}
