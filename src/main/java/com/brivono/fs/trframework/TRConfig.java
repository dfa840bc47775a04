/*
 * Represents one typed configuration setting stored as a row of the tr_config table, with the key
 * in id, the FieldType name in type and the value in val. Each typed setter records its FieldType
 * and stores the value in the matching boxed field. The switches in readFrom, toContentValues and
 * valueToString use that tag to pick which field to read. Booleans have no field of their own and
 * are kept as Integer 1 or 0. getIntValue, getLongValue and getDoubleValue unbox directly, so
 * callers must ask for the type the tag names.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

final class TRConfig
    implements DbRecord
{
    /**
     * Constant names are saved through name() and read back with valueOf, so renaming a constant
     * breaks rows already stored.
     */
    public enum FieldType
    {
        Integer,
        Long,
        String,
        Blob,
        Double
    }


    private byte blobValue[];
    private Double doubleValue;
    private FieldType fieldType;
    private Integer intValue;
    private String key;
    private Long longValue;
    private String stringValue;

    public TRConfig()
    {
    }

    public TRConfig(String s, byte abyte0[])
    {
        setKey(s);
        setBlobValue(abyte0);
    }

    public TRConfig(String s, double d)
    {
        setKey(s);
        setDoubleValue(d);
    }

    public TRConfig(String s, int i)
    {
        setKey(s);
        setIntValue(i);
    }

    public TRConfig(String s, long l)
    {
        setKey(s);
        setLongValue(l);
    }

    public TRConfig(String s, String s1)
    {
        setKey(s);
        setStringValue(s1);
    }

    public TRConfig(String s, boolean flag)
    {
        setKey(s);
        setBooleanValue(flag);
    }

    private String valueToString()
    {
        switch(fieldType)
        {
        case Integer:
            return String.valueOf(getIntValue());

        case Long:
            return String.valueOf(getLongValue());

        case String:
            return getStringValue();

        case Blob:
            return ByteStringUtil.toHexString(getBlobValue());

        case Double:
            return String.valueOf(getDoubleValue());

        default:
            return "null";
        }
    }

    public final byte[] getBlobValue()
    {
        return blobValue;
    }

    /**
     * Returns null when no integer was ever set. Otherwise only the value 1 counts as true, so 2
     * reads as false.
     */
    public final Boolean getBooleanValue()
    {
        if(intValue == null)
            return null;
        else
            return Boolean.valueOf(intValue.intValue() == 1);
    }

    @Override
    public final String[] getColumnNames()
    {
        return (new String[] {
            "id", "type", "val"
        });
    }

    public final double getDoubleValue()
    {
        return doubleValue.doubleValue();
    }

    public final FieldType getFieldType()
    {
        return fieldType;
    }

    /**
     * Unlike getDoubleValue, this accepts a missing double and returns 0. It also narrows to
     * float, so 0.1 comes back as the nearest float value.
     */
    public final float getFloatValue()
    {
        if(doubleValue != null)
            return (float)doubleValue.doubleValue();
        else
            return 0.0F;
    }

    public final int getIntValue()
    {
        return intValue.intValue();
    }

    public final String getKey()
    {
        return key;
    }

    @Override
    public final String[] getKeyColumns()
    {
        // Holds this record's key value, not a column name.
        return (new String[] {
            getKey()
        });
    }

    public final long getLongValue()
    {
        return longValue.longValue();
    }

    @Override
    public final String getOrderBy()
    {
        return String.format("%s = ?", new Object[] {
            "id"
        });
    }

    public final String getStringValue()
    {
        return stringValue;
    }

    @Override
    public final String getTableName()
    {
        return "tr_config";
    }

    @Override
    public final String[] getValueColumns()
    {
        return (new String[] {
            "TEXT", "INTEGER(4)", "TEXT"
        });
    }

    @Override
    public final String getWhereClause()
    {
        return "id";
    }

    public final boolean isTrue()
    {
        return intValue.intValue() == 1;
    }

    @Override
    public final void readFrom(Cursor cursor)
    {
        // The type text must exactly match a FieldType constant name, as toContentValues writes
        // it; anything else makes valueOf throw IllegalArgumentException.
        setKey(cursor.getString(cursor.getColumnIndex("id")));
        setFieldType(FieldType.valueOf(cursor.getString(cursor.getColumnIndex("type"))));
        // All value fields are cleared first, so a reused instance keeps nothing from the previous
        // row.
        intValue = null;
        longValue = null;
        stringValue = null;
        blobValue = null;
        doubleValue = null;
        int i = cursor.getColumnIndex("val");
        switch(fieldType)
        {
        case Integer:
            // Numeric values are read as text and then parsed, so a val of "12" becomes 12, while
            // non-numeric text throws NumberFormatException.
            setIntValue(Integer.parseInt(cursor.getString(i)));
            break;

        case Long:
            setLongValue(Long.parseLong(cursor.getString(i)));
            break;

        case String:
            setStringValue(cursor.getString(i));
            break;

        case Blob:
            setBlobValue(cursor.getBlob(i));
            break;

        case Double:
            setDoubleValue(Double.parseDouble(cursor.getString(i)));
            break;

        default:
            break;
        }
    }

    public final void setBlobValue(byte abyte0[])
    {
        setFieldType(FieldType.Blob);
        blobValue = abyte0;
    }

    public final void setBooleanValue(boolean flag)
    {
        int i;
        if(flag)
            i = 1;
        else
            i = 0;
        setIntValue(i);
    }

    public final void setDoubleValue(double d)
    {
        setFieldType(FieldType.Double);
        doubleValue = java.lang.Double.valueOf(d);
    }

    public final void setFieldType(FieldType fieldtype)
    {
        fieldType = fieldtype;
    }

    public final void setIntValue(int i)
    {
        // The setters change the tag but leave the other value fields as they are. For example,
        // setIntValue(5) followed by setStringValue("x") still leaves intValue at 5, and
        // getBooleanValue still reads it.
        setFieldType(FieldType.Integer);
        intValue = Integer.valueOf(i);
    }

    public final void setKey(String s)
    {
        key = s;
    }

    public final void setLongValue(long l)
    {
        setFieldType(FieldType.Long);
        longValue = Long.valueOf(l);
    }

    public final void setStringValue(String s)
    {
        setFieldType(FieldType.String);
        stringValue = s;
    }

    @Override
    public final ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        ContentValuesHelper.putString(contentvalues, "id", getKey());
        ContentValuesHelper.putString(contentvalues, "type", getFieldType().name());
        // Exactly one val entry is written, chosen by the tag; the other boxed fields are ignored
        // even if they are set.
        switch(fieldType)
        {
        case Integer:
            ContentValuesHelper.putInteger(contentvalues, "val", Integer.valueOf(getIntValue()));
            break;

        case Long:
            ContentValuesHelper.putLong(contentvalues, "val", Long.valueOf(getLongValue()));
            break;

        case String:
            ContentValuesHelper.putString(contentvalues, "val", getStringValue());
            break;

        case Blob:
            ContentValuesHelper.putBlob(contentvalues, "val", getBlobValue());
            break;

        case Double:
            ContentValuesHelper.putDouble(contentvalues, "val", Double.valueOf(getDoubleValue()));
            break;

        default:
            break;
        }
        return contentvalues;
    }

    @Override
    public String toString()
    {
        Object aobj[];
        // If formatting fails, for example when a null fieldType makes the switch in valueToString
        // throw, this falls back to Object's default text.
        try
        {
            aobj = new Object[3];
            aobj[0] = getKey();
            aobj[1] = getFieldType();
            aobj[2] = valueToString();
            return String.format("field=%s, type=%s, value=%s", aobj);
        }
        catch(Exception exception)
        {
            return super.toString();
        }
    }
}
