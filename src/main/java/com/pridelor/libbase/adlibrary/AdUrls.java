/*
 * Endpoint paths for the ad server's config, advertiser id, event, error and response-time calls.
 * BASE_URL ends with a slash and the paths have none, so plain concatenation gives a full URL.
 */
package com.pridelor.libbase.adlibrary;

public interface AdUrls {
    String BASE_URL = "http://www.adserver.example:27016/";
    //广告配置接口
    String GET_CONFIG_PATH = "ad/getConfig";
    //上报广告事件
    String EVENT_REPORT_PATH = "ad/eventReport";
    //聚合广告id配置接口
    String ADV_ID_CONFIG_PATH = "ad/advIdConfig";
    //上报错误
    String ERROR_UPLOAD_PATH = "adv/errorUpload";
    //上报响应时间
    String RES_TIME_REPORT_PATH = "adv/resTimeReport";
}
