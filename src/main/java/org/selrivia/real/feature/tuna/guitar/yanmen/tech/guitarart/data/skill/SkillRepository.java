/*
 * Exposes the Skill DAO, a bundled default level file and a remote skill list as reactive streams.
 * Each local method wraps one blocking call in an RxJava 2 Observable that runs on the io
 * scheduler, emits one value, then completes, and delivers on the Android main thread. Any
 * exception goes to onError instead of being thrown. The remote list uses RxJava 1 types, which is
 * why the RxJava 1 Schedulers import is bare and the RxJava 2 io scheduler is written out in full.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import com.minovex.library.common.api.response.CommonResponse2;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.SkillList;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.ApiManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;

import rx.schedulers.Schedulers;

public enum SkillRepository {
    /**
     * Single shared instance holding no state, so callers pass the DAO or Context to each method.
     */
    INSTANCE;

    /**
     * Reads skill/def_level.json from the app assets and parses it with the shared Gson into a
     * list of Skill; nothing is read until subscription, and the work stays off the main thread.
     */
    public Observable<List<Skill>> loadDefLevelData(Context context) {
        return Observable.create((ObservableOnSubscribe<List<Skill>>) emitter -> {
            try {
                String json = JsonUtils2.readAssetText(context, "skill/def_level.json");

                // The anonymous TypeToken subclass keeps the generic List<Skill> type so Gson
                // builds Skill objects rather than plain maps.
                List<Skill> list = TextUtils.isEmpty(json) ? null : JsonUtils2.getGson().fromJson(json, new TypeToken<List<Skill>>() {}.getType());
                emitter.onNext(list);
                emitter.onComplete();
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Hands the list to the DAO's replacing bulk insert and emits the resulting row ids.
     */
    public Observable<Long[]> setAll(SkillDao dao,List<Skill> list) {
        return Observable.create((ObservableOnSubscribe<Long[]>) emitter -> {
            try {
                Long[] ids = dao.setAll(list);
                emitter.onNext(ids);
                emitter.onComplete();
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Skill>> getAll(SkillDao dao) {
        return Observable.create((ObservableOnSubscribe<List<Skill>>) emitter -> {
            try {
                List<Skill> list = dao.getAll();
                emitter.onNext(list);
                emitter.onComplete();
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> update(SkillDao dao,Skill data) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            try {
                int updateCount = dao.update(data);
                emitter.onNext(updateCount);
                emitter.onComplete();
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> getCount(SkillDao dao) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            try {
                int count = dao.getCount();
                emitter.onNext(count);
                emitter.onComplete();
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the API call unchanged apart from moving subscription to the RxJava 1 io scheduler
     * and results to the main thread.
     */
    public rx.Observable<CommonResponse2<SkillList>> getSkillList() {
        return ApiManager.getApiService().getSkillList()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
