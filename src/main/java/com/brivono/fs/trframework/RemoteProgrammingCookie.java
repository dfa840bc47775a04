/*
 * Represents one row of tr_remote_programming_cookie: a numbered data blob for a device serial
 * number and owner, together with a new system code. Instances are filled either from a Cursor row
 * or from a JSON object, and written back through toContentValues. There are no setters, so those
 * two readers are the only way fields get set.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

import org.json.JSONObject;

class RemoteProgrammingCookie implements DbRecord, JsonParcelable {
    private Long number;
    private Long deviceSerialNumber;
    private byte[] data;
    private Long ownerId;
    private Long updatedSystemCode;

    public RemoteProgrammingCookie() {
    }

    public Long getNumber() {
        return number;
    }

    public Long getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public byte[] getData() {
        return data;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getUpdatedSystemCode() {
        return updatedSystemCode;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putObject(values, "number", getNumber());
        ContentValuesHelper.putObject(values, "device_serial_number", getDeviceSerialNumber());
        ContentValuesHelper.putObject(values, "data", getData());
        ContentValuesHelper.putObject(values, "owner_id", getOwnerId());
        ContentValuesHelper.putObject(values, "updated_system_code", getUpdatedSystemCode());
        return values;
    }

    @Override
    public void readFrom(Cursor cursor) {
        number = CursorFieldReader.getLongOrNull(cursor, "number");
        deviceSerialNumber = CursorFieldReader.getLongOrNull(cursor, "device_serial_number");
        data = CursorFieldReader.getBlob(cursor, "data");
        ownerId = CursorFieldReader.getLongOrNull(cursor, "owner_id");
        updatedSystemCode = CursorFieldReader.getLongOrNull(cursor, "updated_system_code");
    }

    /**
     * The JSON keys differ from the column names; for example, CookieNum maps to number and
     * Owner_ID maps to owner_id. NewSystemCode "00001A2B" parses to 6699. A null or non-hex string
     * makes Long.parseLong throw NumberFormatException out of this method, after the earlier
     * fields have already been assigned.
     */
    @Override
    public final void fillFromJson(JSONObject jsonObj) {
        number = JsonUtils.safeGetLong(jsonObj, "CookieNum");
        deviceSerialNumber = JsonUtils.safeGetLong(jsonObj, "DeviceSerialNumber");
        data = JsonUtils.safeGetBytes(jsonObj, "Data");
        ownerId = JsonUtils.safeGetLong(jsonObj, "Owner_ID");
        // The new system code arrives as a hex string
        updatedSystemCode = Long.parseLong(JsonUtils.safeGetString(jsonObj, "NewSystemCode"), 16);
    }

    @Override public final String getTableName() { return "tr_remote_programming_cookie"; }
    /**
     * Builds "number = ?" from the column name that getWhereClause returns, so renaming that
     * column changes both.
     */
    @Override public final String getOrderBy() { return String.format("%s = ?", getWhereClause()); }
    @Override public final String getWhereClause() { return "number"; }
    /**
     * Returns the cookie number as the only key value, or "null" when it is unset.
     */
    @Override public final String[] getKeyColumns() {
        return new String[] { String.valueOf(getNumber()), };
    }
    @Override public String[] getColumnNames() {
        return new String[] { "number", "device_serial_number", "data", "owner_id", "updated_system_code" };
    }
    @Override public String[] getValueColumns() {
        return new String[] { "INTEGER(8)", "INTEGER(8)", "BLOB", "INTEGER(8)", "INTEGER(8)" };
    }

    /**
     * Shows the number and the data as hex. If formatting or hex conversion throws,
     * Object.toString is used instead.
     */
    @Override
    public String toString() {
        try {
            return String.format(Locale.US, "number: %d, data: %s", number, ByteStringUtil.toHexString(data));
        } catch (Exception exc) {
        }
        return super.toString();
    }
}
