/*
 * Opens chords.db at schema version 1; on a version change it drops the Style table and calls
 * onCreate.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChordDbHelper extends SQLiteOpenHelper {

    public ChordDbHelper(Context context) {
        super(context, "chords.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Style");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
