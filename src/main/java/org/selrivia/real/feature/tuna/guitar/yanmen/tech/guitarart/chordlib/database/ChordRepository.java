/*
 * Reads chords and chord groupings from the Chord, Expression and Style tables of the database
 * opened through ChordDbHelper. Each public query opens a readable database, walks a cursor into
 * model objects, and closes both cursor and database in finally, so no connection stays open
 * between calls. An SQLiteException is printed and turns into a null return, while no matching
 * rows give an empty list. Expression and Style rows carry JSON lists of chord ids, which
 * findChordGroups resolves into Chord lists.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;

public class ChordRepository {

    private final ChordDbHelper dbHelper;

    public ChordRepository(Context context) {
        this.dbHelper = new ChordDbHelper(context);
    }

    public List<String> getRoots(boolean distinct) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // With distinct true, repeated roots collapse to one entry; no orderBy is given, so
            // the order is whatever SQLite returns.
            cursor = db.query(distinct, "Chord", new String[]{"root"}, null, null, null, null, null, null);
            List<String> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                String root = cursor.getString(cursor.getColumnIndex("root"));
                result.add(root);
            }
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return null;
    }

    public List<String> getMods(String root, boolean distinct) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The root is passed as a bound argument rather than spliced into the SQL, and only
            // the mod column is read.
            cursor = db.query(distinct, "Chord", new String[]{"mod"}, "root=?", new String[]{root}, null, null, null, null);
            List<String> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                String mod = cursor.getString(cursor.getColumnIndex("mod"));
                result.add(mod);
            }
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return null;
    }

    public List<Chord> findChords(String root, String mod) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Both root and mod must match, and all columns are fetched because toChord reads
            // seven of them.
            cursor = db.query("Chord", null, "root=? AND mod=?", new String[]{root, mod}, null, null, null);
            List<Chord> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                Chord chord = toChord(cursor);
                result.add(chord);
            }
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return null;
    }

    public List<ClassifyChord> getExpressions() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("Expression", null, null, null, null, null, null);
            List<ClassifyChord> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                ClassifyChord classify = new ClassifyChord();
                classify.setName(cursor.getString(cursor.getColumnIndex("name")));

                String cidJson = cursor.getString(cursor.getColumnIndex("cid"));
                // A cid value of [[1,2],[3]] becomes two groups, {1,2} and {3}, ready for
                // findChordGroups.
                int[][] cids = JsonUtils2.getGson().fromJson(cidJson, int[][].class);
                classify.setChords(cids);

                result.add(classify);
            }
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return null;
    }

    public List<ClassifyChord> getStyles() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Same mapping as getExpressions, but over the Style table, which is the table
            // ChordDbHelper drops on a version change.
            cursor = db.query("Style", null, null, null, null, null, null);
            List<ClassifyChord> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                ClassifyChord classify = new ClassifyChord();
                classify.setName(cursor.getString(cursor.getColumnIndex("name")));

                String cidJson = cursor.getString(cursor.getColumnIndex("cid"));
                int[][] cids = JsonUtils2.getGson().fromJson(cidJson, int[][].class);
                classify.setChords(cids);

                result.add(classify);
            }
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return null;
    }

    public List<Chord> findChordsByIds(int[] ids) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Ids are ints, so joining them into the SQL cannot inject text; {3,7,9} gives IN
            // (3,7,9). Rows come back in database order rather than id order, and a repeated id
            // yields one row.
            String sql = "SELECT * FROM Chord WHERE id IN (" + joinIds(ids) + ")";
            cursor = db.rawQuery(sql, null);
            List<Chord> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                Chord chord = toChord(cursor);
                result.add(chord);
            }
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return null;
    }

    public List<List<Chord>> findChordGroups(int[][] groups) {
        List<List<Chord>> result = new ArrayList<>();
        for (int i = 0; i < groups.length; i++) {
            // Each group is a separate query that opens and closes the database; a failed group
            // adds null at its position, so the result always has groups.length entries.
            List<Chord> list = findChordsByIds(groups[i]);
            result.add(list);
        }
        return result;
    }


    /**
     * Expects the cursor on a row that has the id, root, mod, full, alt, frets and fingers
     * columns.
     */
    private Chord toChord(Cursor cursor) {
        Chord chord = new Chord();
        chord.setId(cursor.getInt(cursor.getColumnIndex("id")));
        chord.setRoot(cursor.getString(cursor.getColumnIndex("root")));
        chord.setMod(cursor.getString(cursor.getColumnIndex("mod")));
        chord.setFull(cursor.getString(cursor.getColumnIndex("full")));
        chord.setAlt(cursor.getString(cursor.getColumnIndex("alt")));

        String frets = cursor.getString(cursor.getColumnIndex("frets"));
        // A non-numeric entry throws NumberFormatException, which only SQLiteException catches
        // would miss, so it leaves the public method after finally closes the cursor.
        chord.setFrets(parseIntArray(frets));

        String fingers = cursor.getString(cursor.getColumnIndex("fingers"));
        chord.setFingers(parseIntArray(fingers));
        return chord;
    }

    private int[] parseIntArray(String text) {
        // "0,2,2,1,0,0" gives {0,2,2,1,0,0}; spaces around the commas would make Integer.valueOf
        // throw.
        String[] textArray = text.split(",");
        int[] ints = new int[textArray.length];
        for (int i = 0; i < textArray.length; i++) {
            ints[i] = Integer.valueOf(textArray[i]);
        }
        return ints;
    }

    private String joinIds(int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            sb.append(ids[i]);
            // A comma is added only between ids, never after the last one.
            if (i < ids.length - 1) sb.append(',');
        }
        return sb.toString();
    }
}
