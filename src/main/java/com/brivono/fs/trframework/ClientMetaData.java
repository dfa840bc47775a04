/*
 * Maps one key/value pair to a row of tr_client_meta_data for the DbRecord storage layer.
 * toContentValues writes the fields into the key and val columns, readFrom reads them back from a
 * cursor's current row, and the table-description methods give the column names, their SQL types
 * and the match by key.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/** One key and value of the app's client meta data, a row of tr_client_meta_data keyed by key. */
final class ClientMetaData implements DbRecord {
    private String key;
    private String value;

    public ClientMetaData() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTableName() {
        return "tr_client_meta_data";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"key", "val"};
    }

    @Override
    public String[] getKeyColumns() {
        // The current key value, which fills the single ? of getWhereClause, so the key must be
        // set before this row is matched.
        return new String[]{key};
    }

    @Override
    public String[] getValueColumns() {
        // SQL types paired by position with getColumnNames; key as primary key allows at most one
        // row per key.
        return new String[]{"TEXT PRIMARY KEY", "TEXT"};
    }

    @Override
    public String getWhereClause() {
        return "key = ?";
    }

    @Override
    public String getOrderBy() {
        return null;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putString(values, "key", key);
        ContentValuesHelper.putString(values, "val", value);
        return values;
    }

    @Override
    public void readFrom(Cursor cursor) {
        key = CursorFieldReader.getString(cursor, "key");
        value = CursorFieldReader.getString(cursor, "val");
    }
}
