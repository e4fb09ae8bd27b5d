/*
 * Implements SkillDao on a RoomDatabase, mapping each Skill field to one column of the Skill
 * table. Three adapters built once in the constructor hold the write statements and bind a Skill's
 * fields into their placeholders. The write methods run them inside a transaction, so a failure
 * rolls the whole call back. The read methods build a pooled RoomSQLiteQuery, walk the returned
 * Cursor and copy each column into a new Skill, then close the cursor and release the query in
 * that order. Text fields go in as strings or SQL NULL, accuracy and score as integers, star as a
 * floating value and isWatchAd as 1 or 0.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;

public class SkillDao_Impl implements SkillDao {
  /**
   * Database shared by the three adapters and every query; it supplies the transactions and
   * cursors used below.
   */
  private final RoomDatabase db;

  /**
   * Writes with INSERT OR REPLACE, so a row that breaks a uniqueness constraint is deleted and the
   * new one stored in its place; used only by setAll.
   */
  private final EntityInsertionAdapter insertionAdapterOfSkill;

  /**
   * Same column binding as the replace adapter but with INSERT OR ABORT, so a constraint conflict
   * makes the insert throw instead of overwriting; used only by set.
   */
  private final EntityInsertionAdapter insertionAdapterOfSkillAbort;

  /**
   * Updates the row whose id matches the Skill's own id, writing all twelve columns including id
   * itself.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfSkill;

  /**
   * Builds the three write adapters once per instance so their statements can be reused across
   * calls.
   */
  public SkillDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfSkill = new EntityInsertionAdapter<Skill>(db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind indices below: id is 1, type 2, and so on through
        // isWatchAd at 12.
        return "INSERT OR REPLACE INTO `Skill`(`id`,`type`,`title`,`artist`,`cover`,`previewMusic`,`music`,`chart`,`accuracy`,`score`,`star`,`isWatchAd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Skill value) {
        // Each text field takes the NULL branch when absent, so a missing value is stored as SQL
        // NULL rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getPreviewMusic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPreviewMusic());
        }
        if (value.getMusic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusic());
        }
        if (value.getChart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChart());
        }
        // Numeric fields are bound directly with no NULL branch: accuracy and score as integers,
        // star as a floating value.
        stmt.bindLong(9, value.getAccuracy());
        stmt.bindLong(10, value.getScore());
        stmt.bindDouble(11, value.getStar());
        final int _tmp;
        // SQLite has no boolean type, so isWatchAd is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        _tmp = value.isWatchAd() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.insertionAdapterOfSkillAbort = new EntityInsertionAdapter<Skill>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Skill`(`id`,`type`,`title`,`artist`,`cover`,`previewMusic`,`music`,`chart`,`accuracy`,`score`,`star`,`isWatchAd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Skill value) {
        // Binding matches the replace adapter's column for column, so both insert statements store
        // the same values for a given Skill.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getPreviewMusic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPreviewMusic());
        }
        if (value.getMusic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusic());
        }
        if (value.getChart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChart());
        }
        stmt.bindLong(9, value.getAccuracy());
        stmt.bindLong(10, value.getScore());
        stmt.bindDouble(11, value.getStar());
        final int _tmp;
        _tmp = value.isWatchAd() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.updateAdapterOfSkill = new EntityDeletionOrUpdateAdapter<Skill>(db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: 1 to 12 set the columns in insert order and 13 selects the row by
        // id.
        return "UPDATE OR ABORT `Skill` SET `id` = ?,`type` = ?,`title` = ?,`artist` = ?,`cover` = ?,`previewMusic` = ?,`music` = ?,`chart` = ?,`accuracy` = ?,`score` = ?,`star` = ?,`isWatchAd` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Skill value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getPreviewMusic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPreviewMusic());
        }
        if (value.getMusic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusic());
        }
        if (value.getChart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChart());
        }
        stmt.bindLong(9, value.getAccuracy());
        stmt.bindLong(10, value.getScore());
        stmt.bindDouble(11, value.getStar());
        final int _tmp;
        _tmp = value.isWatchAd() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // The WHERE value is the same id bound at index 1, so the row keeps its key; a null id
        // binds NULL here, which matches no row because NULL never compares equal in SQL.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  @Override
  public Long[] setAll(List<Skill> data) {
    db.beginTransaction();
    try {
      Long[] _result = insertionAdapterOfSkill.insertAndReturnIdsArrayBox(data);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long set(Skill data) {
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfSkillAbort.insertAndReturnId(data);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(Skill data) {
    db.beginTransaction();
    try {
      int _total = 0;
      _total += updateAdapterOfSkill.handle(data);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Skill> getAll() {
    final String _sql = "SELECT * FROM Skill";
    // The second argument is the number of bound parameters, 0 here; the pooled query is released
    // only after the cursor is closed, which the finally block guarantees even when mapping
    // throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column instead of reading a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfPreviewMusic = _cursor.getColumnIndexOrThrow("previewMusic");
      final int _cursorIndexOfMusic = _cursor.getColumnIndexOrThrow("music");
      final int _cursorIndexOfChart = _cursor.getColumnIndexOrThrow("chart");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("star");
      final int _cursorIndexOfIsWatchAd = _cursor.getColumnIndexOrThrow("isWatchAd");
      // Sizing the list to the cursor's row count avoids regrowth while rows are appended.
      final List<Skill> _result = new ArrayList<Skill>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Skill _item;
        _item = new Skill();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setArtist(_cursor.getString(_cursorIndexOfArtist));
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setPreviewMusic(_cursor.getString(_cursorIndexOfPreviewMusic));
        _item.setMusic(_cursor.getString(_cursorIndexOfMusic));
        _item.setChart(_cursor.getString(_cursorIndexOfChart));
        _item.setAccuracy(_cursor.getInt(_cursorIndexOfAccuracy));
        _item.setScore(_cursor.getInt(_cursorIndexOfScore));
        // star is read back through getFloat, so it comes out at float precision whatever the
        // column holds.
        _item.setStar(_cursor.getFloat(_cursorIndexOfStar));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWatchAd);
        _item.setWatchAd(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Skill get(final int id) {
    final String _sql = "SELECT * FROM Skill WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfPreviewMusic = _cursor.getColumnIndexOrThrow("previewMusic");
      final int _cursorIndexOfMusic = _cursor.getColumnIndexOrThrow("music");
      final int _cursorIndexOfChart = _cursor.getColumnIndexOrThrow("chart");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("star");
      final int _cursorIndexOfIsWatchAd = _cursor.getColumnIndexOrThrow("isWatchAd");
      final Skill _result;
      // moveToFirst is false on an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        _result = new Skill();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setArtist(_cursor.getString(_cursorIndexOfArtist));
        _result.setCover(_cursor.getString(_cursorIndexOfCover));
        _result.setPreviewMusic(_cursor.getString(_cursorIndexOfPreviewMusic));
        _result.setMusic(_cursor.getString(_cursorIndexOfMusic));
        _result.setChart(_cursor.getString(_cursorIndexOfChart));
        _result.setAccuracy(_cursor.getInt(_cursorIndexOfAccuracy));
        _result.setScore(_cursor.getInt(_cursorIndexOfScore));
        _result.setStar(_cursor.getFloat(_cursorIndexOfStar));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWatchAd);
        _result.setWatchAd(_tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM Skill";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
