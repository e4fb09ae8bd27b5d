/*
 * Defines numeric ad error codes with paired message strings. The 7000 codes cover fetches that
 * still fail after retries or return no ad. The 8000 codes cover an empty slot ID, a destroyed
 * activity, a null container, csj or gdt not initialised, a missing banner, an unknown ad type and
 * timeouts.
 */
package com.pridelor.libbase.adlibrary;

/**
 * 广告错误码定义
 */
public interface AdErrorCodes {
    int ERROR_RETRY_FAILED = 7000;
    String MSG_RETRY_FAILED = "广告重试两次后拉取失败";

    int ERROR_NO_AD = 7001;
    String MSG_NO_AD = "拉取两次广告商都没有广告";

    int ERROR_EMPTY_AD_ID = 8000;
    String MSG_EMPTY_AD_ID = "该广告位id为空";

    int ERROR_ACTIVITY_DESTROYED = 8001;
    String MSG_ACTIVITY_DESTROYED = "activity is destroy";

    int ERROR_CONTAINER_NULL = 8002;
    String MSG_CONTAINER_NULL = "container is null";

    int ERROR_CSJ_NOT_INIT = 8003;
    String MSG_CSJ_NOT_INIT = "csj isInit is false";

    int ERROR_GDT_NOT_INIT = 8004;
    String MSG_GDT_NOT_INIT = "gdt not init";

    int ERROR_NO_BANNER = 8005;
    String MSG_NO_BANNER= "没有banner广告";

    /**
     * Unlike the other codes, this one has no paired message string.
     */
    int ERROR_UNKNOWN_AD_TYPE = 8006;

    /**
     * This one code is used by both the load and the show timeout messages below.
     */
    int ERROR_LOAD_TIMEOUT = 8007;
    String MSG_LOAD_TIMEOUT = "加载穿山甲广告超过6秒无返回";
    String MSG_SHOW_TIMEOUT = "show穿山甲广告超过6秒无返回";//show穿山甲广告超过6秒无返回
}
