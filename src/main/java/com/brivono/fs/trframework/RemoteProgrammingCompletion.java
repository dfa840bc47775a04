/*
 * Represents one row of tr_remote_programming_completion: a device serial number, owner id, system
 * code and date, plus an auto-incremented id. It converts to ContentValues for writing, reloads
 * from a Cursor by column name, describes its own table schema, and renders a JSON view with the
 * date and system code formatted as text. getColumnNames and getValueColumns are parallel arrays,
 * so a column added to one needs its type at the same index in the other.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

import org.json.JSONObject;

class RemoteProgrammingCompletion implements DbRecord, JsonParcelable {
    /**
     * The fields are boxed Longs so each can hold the null that getLongOrNull may return.
     */
    private Long programmedRecordId;
    private Long deviceSerialNumber;
    private Long programmedOwnerId;
    private Long programmedSystemCode;
    private Long programmedDate;

    public RemoteProgrammingCompletion() {
    }

    public void setRecordId(Long recordId) {
        programmedRecordId = recordId;
    }

    public void setDeviceSerialNumber(Long number) {
        deviceSerialNumber = number;
    }

    public void setProgrammedSystemCode(Long systemCode) {
        programmedSystemCode = systemCode;
    }

    public void setProgrammedDate(Long programmedDate) {
        this.programmedDate = programmedDate;
    }

    public void setProgrammedOwnerId(Long ownerId) {
        programmedOwnerId = ownerId;
    }

    public Long getRecordId() {
        return programmedRecordId;
    }

    public Long getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public Long getProgrammedDate() {
        return programmedDate;
    }

    public Long getProgrammedOwnerId() {
        return programmedOwnerId;
    }

    public Long getProgrammedSystemCode() {
        return programmedSystemCode;
    }

    /**
     * The keys match getColumnNames exactly, including the id.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putObject(values, "id", getRecordId());
        ContentValuesHelper.putObject(values, "device_serial_number", getDeviceSerialNumber());
        ContentValuesHelper.putObject(values, "programmed_owner_id", getProgrammedOwnerId());
        ContentValuesHelper.putObject(values, "programmed_system_code", getProgrammedSystemCode());
        ContentValuesHelper.putObject(values, "programmed_date", getProgrammedDate());
        return values;
    }

    /**
     * Reads each column by name through the setters, so the order of columns in the cursor does
     * not matter.
     */
    @Override
    public void readFrom(Cursor cursor) {
        setRecordId(CursorFieldReader.getLongOrNull(cursor, "id"));
        setDeviceSerialNumber(CursorFieldReader.getLongOrNull(cursor, "device_serial_number"));
        setProgrammedOwnerId(CursorFieldReader.getLongOrNull(cursor, "programmed_owner_id"));
        setProgrammedSystemCode(CursorFieldReader.getLongOrNull(cursor, "programmed_system_code"));
        setProgrammedDate(CursorFieldReader.getLongOrNull(cursor, "programmed_date"));
    }

    /**
     * The JSON keys differ from the column names. The date goes through DateUtil.formatUtcMillis,
     * and the system code is printed as eight uppercase hex digits, so 0xABC becomes "00000ABC".
     */
    @Override
    public final JSONObject toJsonObject() {
        JSONObject obj;

        obj = new JSONObject();
        JsonUtils.safePut(obj, "DeviceSerialNumber", getDeviceSerialNumber());
        JsonUtils.safePut(obj, "ProgrammedDate", DateUtil.formatUtcMillis(getProgrammedDate()));
        JsonUtils.safePut(obj, "ProgrammedOwner_ID", getProgrammedOwnerId());
        JsonUtils.safePut(obj, "ProgrammedSystemCode", String.format(Locale.US, "%08X", getProgrammedSystemCode()));

        return obj;
    }

    @Override public final String getTableName() { return "tr_remote_programming_completion"; }
    @Override public final String getOrderBy() { return String.format("%s = ?", "id"); }
    @Override public final String getWhereClause() { return null; }
    /**
     * Returns the record id as text, or "null" when no id is set, because String.valueOf on a null
     * Long yields that string.
     */
    @Override public final String[] getKeyColumns() {
        return new String[] { String.valueOf(getRecordId()), };
    }
    @Override public String[] getColumnNames() {
        return new String[] { "id", "device_serial_number", "programmed_owner_id", "programmed_system_code", "programmed_date" };
    }
    /**
     * Gives the column types at the same indices as getColumnNames: the id auto-increments and the
     * four data columns are INTEGER(8).
     */
    @Override public String[] getValueColumns() {
        return new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER(8)", "INTEGER(8)", "INTEGER(8)", "INTEGER(8)" };
    }

    /**
     * Shows only the serial number and the system code in hex. If formatting throws,
     * Object.toString is used instead.
     */
    @Override
    public String toString() {
        try {
            return String.format(Locale.US, "deviceSerial: %d, updatedSystemCode: %X", deviceSerialNumber, programmedSystemCode);
        } catch (Exception exc) {
        }
        return super.toString();
    }
}
