/*
 * Relative path of the VIP info endpoint, the same string VipInfoManager requests.
 */
package com.pridelor.libbase.libvipinfo.http;

public class VipInfoApi {

    public static final String VIP_INFO_PATH = "/user/vipInfo";

}
