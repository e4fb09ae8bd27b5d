/*
 * Retrofit interface for the song server; each call returns an RxJava 1 Observable of
 * CommonResponse2 wrapping the payload.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.minovex.library.common.api.response.CommonResponse2;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar.GuitarChangeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.SkillList;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.SongList;

import rx.Observable;

public interface ApiService {
    /**
     * The leading slashes make Retrofit resolve these paths from the host root; offset and limit
     * page through the tone list.
     */
    @GET("/guitar/v1/tone/queryAll")
    Observable<CommonResponse2<GuitarChangeConfig>> getGuitarSourceConfig(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/guitar/v1/songCategory/5b8914db10b04f00014fe5e0/songs")
    Observable<CommonResponse2<SongList>> getSongList();

    @GET("/guitar/v1/skill/queryAll")
    Observable<CommonResponse2<SkillList>> getSkillList();
}
