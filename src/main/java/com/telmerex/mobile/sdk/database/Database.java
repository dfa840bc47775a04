/*
 * Stores byte records in SQLite tables of (id, data), creating each table on demand before every
 * access. A record can be written in two steps: insert reserves a row with null data and returns
 * its id, then put fills that id. ids skips rows without data, so a reserved row that was never
 * written stays hidden.
 */
package com.telmerex.mobile.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmerex.mobile.sdk.data.FileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the SDK: each table holds rows of (id, data). Tables are created on first use.
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context, String name) {
        // The schema stays at version 1 with empty create and upgrade hooks, because table() makes
        // each table when it is first used.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase table(String table) {
        SQLiteDatabase db = getWritableDatabase();
        // The table name is joined into SQL text, so it must be a valid SQL identifier.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY, data BLOB)");
        return db;
    }

    /**
     * Reserves a row for the entry and returns its id; the sealed record is written with put.
     */
    public long insert(String table, FileEntry entry) {
        ContentValues values = new ContentValues();
        values.putNull("data");
        return table(table).insertOrThrow(table, null, values);
    }

    public long nextId(String table) {
        // Returns one above the highest id, or 1 for an empty table; e.g. ids 1 and 4 give 5.
        try (Cursor cursor = table(table).rawQuery("SELECT IFNULL(MAX(id), 0) + 1 FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    public void put(String table, long id, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("data", data);
        // CONFLICT_REPLACE overwrites an existing row with the same id, including one reserved by
        // insert.
        table(table).insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public byte[] get(String table, long id) {
        try (Cursor cursor = table(table).query(table, new String[]{"data"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // Returns null when no row has this id, and also for a reserved row not yet written.
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        }
    }

    /**
     * Ids of the rows that hold data, in id order.
     */
    public List<Long> ids(String table) {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = table(table).query(table, new String[]{"id"}, "data IS NOT NULL",
                null, null, null, "id")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public void delete(String table, long id) {
        table(table).delete(table, "id = ?", new String[]{String.valueOf(id)});
    }
}
