/*
 * Reads a named column's long value from the cursor's current row and boxes it, so the result is
 * never null.
 */
package com.brivono.fs.trframework;

import android.database.Cursor;

public final class CursorUtils {
    public static Long getLongColumn(Cursor cursor, String str) {
        return cursor.getLong(cursor.getColumnIndex(str));
    }
}
