package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data;

import android.arch.b.a.b_2;
import android.arch.b.a.c_2;
import android.arch.b.b.a_2;
import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao_Impl;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicDao_Impl;

public class AppDatabase_Impl extends AppDatabase {
  private volatile MusicDao _musicDao;

  private volatile SkillDao _skillDao;

  @Override
  protected c_2 createOpenHelper(a_2 configuration) {
    // The version 3 here must match the end version of the migrations in AppDatabase, or opening
    // an older file fails.
    final h _openHelper = new h(configuration, new h.a_2(3) {
      @Override
      public void createAllTables(b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `Skill` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `artist` TEXT, `cover` TEXT, `previewMusic` TEXT, `music` TEXT, `chart` TEXT, `accuracy` INTEGER NOT NULL, `score` INTEGER NOT NULL, `star` REAL NOT NULL, `isWatchAd` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `MusicModel` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `music` TEXT, `style` TEXT, `artist` TEXT, `game` TEXT, `star` REAL NOT NULL, `score` INTEGER NOT NULL, `cover` TEXT, `isNew` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `songsOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row stores the schema hash; Room compares it on open to catch a schema changed
        // without a version bump.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"939b6f22a422c7cf5a72154f03739f37\")");
      }

      @Override
      public void dropAllTables(b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `Skill`");
        _db.c("DROP TABLE IF EXISTS `MusicModel`");
      }

      @Override
      protected void onCreate(b_2 _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(b_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(b_2 _db) {
        // After a migration the live table must match this description column for column,
        // including type, NOT NULL and primary key position; any mismatch throws below rather than
        // open a schema that does not match.
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsSkill = new HashMap<String, android.arch.b.b.b.a_2.a_3>(12);
        _columnsSkill.put("id", new android.arch.b.b.b.a_2.a_3("id", "TEXT", true, 1));
        _columnsSkill.put("type", new android.arch.b.b.b.a_2.a_3("type", "TEXT", false, 0));
        _columnsSkill.put("title", new android.arch.b.b.b.a_2.a_3("title", "TEXT", false, 0));
        _columnsSkill.put("artist", new android.arch.b.b.b.a_2.a_3("artist", "TEXT", false, 0));
        _columnsSkill.put("cover", new android.arch.b.b.b.a_2.a_3("cover", "TEXT", false, 0));
        _columnsSkill.put("previewMusic", new android.arch.b.b.b.a_2.a_3("previewMusic", "TEXT", false, 0));
        _columnsSkill.put("music", new android.arch.b.b.b.a_2.a_3("music", "TEXT", false, 0));
        _columnsSkill.put("chart", new android.arch.b.b.b.a_2.a_3("chart", "TEXT", false, 0));
        _columnsSkill.put("accuracy", new android.arch.b.b.b.a_2.a_3("accuracy", "INTEGER", true, 0));
        _columnsSkill.put("score", new android.arch.b.b.b.a_2.a_3("score", "INTEGER", true, 0));
        _columnsSkill.put("star", new android.arch.b.b.b.a_2.a_3("star", "REAL", true, 0));
        _columnsSkill.put("isWatchAd", new android.arch.b.b.b.a_2.a_3("isWatchAd", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysSkill = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesSkill = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoSkill = new android.arch.b.b.b.a_2("Skill", _columnsSkill, _foreignKeysSkill, _indicesSkill);
        final android.arch.b.b.b.a_2 _existingSkill = android.arch.b.b.b.a_2.a(_db, "Skill");
        if (! _infoSkill.equals(_existingSkill)) {
          throw new IllegalStateException("Migration didn't properly handle Skill(org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill).\n"
                  + " Expected:\n" + _infoSkill + "\n"
                  + " Found:\n" + _existingSkill);
        }
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsMusicModel = new HashMap<String, android.arch.b.b.b.a_2.a_3>(13);
        _columnsMusicModel.put("id", new android.arch.b.b.b.a_2.a_3("id", "TEXT", true, 1));
        _columnsMusicModel.put("type", new android.arch.b.b.b.a_2.a_3("type", "TEXT", false, 0));
        _columnsMusicModel.put("title", new android.arch.b.b.b.a_2.a_3("title", "TEXT", false, 0));
        _columnsMusicModel.put("music", new android.arch.b.b.b.a_2.a_3("music", "TEXT", false, 0));
        _columnsMusicModel.put("style", new android.arch.b.b.b.a_2.a_3("style", "TEXT", false, 0));
        _columnsMusicModel.put("artist", new android.arch.b.b.b.a_2.a_3("artist", "TEXT", false, 0));
        _columnsMusicModel.put("game", new android.arch.b.b.b.a_2.a_3("game", "TEXT", false, 0));
        _columnsMusicModel.put("star", new android.arch.b.b.b.a_2.a_3("star", "REAL", true, 0));
        _columnsMusicModel.put("score", new android.arch.b.b.b.a_2.a_3("score", "INTEGER", true, 0));
        _columnsMusicModel.put("cover", new android.arch.b.b.b.a_2.a_3("cover", "TEXT", false, 0));
        _columnsMusicModel.put("isNew", new android.arch.b.b.b.a_2.a_3("isNew", "INTEGER", true, 0));
        _columnsMusicModel.put("isHot", new android.arch.b.b.b.a_2.a_3("isHot", "INTEGER", true, 0));
        _columnsMusicModel.put("songsOrder", new android.arch.b.b.b.a_2.a_3("songsOrder", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysMusicModel = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesMusicModel = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoMusicModel = new android.arch.b.b.b.a_2("MusicModel", _columnsMusicModel, _foreignKeysMusicModel, _indicesMusicModel);
        final android.arch.b.b.b.a_2 _existingMusicModel = android.arch.b.b.b.a_2.a(_db, "MusicModel");
        if (! _infoMusicModel.equals(_existingMusicModel)) {
          throw new IllegalStateException("Migration didn't properly handle MusicModel(org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel).\n"
                  + " Expected:\n" + _infoMusicModel + "\n"
                  + " Found:\n" + _existingMusicModel);
        }
      }
    }, "939b6f22a422c7cf5a72154f03739f37", "cae0b3c772b77ed57e60361eb192ddc4");
    final c_2.b_2 _sqliteConfig = c_2.b_2.a(configuration.b)
            .a(configuration.c)
            .a(_openHelper)
            .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected android.arch.b.b.d_2 createInvalidationTracker() {
    // Observers are notified for changes to both tables, which must match the names used in the
    // CREATE statements.
    return new android.arch.b.b.d_2(this, "Skill","MusicModel");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row blocks, so a call from the main thread is rejected.
    super.assertNotMainThread();
    final b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `Skill`");
      _db.c("DELETE FROM `MusicModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction ends, because VACUUM cannot run
      // inside one; it is skipped while any transaction is still open.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public SkillDao skillDao() {
    // The fast path reads the volatile field without locking; the locked second check keeps a
    // single DAO per database.
    if (_skillDao != null) {
      return _skillDao;
    } else {
      synchronized(this) {
        if(_skillDao == null) {
          _skillDao = new SkillDao_Impl(this);
        }
        return _skillDao;
      }
    }
  }

  @Override
  public MusicDao musicDao() {
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDao_Impl(this);
        }
        return _musicDao;
      }
    }
  }
}
