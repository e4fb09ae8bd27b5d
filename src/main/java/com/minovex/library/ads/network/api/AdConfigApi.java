/*
 * Declares the one Retrofit endpoint that fetches the ad configuration for a given config version
 * as an Observable.
 */
package com.minovex.library.ads.network.api;

import com.minovex.library.ads.network.bean.AdCommonResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AdConfigApi {
    //get最新广告配置
    @GET("/matrix/adconfig/getADConfig")
    Observable<AdCommonResponse> getAdConfig(@Query("configVersion") String configVersion);

}
