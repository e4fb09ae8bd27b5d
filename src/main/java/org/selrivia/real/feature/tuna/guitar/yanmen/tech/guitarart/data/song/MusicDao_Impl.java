/*
 * Implements MusicDao over a Room database by building the SQL for the MusicModel table directly.
 * Three statement adapters, created once in the constructor, turn a MusicModel into bound
 * parameters for insert-or-replace, delete by id and update by id. Each write method wraps its
 * adapter call in a transaction on the shared __db. Reads copy cursor columns back onto new
 * MusicModel objects through setters, with booleans stored as 1/0 integers. getAllRepos returns
 * LiveData that re-runs its query whenever the table is invalidated, while getAll, query and
 * getCount run once on the calling thread.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;

public class MusicDao_Impl implements MusicDao {
    /**
     * The database that supplies the transactions, queries and invalidation tracker used by every
     * method here.
     */
    private final RoomDatabase __db;

    /**
     * Reused for every insert; Room builds its statement from createQuery and calls bind once for
     * each entity.
     */
    private final EntityInsertionAdapter<MusicModel> __insertionAdapterOfMusicModel;

    /**
     * Deletes rows by id; its bind fills only the single WHERE placeholder.
     */
    private final EntityDeletionOrUpdateAdapter<MusicModel> __deletionAdapterOfMusicModel;

    /**
     * Rewrites all thirteen columns of the row whose id matches; its bind fills fourteen
     * placeholders.
     */
    private final EntityDeletionOrUpdateAdapter<MusicModel> __updateAdapterOfMusicModel;

    /**
     * All three adapters are tied to the same database, so their statements run inside whichever
     * transaction the calling method has opened.
     */
    public MusicDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMusicModel = new EntityInsertionAdapter<MusicModel>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes on a unique constraint is removed and
                // this one stored in its place, so inserting an existing entity overwrites it
                // instead of failing. The column order here must match the bind indexes 1 to 13
                // below.
                return "INSERT OR REPLACE INTO `MusicModel`(`id`,`type`,`title`,`music`,`style`,`artist`,`game`,`star`,`score`,`cover`,`isNew`,`isHot`,`songsOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicModel value) {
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
                if (value.getMusic() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMusic());
                }
                if (value.getStyle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStyle());
                }
                if (value.getArtist() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getArtist());
                }
                if (value.getGame() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGame());
                }
                // The float star is widened to double for binding; the read methods narrow it back
                // with getFloat.
                stmt.bindDouble(8, value.getStar());
                stmt.bindLong(9, value.getScore());
                if (value.getCover() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCover());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0; the read methods treat any non-zero value as
                // true, so true goes in as 1 and comes back as true.
                _tmp = value.isNew() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isHot() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                // songsOrder is the column both listing queries sort on.
                stmt.bindLong(13, value.getSongsOrder());
            }
        };
        this.__deletionAdapterOfMusicModel = new EntityDeletionOrUpdateAdapter<MusicModel>(__db) {
            @Override
            public String createQuery() {
                // With a null id the bound NULL makes `id = NULL` false for every row, so nothing
                // is deleted.
                return "DELETE FROM `MusicModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicModel value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfMusicModel = new EntityDeletionOrUpdateAdapter<MusicModel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, and because the calling method's
                // transaction then ends without being marked successful, the whole batch rolls
                // back. A model whose id matches no row changes zero rows and raises nothing.
                return "UPDATE OR ABORT `MusicModel` SET `id` = ?,`type` = ?,`title` = ?,`music` = ?,`style` = ?,`artist` = ?,`game` = ?,`star` = ?,`score` = ?,`cover` = ?,`isNew` = ?,`isHot` = ?,`songsOrder` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicModel value) {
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
                if (value.getMusic() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMusic());
                }
                if (value.getStyle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStyle());
                }
                if (value.getArtist() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getArtist());
                }
                if (value.getGame() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGame());
                }
                stmt.bindDouble(8, value.getStar());
                stmt.bindLong(9, value.getScore());
                if (value.getCover() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCover());
                }
                final int _tmp;
                _tmp = value.isNew() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isHot() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                stmt.bindLong(13, value.getSongsOrder());
                // The fourteenth placeholder is the WHERE id and comes from the same getter as
                // placeholder 1, so an update rewrites the id with the value it already has and
                // cannot move a row to a new id.
                if (value.getId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getId());
                }
            }
        };
    }

    @Override
    public void insert(MusicModel musicModel) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfMusicModel.insert(musicModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void setAll(List<MusicModel> musicModels) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfMusicModel.insert(musicModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MusicModel... musicModels) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfMusicModel.handleMultiple(musicModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(MusicModel... musicModels) {
        __db.beginTransaction();
        try {
            __updateAdapterOfMusicModel.handleMultiple(musicModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<MusicModel>> getAllRepos() {
        final String _sql = "SELECT * FROM MusicModel ORDER BY songsOrder ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<MusicModel>>() {
            // Created on the first compute and kept in this field because the tracker holds
            // observers only weakly; without this reference it could be collected and updates
            // would stop.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<MusicModel> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("MusicModel") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate() makes compute run again, so a write to MusicModel
                            // through this database pushes a fresh list to active observers.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Rows come back ordered by songsOrder ascending; the cursor is closed in finally
                // even if mapping throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per query; getColumnIndexOrThrow
                    // throws if a column is absent, so a schema mismatch fails before any row is
                    // read.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfMusic = _cursor.getColumnIndexOrThrow("music");
                    final int _cursorIndexOfStyle = _cursor.getColumnIndexOrThrow("style");
                    final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
                    final int _cursorIndexOfGame = _cursor.getColumnIndexOrThrow("game");
                    final int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("star");
                    final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
                    final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
                    final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
                    final int _cursorIndexOfIsHot = _cursor.getColumnIndexOrThrow("isHot");
                    final int _cursorIndexOfSongsOrder = _cursor.getColumnIndexOrThrow("songsOrder");
                    // Sized to the row count up front; an empty table yields an empty list, not
                    // null.
                    final List<MusicModel> _result = new ArrayList<MusicModel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MusicModel _item;
                        _item = new MusicModel();
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfMusic);
                        _item.setMusic(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfStyle);
                        _item.setStyle(_tmp_4);
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfArtist);
                        _item.setArtist(_tmp_5);
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfGame);
                        _item.setGame(_tmp_6);
                        final float _tmp_7;
                        _tmp_7 = _cursor.getFloat(_cursorIndexOfStar);
                        _item.setStar(_tmp_7);
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfScore);
                        _item.setScore(_tmp_8);
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmp_9);
                        final boolean _tmp_10;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsNew);
                        // Converts the stored flag: 0 gives false, any other integer gives true.
                        _tmp_10 = _tmp_11 != 0;
                        _item.setNew(_tmp_10);
                        final boolean _tmp_12;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmp_12 = _tmp_13 != 0;
                        _item.setHot(_tmp_12);
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfSongsOrder);
                        _item.setSongsOrder(_tmp_14);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public List<MusicModel> getAll() {
        final String _sql = "SELECT * FROM MusicModel ORDER BY songsOrder ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfMusic = _cursor.getColumnIndexOrThrow("music");
            final int _cursorIndexOfStyle = _cursor.getColumnIndexOrThrow("style");
            final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
            final int _cursorIndexOfGame = _cursor.getColumnIndexOrThrow("game");
            final int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("star");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
            final int _cursorIndexOfIsHot = _cursor.getColumnIndexOrThrow("isHot");
            final int _cursorIndexOfSongsOrder = _cursor.getColumnIndexOrThrow("songsOrder");
            // Holds every row in songsOrder order; for an empty table it is returned empty.
            final List<MusicModel> _result = new ArrayList<MusicModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MusicModel _item = new MusicModel();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setMusic(_cursor.getString(_cursorIndexOfMusic));
                _item.setStyle(_cursor.getString(_cursorIndexOfStyle));
                _item.setArtist(_cursor.getString(_cursorIndexOfArtist));
                _item.setGame(_cursor.getString(_cursorIndexOfGame));
                _item.setStar(_cursor.getFloat(_cursorIndexOfStar));
                _item.setScore(_cursor.getInt(_cursorIndexOfScore));
                _item.setCover(_cursor.getString(_cursorIndexOfCover));
                _item.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
                _item.setHot(_cursor.getInt(_cursorIndexOfIsHot) != 0);
                _item.setSongsOrder(_cursor.getInt(_cursorIndexOfSongsOrder));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MusicModel query(String id) {
        final String _sql = "SELECT*FROM MusicModel WHERE id=?";
        // Acquired with one argument slot, which the bind below fills at index 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfMusic = _cursor.getColumnIndexOrThrow("music");
            final int _cursorIndexOfStyle = _cursor.getColumnIndexOrThrow("style");
            final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
            final int _cursorIndexOfGame = _cursor.getColumnIndexOrThrow("game");
            final int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("star");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
            final int _cursorIndexOfIsHot = _cursor.getColumnIndexOrThrow("isHot");
            final int _cursorIndexOfSongsOrder = _cursor.getColumnIndexOrThrow("songsOrder");
            final MusicModel _result;
            // moveToFirst is false when no row matched, so the method returns null instead of a
            // model with default fields.
            if(_cursor.moveToFirst()) {
                _result = new MusicModel();
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmp_2);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfMusic);
                _result.setMusic(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfStyle);
                _result.setStyle(_tmp_4);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfArtist);
                _result.setArtist(_tmp_5);
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfGame);
                _result.setGame(_tmp_6);
                final float _tmp_7;
                _tmp_7 = _cursor.getFloat(_cursorIndexOfStar);
                _result.setStar(_tmp_7);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfScore);
                _result.setScore(_tmp_8);
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmp_9);
                final boolean _tmp_10;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsNew);
                _tmp_10 = _tmp_11 != 0;
                _result.setNew(_tmp_10);
                final boolean _tmp_12;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmp_12 = _tmp_13 != 0;
                _result.setHot(_tmp_12);
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfSongsOrder);
                _result.setSongsOrder(_tmp_14);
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
        final String _sql = "SELECT COUNT(*) FROM MusicModel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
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
