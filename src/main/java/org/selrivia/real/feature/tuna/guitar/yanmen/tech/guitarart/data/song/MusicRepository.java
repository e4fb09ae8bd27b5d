/*
 * Combines the local MusicModel table with a remote song list and a bundled JSON asset. Database
 * work runs through MusicDao on an RxJava IO thread, with results delivered on the Android main
 * thread. The table's LiveData from getAllRepos is obtained once at construction and shared with
 * every caller. getHomeMusicData merges a fetched list into stored rows via setAll, getAll seeds
 * an empty table from the asset, and update keeps the higher score and star per song.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song;

import androidx.lifecycle.LiveData;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.log.util.Logger;
import com.minovex.library.common.api.response.CommonResponse2;
import com.minovex.library.common.api.reactive.SchedulerTransformers;
import com.minovex.library.common.api.reactive.subscriber.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.AppDatabase;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.SongList;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.ApiManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ListUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public class MusicRepository {
    private MusicDao musicDao;
    private Context mContext;
    private LiveData<List<MusicModel>> musicModels;

    public MusicRepository(Context context) {
        mContext = context;
        AppDatabase db = AppDatabase.getInstance(context);
        musicDao = db.musicDao();
        // Fetched once, so every caller of getMusicModels observes the same LiveData, which
        // refreshes itself after writes to the table.
        musicModels = musicDao.getAllRepos();
    }

    public LiveData<List<MusicModel>> getMusicModels() {
        return musicModels;
    }

    public void setAll(List<MusicModel> list) {
        // Merges by id with one query and one write per item, each in its own transaction, so a
        // failure partway leaves earlier items saved and only logs the error.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            try {
                for (int i = 0; i < list.size(); i++) {
                    MusicModel remote = list.get(i);
                    MusicModel model = musicDao.query(remote.getId());
                    if (model == null) {
                        // Positions are 1-based in list order: the third song in the list gets
                        // songsOrder 3.
                        remote.setSongsOrder(i + 1);
                        musicDao.insert(remote);
                    } else {
                        // Existing rows take the remote music, game, hot and new flags, cover and
                        // position, but keep their stored type, title, style, artist, star and
                        // score.
                        model.setMusic(remote.getMusic());
                        model.setGame(remote.getGame());
                        model.setHot(remote.isHot());
                        model.setNew(remote.isNew());
                        model.setCover(remote.getCover());
                        model.setSongsOrder(i + 1);

                        // The write is skipped when the database is no longer open.
                        if (AppDatabase.getInstance(mContext).isOpen()) {
                            musicDao.update(model);
                        }
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
        }, e -> Logger.log(e.toString()));
    }

    public Observable<MusicModel> getMusicById(String musicId) {
        // Emits the lookup result once; for an unknown id query returns null, which RxJava 2 does
        // not accept as an item and reports to subscribers as an error.
        return Observable.create((ObservableOnSubscribe<MusicModel>) emitter -> emitter.onNext(musicDao.query(musicId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<MusicModel>> getAll() {
        return Observable.create((ObservableOnSubscribe<List<MusicModel>>) emitter -> {
                    try {
                        // Reads the stored songs; an empty table triggers seeding from the bundled
                        // asset.
                        List<MusicModel> list = musicDao.getAll();
                        if (ListUtils.isEmpty(list)) {
                            String musicValueStr = JsonUtils2.readAssetText(mContext, "game/game_music.json");
                            if (!StringUtils.isEmpty(musicValueStr)) {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<MusicModel> type so Gson can build the list elements.
                                Type type = new TypeToken<List<MusicModel>>() {
                                }.getType();
                                List<MusicModel> localData = (List<MusicModel>) JsonUtils2.fromJson(musicValueStr, type);
                                // Stores the parsed rows in one transaction and emits them in
                                // asset order, with whatever songsOrder values the asset carries;
                                // if the asset text is empty nothing is emitted before completion.
                                musicDao.setAll(localData);
                                emitter.onNext(localData);
                            }
                        } else {
                            emitter.onNext(list);
                        }
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void update(MusicModel model) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            try {
                MusicModel modelInDb = musicDao.query(model.getId());
                if (modelInDb == null) {
                    musicDao.insert(model);
                } else {
                    // Keeps the higher of the stored and incoming values, so a stored score of 80
                    // survives an incoming 65; the caller's model object is changed in place
                    // before being written.
                    model.setScore(Math.max(modelInDb.getScore(), model.getScore()));
                    model.setStar(Math.max(modelInDb.getStar(), model.getStar()));
                    musicDao.update(model);
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
        }, e -> Logger.log(e.toString()));
    }

    public void getHomeMusicData() {
        ApiManager.getApiService().getSongList()
                .compose(SchedulerTransformers.getIoTransformer())
                .subscribe(new ApiSubscriber<CommonResponse2<SongList>>() {
                    @Override
                    public void onSuccess(CommonResponse2<SongList> response) {
                        SongList songList = response.getData();
                        // Only a non-empty list reaches setAll, so an empty response leaves the
                        // stored songs untouched.
                        if (!ListUtils.isEmpty(songList.getSongList())) {
                            MusicRepository.this.setAll(songList.getSongList());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.log(e.toString());
                    }
                });
    }
}
