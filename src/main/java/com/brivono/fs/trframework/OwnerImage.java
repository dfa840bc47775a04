/*
 * Maps one owner's named image between a JSON payload and the tr_owner_photo table, keyed by owner
 * id plus name. The database row keeps only owner id, name and last update. The image bytes from
 * JSON stay in imageData for the caller to store elsewhere.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

class OwnerImage implements DbRecord, JsonParcelable
{
    String name;
    long lastUpdate;
    byte[] imageData;
    Long ownerId;

    public OwnerImage()
    {}

    @Override
    public void readFrom(Cursor c)
    {
        // owner_id is read as a nullable Long; imageData is not restored from the row.
        ownerId = CursorUtils.getLongColumn(c, "owner_id");
        name = c.getString(c.getColumnIndex("name"));
        lastUpdate = c.getLong(c.getColumnIndex("last_update"));
    }

    @Override
    public String[] getValueColumns()
    {
        return columnTypesFor(1);
    }

    @Override
    public final String getTableName()
    {
        return "tr_owner_photo";
    }

    @Override
    public final String getOrderBy()
    {
        return "owner_id, name";
    }

    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();

        ContentValuesHelper.putLong(values, "owner_id", ownerId);
        ContentValuesHelper.putString(values, "name", name);
        ContentValuesHelper.putLong(values, "last_update", lastUpdate);

        return values;
    }

    @Override
    public final void fillFromJson(JSONObject object)
    {
        // fillFromJson does not set ownerId, so the caller has to assign it before the key, where
        // clause or file name are used.
        name = JsonUtils.readString(object, "Name");
        imageData = JsonUtils.readBytes(object, "BinaryData");
        lastUpdate = JsonUtils.readDate(object, "BinaryUpdateDate");
    }

    @Override
    public final String getWhereClause()
    {
        // Its two placeholders are bound in the order getKeyColumns returns them: owner id, then
        // name.
        return String.format("%s = ? AND %s = ?", "owner_id", "name");
    }

    @Override
    public final String[] getKeyColumns()
    {
        return new String[] {
                String.valueOf(ownerId),
                name
        };
    }

    public String getImageFileName()
    {
        // Example: owner 7 with the name front gives OwnerImage_7_front.
        return String.format(Locale.US, "OwnerImage_%d_%s", ownerId, name);
    }

    private static ArrayList getColumnNameList()
    {
        ArrayList list = new ArrayList();
        list.add("owner_id");
        list.add("name");
        list.add("last_update");
        return list;
    }

    @Override
    public String[] getColumnNames()
    {
        return columnNamesFor(1);
    }

    private static ArrayList getColumnTypeList()
    {
        ArrayList list = new ArrayList();
        list.add("INTEGER(8)");
        list.add("TEXT");
        list.add("INTEGER(8)");
        return list;
    }

    @Override
    public String toString()
    {
        try
        {
            return String.format(Locale.US, "ownerId: %d, name: %s, lastUpdate: %s",
                    ownerId, name, DateUtil.formatUtcIso(lastUpdate));
        }

        catch(Exception exception)
        {
            // If formatting lastUpdate fails, toString falls back to the default object text.
            return super.toString();
        }
    }

    /**
     * Only table version 1 has columns; any other version yields an empty array. Names and types
     * line up by index with columnNamesFor.
     */
    private String[] columnTypesFor(int tableVersion)
    {
        ArrayList list = new ArrayList();

        if(tableVersion == 1)
            list.addAll(OwnerImage.getColumnTypeList());

        return ByteStringUtil.toStringArray(list);
    }

    private String[] columnNamesFor(int tableVersion)
    {
        ArrayList list = new ArrayList();

        if(tableVersion == 1)
            list.addAll(OwnerImage.getColumnNameList());

        return ByteStringUtil.toStringArray(list);
    }
}
