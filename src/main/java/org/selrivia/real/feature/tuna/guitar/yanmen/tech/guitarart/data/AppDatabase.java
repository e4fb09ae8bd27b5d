/*
 * Keeps a single Room database for the app, with a music DAO and a skill DAO, created lazily by
 * getInstance under double-checked locking. Each time the database opens, a callback checks on an
 * IO thread whether MusicModel is empty and, if so, fills it from a bundled JSON asset. Two
 * migrations bring version 1 or version 2 files to version 3. Closing clears the cached instance,
 * so the next getInstance builds a fresh one.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.log.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public abstract class AppDatabase extends RoomDatabase {
    public abstract MusicDao musicDao();
    public abstract SkillDao skillDao();

    private static final String DATABASE_NAME = "easy_guitar.db";

    /**
     * Volatile so that the unlocked read in getInstance sees the instance written inside the lock;
     * the open callback also dereferences it on an IO thread.
     */
    static volatile AppDatabase sInstance;

    private static RoomDatabase.Callback sRoomDatabaseCallback =
            new RoomDatabase.Callback() {

                @Override
                public void onOpen(SupportSQLiteDatabase db) {
                    super.onOpen(db);
                    // The count query and the bulk insert run on Schedulers.io(), off the main
                    // thread; anything thrown inside is only logged by the error handler.
                    Observable.create((ObservableOnSubscribe<Object>) emitter ->{
                        // A table that already has rows is left as it is, so reopening never
                        // reseeds.
                        if (sInstance.musicDao().getCount()>0){
                            return;
                        }
                        String text = JsonUtils2
                                .readAssetText(App.getAppContext(), "game/game_music.json");
                        // Empty asset text skips the insert; the TypeToken keeps the
                        // List<MusicModel> element type for Gson.
                        if (!StringUtils.isEmpty(text)) {
                            List<MusicModel> list = JsonUtils2.fromJson(text, new TypeToken<List<MusicModel>>() {}
                                    .getType());
                            sInstance.musicDao().setAll(list);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                            }, e -> Logger.log(e.toString()));
                }
            };

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from building two databases.
     */
    public static AppDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private static AppDatabase buildDatabase(final Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .addCallback(sRoomDatabaseCallback)
                .addMigrations(migration1_3)
                .addMigrations(migration2_3)
                .build();
    }

    /**
     * Version 1 lacks all four columns; the NOT NULL integers get DEFAULT 0 so existing rows
     * satisfy the constraint, and the result must match the MusicModel layout that
     * validateMigration checks.
     */
    private static Migration migration1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE MusicModel ADD COLUMN isNew INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE MusicModel ADD COLUMN isHot INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE MusicModel ADD COLUMN songsOrder INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE MusicModel ADD COLUMN cover TEXT");
        }
    };

    /**
     * Version 2 already has isNew, isHot and songsOrder, so only cover is added.
     */
    private static Migration migration2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE MusicModel ADD COLUMN cover TEXT");
        }
    };

    /**
     * Resetting sInstance keeps getInstance from handing out a closed database.
     */
    @Override
    public void close() {
        super.close();
        sInstance = null;
    }
}
