package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import io.b.a.b.a_2;
import io.b.c_2;
import io.b.e_2;

import java.util.List;

import com.minovex.library.common.api.response.CommonResponse2;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.SkillList;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.ApiManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;

import rx.f_2;
import rx.schedulers.Schedulers;

/**
 * An enum with a single constant gives one shared instance.
 */
public enum SkillRepository {
    INSTANCE;

    public c_2<List<Skill>> loadDefLevelData(Context context) {
        return c_2.a((e_2<List<Skill>>) emitter -> {
            try {
                // Reads the bundled asset file, not the database.
                String json = JsonUtils2.readAssetText(context, "skill/def_level.json");

                // Empty asset text is not parsed, and the list stays null. The anonymous TypeToken
                // keeps the List<Skill> element type, which Gson needs to build Skill objects
                // rather than maps.
                List<Skill> list = TextUtils.isEmpty(json) ? null : JsonUtils2.getGson().fromJson(json, new TypeToken<List<Skill>>() {}.getType());
                emitter.a(list);
                emitter.M_();
            } catch (Exception exception) {
                // Any exception, Gson parse errors included, is handed to the emitter rather than
                // thrown out of the callback.
                emitter.a(exception);
            }
        }).b(io.b.h.a_2.b()).a(a_2.a());
    }


    /**
     * With SkillDao_Impl, rows whose ids already exist are replaced, and all inserts succeed or
     * fail together.
     */
    public c_2<Long[]> setAll(SkillDao dao,List<Skill> list) {
        return c_2.a((e_2<Long[]>) emitter -> {
            try {
                Long[] ids = dao.setAll(list);
                emitter.a(ids);
                emitter.M_();
            } catch (Exception exception) {
                emitter.a(exception);
            }
        }).b(io.b.h.a_2.b()).a(a_2.a());
    }

    public c_2<List<Skill>> getAll(SkillDao dao) {
        return c_2.a((e_2<List<Skill>>) emitter -> {
            try {
                List<Skill> list = dao.getAll();
                emitter.a(list);
                emitter.M_();
            } catch (Exception exception) {
                emitter.a(exception);
            }
        }).b(io.b.h.a_2.b()).a(a_2.a());
    }

    public c_2<Integer> update(SkillDao dao,Skill data) {
        return c_2.a((e_2<Integer>) emitter -> {
            try {
                // With SkillDao_Impl, this is 0 when no row has the Skill's id.
                int updateCount = dao.update(data);
                emitter.a(updateCount);
                emitter.M_();
            } catch (Exception exception) {
                emitter.a(exception);
            }
        }).b(io.b.h.a_2.b()).a(a_2.a());
    }

    public c_2<Integer> getCount(SkillDao dao) {
        return c_2.a((e_2<Integer>) emitter -> {
            try {
                int count = dao.getCount();
                emitter.a(count);
                emitter.M_();
            } catch (Exception exception) {
                emitter.a(exception);
            }
        }).b(io.b.h.a_2.b()).a(a_2.a());
    }

    public f_2<CommonResponse2<SkillList>> getSkillList() {
        return ApiManager.getApiService().getSkillList()
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a());
    }
}
