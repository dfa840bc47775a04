package com.brivono.fs.trframework;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

class CipherMigrationHook implements SQLiteDatabaseHook
{
    public CipherMigrationHook() {
    }

    @Override
    public void preKey(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * Returns the first column of the first row as text, or "" when there is no row or the query
     * throws. The cursor is closed in every case.
     */
    private static String queryFirstString(SQLiteDatabase db, String sql) {
        String result = "";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            closeQuietly(cursor);
        }
        return result;
    }

    @Override
    public void postKey(SQLiteDatabase database) {
        System.currentTimeMillis();

        // An empty result, from no row or a failed query, makes Integer.parseInt throw
        // NumberFormatException, so the open fails then too. "0" passes, while "1", for example,
        // raises IllegalStateException with the result in its message.
        String migrateResult = queryFirstString(database, "PRAGMA cipher_migrate");

        // Throws if the migration result is not a number or reports a failure
        if (Integer.parseInt(migrateResult) != 0) {
            throw new IllegalStateException("cipher_migrate failed: " + migrateResult);
        }

        System.currentTimeMillis();
    }

    private static void closeQuietly(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            // do nothing
        }
    }
}
