/*
 * Maps one row of the dk_timed_access table (a device row id, a time slot, start and end times and
 * seven per-weekday flags) to and from Android database types. buildColumnMap lists each column
 * with its SQL type, and both the column-name array and the type-definition array are built from
 * that one map. readFrom fills the fields from a Cursor and toContentValues writes them back, and
 * both are gated on getVersion(), which is fixed at 1.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

class AuditEncoder implements DbRecord, JsonParcelable {
    /**
     * Row key, null until it is read from a cursor or assigned.
     */
    Long id;
    Long deviceRowId;
    /**
     * Boxed types let each field stay null rather than default to 0 or false.
     */
    Integer timeSlot;
    Integer startTime;
    Integer endTime;
    Boolean sundayEnabled;
    Boolean mondayEnabled;
    Boolean tuesdayEnabled;
    Boolean wednesdayEnabled;
    Boolean thursdayEnabled;
    Boolean fridayEnabled;
    Boolean saturdayEnabled;

    public AuditEncoder() {
    }

    /**
     * Type strings come from the same map as buildColumnNames, so entry n here belongs with column
     * n there, e.g. "INTEGER PRIMARY KEY AUTOINCREMENT" goes with "id".
     */
    private static String[] buildColumnDefinitions(int version) {
        return MigrationBuilder.valuesOf(buildColumnMap(version));
    }

    // Column name to SQL type, in table order
    private static Map buildColumnMap(int version) {
        Map result = new LinkedHashMap();
        // Below version 1 nothing is added and the map stays empty; version 1 gives twelve
        // columns.
        if (version >= 1) {
            result.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
            result.put("device_row_id", "INTEGER(8)");
            result.put("time_slot", "INTEGER(4)");
            result.put("start_time", "INTEGER(4)");
            result.put("end_time", "INTEGER(4)");
            result.put("sunday_enabled", "INTEGER(4)");
            result.put("monday_enabled", "INTEGER(4)");
            result.put("tuesday_enabled", "INTEGER(4)");
            result.put("wednesday_enabled", "INTEGER(4)");
            result.put("thursday_enabled", "INTEGER(4)");
            result.put("friday_enabled", "INTEGER(4)");
            result.put("saturday_enabled", "INTEGER(4)");
        }
        return result;
    }

    @Override
    public String getTableName() {
        return "dk_timed_access";
    }

    @Override
    public String getWhereClause() {
        return null;
    }

    /**
     * readFrom and toContentValues test this value, so the version-1 columns stay included for any
     * value of 1 or more.
     */
    public int getVersion() {
        return 1;
    }

    @Override
    public String[] getColumnNames() {
        return buildColumnNames(1);
    }

    private static String[] buildColumnNames(int version) {
        return MigrationBuilder.keysOf(buildColumnMap(version));
    }

    @Override
    public String getOrderBy() {
        // Produces the text "id = ?" with one placeholder, and getKeyColumns supplies exactly one
        // value, the id as a string.
        return String.format("%s = ?", new Object[]{"id"});
    }

    @Override
    public String[] getValueColumns() {
        return buildColumnDefinitions(1);
    }

    @Override
    public void readFrom(Cursor cursor) {
        // Each column is looked up by name, so the cursor's column order does not matter.
        if (getVersion() >= 1) {
            this.id = CursorFieldReader.getLongOrNull(cursor, "id");
            this.deviceRowId = CursorFieldReader.getLongOrNull(cursor, "device_row_id");
            this.timeSlot = CursorFieldReader.getIntegerOrNull(cursor, "time_slot");
            this.startTime = CursorFieldReader.getIntegerOrNull(cursor, "start_time");
            this.endTime = CursorFieldReader.getIntegerOrNull(cursor, "end_time");
            this.sundayEnabled = CursorFieldReader.getBooleanOrNull(cursor, "sunday_enabled");
            this.mondayEnabled = CursorFieldReader.getBooleanOrNull(cursor, "monday_enabled");
            this.tuesdayEnabled = CursorFieldReader.getBooleanOrNull(cursor, "tuesday_enabled");
            this.wednesdayEnabled = CursorFieldReader.getBooleanOrNull(cursor, "wednesday_enabled");
            this.thursdayEnabled = CursorFieldReader.getBooleanOrNull(cursor, "thursday_enabled");
            this.fridayEnabled = CursorFieldReader.getBooleanOrNull(cursor, "friday_enabled");
            this.saturdayEnabled = CursorFieldReader.getBooleanOrNull(cursor, "saturday_enabled");
        }
    }

    @Override
    public String[] getKeyColumns() {
        // String.valueOf takes its Object overload here, so a null id becomes the string "null"
        // instead of throwing.
        return new String[]{String.valueOf(this.id)};
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues result = new ContentValues();
        // The id is written along with the other fields, whatever its value.
        if (getVersion() >= 1) {
            ContentValuesHelper.putLong(result, "id", this.id);
            ContentValuesHelper.putLong(result, "device_row_id", this.deviceRowId);
            ContentValuesHelper.putInteger(result, "time_slot", this.timeSlot);
            ContentValuesHelper.putInteger(result, "start_time", this.startTime);
            ContentValuesHelper.putInteger(result, "end_time", this.endTime);
            ContentValuesHelper.putBoolean(result, "sunday_enabled", this.sundayEnabled);
            ContentValuesHelper.putBoolean(result, "monday_enabled", this.mondayEnabled);
            ContentValuesHelper.putBoolean(result, "tuesday_enabled", this.tuesdayEnabled);
            ContentValuesHelper.putBoolean(result, "wednesday_enabled", this.wednesdayEnabled);
            ContentValuesHelper.putBoolean(result, "thursday_enabled", this.thursdayEnabled);
            ContentValuesHelper.putBoolean(result, "friday_enabled", this.fridayEnabled);
            ContentValuesHelper.putBoolean(result, "saturday_enabled", this.saturdayEnabled);
        }
        return result;
    }
}
