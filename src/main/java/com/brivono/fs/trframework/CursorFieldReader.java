/*
 * Typed reads of a column of a cursor's current row, looked up by name. Every read goes through
 * index, which turns both a missing column and an SQL NULL into -1; getLong and getInt build on
 * the OrNull forms, and getByteOrNull and both boolean reads build on the integer read.
 */
package com.brivono.fs.trframework;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name. The "OrNull" forms give null for SQL NULL or
 * a missing column; the plain forms give 0, false or null there.
 */
final class CursorFieldReader {
    private CursorFieldReader() {
    }

    private static int index(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an unknown column; checking isNull as well keeps a NULL from
        // reading as 0 or an empty value.
        return index >= 0 && !cursor.isNull(index) ? index : -1;
    }

    static String getString(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getString(i);
    }

    static String getStringOrDefault(Cursor cursor, String column, String defaultValue) {
        String value = getString(cursor, column);
        return value == null ? defaultValue : value;
    }

    static Long getLongOrNull(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getLong(i);
    }

    static long getLong(Cursor cursor, String column) {
        Long value = getLongOrNull(cursor, column);
        return value == null ? 0L : value;
    }

    static Integer getIntegerOrNull(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getInt(i);
    }

    static int getInt(Cursor cursor, String column) {
        Integer value = getIntegerOrNull(cursor, column);
        return value == null ? 0 : value;
    }

    static Byte getByteOrNull(Cursor cursor, String column) {
        Integer value = getIntegerOrNull(cursor, column);
        // Keeps the low 8 bits of the integer: 255 becomes -1 and 256 becomes 0.
        return value == null ? null : value.byteValue();
    }

    static Double getDoubleOrNull(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getDouble(i);
    }

    static Boolean getBooleanOrNull(Cursor cursor, String column) {
        Integer value = getIntegerOrNull(cursor, column);
        // Any non-zero number is true, so 2 and -1 both read as true.
        return value == null ? null : value != 0;
    }

    static boolean getBoolean(Cursor cursor, String column) {
        // A missing or NULL column reads as false.
        return getInt(cursor, column) != 0;
    }

    static byte[] getBlob(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getBlob(i);
    }
}
