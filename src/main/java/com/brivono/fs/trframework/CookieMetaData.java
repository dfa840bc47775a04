/*
 * Maps one cookie key/value pair to a database row for the DbRecord persistence layer. The record
 * supplies its table name, its column names with matching column types, and the key values that
 * identify a row. It converts itself to ContentValues for writing and refills itself from a Cursor
 * when read back, with a row identified by the pair of cookie number and key.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

final class CookieMetaData implements DbRecord
{
    private Integer cookieNumber;
    private String key;
    private String value;

    public CookieMetaData()
    {
    }

    public final void setCookieNumber(Integer pCookieNumber)
    {
        this.cookieNumber = pCookieNumber;
    }

    public final void setValue(String pValue)
    {
        this.value = pValue;
    }

    @Override
    public final String getTableName()
    {
        return "tr_cookie_meta_data";
    }

    @Override
    public final String getWhereClause()
    {
        return "cookie_number, key";
    }

    @Override
    public final ContentValues toContentValues()
    {
        ContentValues cv = new ContentValues();
        ContentValuesHelper.putInteger(cv, "cookie_number", this.getCookieNumber());
        ContentValuesHelper.putString(cv, "key", this.getKey());
        ContentValuesHelper.putString(cv, "value", this.getValue());
        return cv;
    }

    @Override
    public final String getOrderBy()
    {
        // Builds the two-placeholder selection text "cookie_number = ? AND key = ?"; getKeyColumns
        // supplies the two arguments in the same order.
        return String.format("%s = ? AND %s = ?", "cookie_number", "key");
    }

    public final Integer getCookieNumber()
    {
        return this.cookieNumber;
    }

    @Override
    public final String[] getColumnNames()
    {
        return new String[] { "cookie_number", "key", "value" };
    }

    public final String getKey()
    {
        return this.key;
    }

    public final String getValue()
    {
        return this.value;
    }

    public final void setKey(String pKey)
    {
        this.key = pKey;
    }

    @Override
    public final String[] getValueColumns()
    {
        // Kept index-aligned with getColumnNames: cookie_number is INTEGER(4), key and value are
        // TEXT.
        return new String[] { "INTEGER(4)", "TEXT", "TEXT" };
    }

    @Override
    public final void readFrom(Cursor pCursor)
    {
        // Columns are looked up by name, so the cursor's column order does not matter.
        this.setCookieNumber(Integer.valueOf(pCursor.getInt(pCursor.getColumnIndex("cookie_number"))));
        this.setKey(pCursor.getString(pCursor.getColumnIndex("key")));
        this.setValue(pCursor.getString(pCursor.getColumnIndex("value")));
    }

    @Override
    public final String[] getKeyColumns()
    {
        // A null cookie number becomes the text "null" here, because String.valueOf takes the
        // Object overload for an Integer.
        return new String[] { String.valueOf(this.cookieNumber), this.key };
    }

}
