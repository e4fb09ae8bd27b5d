package com.minovex.library.ads.network.api;

import com.minovex.library.ads.network.bean.AdCommonResponse;

import e.c.f;
import e.c.t;

import rx.f_2;

/**
 * Endpoint path is absolute, so it ignores any path part of the base URL.
 */
public interface AdConfigApi {
    //get最新广告配置
    @f(a = "/matrix/adconfig/getADConfig")
    f_2<AdCommonResponse> getAdConfig(@t(a = "configVersion") String configVersion);

}
