/*
 * Implements the database for the Room runtime at schema version 3, with two tables, Skill and
 * MusicModel. createOpenHelper installs a RoomOpenHelper delegate. The delegate creates or drops
 * the tables, forwards create and open events to the registered callbacks, and after a migration
 * compares each table's live structure with the expected columns. The invalidation tracker watches
 * both tables, and clearAllTables empties them in one transaction. Each DAO is created lazily,
 * once per database instance, under the instance lock.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao_Impl;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicDao_Impl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in musicDao sees a fully built DAO.
   */
  private volatile MusicDao _musicDao;

  private volatile SkillDao _skillDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 given to the delegate is the schema version, the same target version that both
    // migrations in AppDatabase end at.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must stay in step with validateMigration and
        // the ALTER TABLE statements in AppDatabase, or a migrated file will differ from a freshly
        // created one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Skill` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `artist` TEXT, `cover` TEXT, `previewMusic` TEXT, `music` TEXT, `chart` TEXT, `accuracy` INTEGER NOT NULL, `score` INTEGER NOT NULL, `star` REAL NOT NULL, `isWatchAd` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicModel` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `music` TEXT, `style` TEXT, `artist` TEXT, `game` TEXT, `star` REAL NOT NULL, `score` INTEGER NOT NULL, `cover` TEXT, `isNew` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `songsOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The hash stored in room_master_table is the same string passed to RoomOpenHelper below
        // as the identity hash, which Room compares on later opens to detect a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"939b6f22a422c7cf5a72154f03739f37\")");
      }

      // Drops only the two entity tables; room_master_table stays, and createAllTables overwrites
      // its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Skill`");
        _db.execSQL("DROP TABLE IF EXISTS `MusicModel`");
      }

      // Forwards the create event to every callback added through the builder; the one AppDatabase
      // adds overrides only onOpen.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before callbacks run, so a callback that
        // queries through a DAO finds the database ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table this builds the expected TableInfo (name, type, not-null flag, primary-key
      // position) and compares it with TableInfo.read on the file. Any difference, such as a
      // missing cover column or a column lacking NOT NULL, throws IllegalStateException listing
      // both layouts, and the open fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSkill = new HashMap<String, TableInfo.Column>(12);
        // The last argument is the position in the primary key: 1 for id and 0 for columns outside
        // the key.
        _columnsSkill.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSkill.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsSkill.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSkill.put("artist", new TableInfo.Column("artist", "TEXT", false, 0));
        _columnsSkill.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsSkill.put("previewMusic", new TableInfo.Column("previewMusic", "TEXT", false, 0));
        _columnsSkill.put("music", new TableInfo.Column("music", "TEXT", false, 0));
        _columnsSkill.put("chart", new TableInfo.Column("chart", "TEXT", false, 0));
        _columnsSkill.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0));
        _columnsSkill.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        _columnsSkill.put("star", new TableInfo.Column("star", "REAL", true, 0));
        _columnsSkill.put("isWatchAd", new TableInfo.Column("isWatchAd", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkill = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkill = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkill = new TableInfo("Skill", _columnsSkill, _foreignKeysSkill, _indicesSkill);
        final TableInfo _existingSkill = TableInfo.read(_db, "Skill");
        if (! _infoSkill.equals(_existingSkill)) {
          throw new IllegalStateException("Migration didn't properly handle Skill(org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill).\n"
                  + " Expected:\n" + _infoSkill + "\n"
                  + " Found:\n" + _existingSkill);
        }
        // isNew, isHot, songsOrder and cover are the columns the AppDatabase migrations add; their
        // NOT NULL flags here match the DEFAULT 0 columns there, and cover stays nullable.
        final HashMap<String, TableInfo.Column> _columnsMusicModel = new HashMap<String, TableInfo.Column>(13);
        _columnsMusicModel.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMusicModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMusicModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMusicModel.put("music", new TableInfo.Column("music", "TEXT", false, 0));
        _columnsMusicModel.put("style", new TableInfo.Column("style", "TEXT", false, 0));
        _columnsMusicModel.put("artist", new TableInfo.Column("artist", "TEXT", false, 0));
        _columnsMusicModel.put("game", new TableInfo.Column("game", "TEXT", false, 0));
        _columnsMusicModel.put("star", new TableInfo.Column("star", "REAL", true, 0));
        _columnsMusicModel.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        _columnsMusicModel.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsMusicModel.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0));
        _columnsMusicModel.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0));
        _columnsMusicModel.put("songsOrder", new TableInfo.Column("songsOrder", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusicModel = new TableInfo("MusicModel", _columnsMusicModel, _foreignKeysMusicModel, _indicesMusicModel);
        final TableInfo _existingMusicModel = TableInfo.read(_db, "MusicModel");
        if (! _infoMusicModel.equals(_existingMusicModel)) {
          throw new IllegalStateException("Migration didn't properly handle MusicModel(org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel).\n"
                  + " Expected:\n" + _infoMusicModel + "\n"
                  + " Found:\n" + _existingMusicModel);
        }
      }
    }, "939b6f22a422c7cf5a72154f03739f37", "cae0b3c772b77ed57e60361eb192ddc4");
    // The RoomOpenHelper is installed as the SQLite callback, so the platform helper's create,
    // upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openHelper)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these two tables notify observers.
    return new InvalidationTracker(this, "Skill","MusicModel");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so on failure neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Skill`");
      _db.execSQL("DELETE FROM `MusicModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM then reclaims space, but it is skipped while an outer transaction is still open,
      // because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SkillDao skillDao() {
    // Fast path without a lock; the re-check inside synchronized makes two threads arriving
    // together share one SkillDao_Impl.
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
    // Same lazy creation under the instance lock as skillDao.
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
