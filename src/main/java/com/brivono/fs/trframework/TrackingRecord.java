/*
 * Holds one row of the tr_tracking table describing a single device command flow, and moves it
 * between a DeviceStatus, SQLite and upload JSON. populateFromContext copies timings, packet
 * counts, error codes, location and session details out of the flow, and packs extra session data
 * into a JSON string kept in additionalNotes. toContentValues and readFrom write and read the same
 * 49 named columns, while buildJson turns the fields into upload keys and parses additionalNotes
 * again to pull values back out. The static schema maps build on one another level by level, and
 * each getMigrationVn method returns a list of ordered table-rebuild steps from MigrationBuilder
 * that use those maps and column lists.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Database record for an entry in the {@code tr_tracking} table, with the table's schema
 * migrations and conversion to JSON for upload.
 */
final class TrackingRecord implements DbRecord, JsonParcelable
{
    /**
     * Every migration statement and the DbRecord table name refer to this constant, so renaming it
     * changes the target of every rename, create, copy and drop step below.
     */
    private static final String TABLE_NAME = "tr_tracking";

    /**
     * Primary key of the row. It is null until set or read back, and getKeyColumns turns it into
     * the single key value.
     */
    private Long recordId;
    private Integer operationCode;
    private Long keySerial;
    private Long keySystemCode;
    private Long deviceSerial;
    private Long deviceSystemCode;
    private Long activityTimestamp;
    private Long keyTimestamp;
    /**
     * Raw status bytes from the flow. getBatteryLevel reads from this array only when it holds at
     * least two bytes.
     */
    private byte[] batteryStatus;
    private Double latitude;
    private Double longitude;
    private Double locationAccuracy;
    private Long locationTimestamp;
    private String operationReason;
    private String optField0;
    private String optField1;
    private Long remoteProgrammingId;
    private Long actionDuration;
    private Long keyboxCommDuration;
    private String keyholderInfo;
    private Integer downloadType;
    private Long brokerReferenceTime;

    private Long connectRetries;
    private Long keyboxErrorCode;
    private Long trErrorCode;
    private Long lastCommandId;
    private Long rxMissedPacketRequestCount;
    private Long rxTotalPackets;
    private Long txMissedPacketRequestCount;
    private Long txRetryPackets;
    private Long txTotalPackets;
    private Long brokerTimeAdjustment;
    private String logTag;
    private Long kbAction;

    private String hostSessionId;

    private Long connectDuration;
    private Long userIntentDuration;
    private Long activeDuration;
    /**
     * Manufacturer bytes from the device advertisement. getBatteryLevel uses them as the battery
     * source when batteryStatus is missing or too short, and fillJsonFields uploads them as a hex
     * string.
     */
    private byte[] beaconMfgData;
    private Integer deviceRssiLevel;
    private String sessionIntent;
    private String sessionStateOnIntent;

    /**
     * JSON text built at the end of populateFromContext. buildJson and its helpers parse it again
     * to read "pId", "osv" and "fwv", and when not packing for a form they copy every one of its
     * keys into the output.
     */
    private String additionalNotes;

    /**
     * Boolean wrapper with three states: null until setInstallEvent or readFrom assigns it.
     * buildJson and the column value treat null the same as false only when they convert it to 1
     * or 0.
     */
    private Boolean installEvent;

    private Integer checksum;

    /**
     * populateFromContext resets correlationId and authType to "" and accessCodeUsed to null
     * before reading the operation request, so a flow without a request or without authentication
     * leaves these values rather than earlier ones.
     */
    private String correlationId;
    private Boolean accessCodeUsed;
    private String authType;

    /**
     * Set only when the flow's session has an operation request. It is stored in the intent_type
     * column and uploaded as "IntentType" and "intent".
     */
    private String intentType;

    /**
     * Default constructor.
     */
    public TrackingRecord()
    {
        // A new record starts with the tracking download type. readFrom overwrites it with the
        // stored column value, so only records built in memory rely on this default.
        setDownloadType(DKDownloadType.Tracking.getCode());
    }

    /**
     * Keys/values used to migrate records.
     */
    public static Map<String, String> getBaseSchemaMap()
    {
        // Returns a new HashMap on every call. That lets each later schema map add its own columns
        // to the returned object without changing what other callers get.
        HashMap<String, String> schema = new HashMap<>();
        schema.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        schema.put("operation_code", "INTEGER(4)");
        schema.put("key_serial", "INTEGER(8)");
        schema.put("device_serial", "INTEGER(8)");
        schema.put("device_system_code", "INTEGER(8)");
        schema.put("activity_timestamp", "INTEGER(8)");
        schema.put("key_timestamp", "INTEGER(8)");
        schema.put("device_battery_status", "BLOB");
        schema.put("latitude", "REAL");
        schema.put("longitude", "REAL");
        schema.put("location_accuracy", "REAL");
        schema.put("location_timestamp", "INTEGER(8)");
        schema.put("operation_reason", "TEXT");
        schema.put("opt_field0", "TEXT");
        schema.put("opt_field1", "TEXT");
        schema.put("remote_programming_id", "INTEGER(8)");
        schema.put("action_duration", "INTEGER(8)");
        schema.put("keybox_comm_duration", "INTEGER(8)");
        schema.put("keyholder_info", "TEXT");
        schema.put("download_type", "INTEGER(4)");
        schema.put("broker_reference_time", "INTEGER(8)");
        return schema;
    }

    /**
     * Column names used to migrate records.
     */
    private static String[] getBaseColumns()
    {
        // Holds the same 21 names as getBaseSchemaMap, listed in order. getMigrationV1 copies
        // exactly these columns from the renamed table into the rebuilt one.
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
        };
    }

    /**
     * Each level of schema map is built by calling the one below it and adding columns: base, V2,
     * host session, duration, additional notes, install event, checksum, auth. The auth map
     * therefore holds every earlier column.
     */
    private static Map<String, String> getV2SchemaMap()
    {
        Map<String, String> schema = getBaseSchemaMap();
        schema.put("connect_retries", "INTEGER(8)");
        schema.put("keybox_error_code", "INTEGER(8)");
        schema.put("tr_error_code", "INTEGER(8)");
        schema.put("last_command_id", "INTEGER(8)");
        schema.put("rx_missed_packet_request_count", "INTEGER(8)");
        schema.put("rx_total_packets", "INTEGER(8)");
        schema.put("tx_missed_packet_request_count", "INTEGER(8)");
        schema.put("tx_retry_packets", "INTEGER(8)");
        schema.put("tx_total_packets", "INTEGER(8)");
        schema.put("broker_time_adjustment", "INTEGER(8)");
        schema.put("log_tag", "INTEGER(8)");
        schema.put("kb_action", "TEXT");
        return schema;
    }

    /**
     * Lists the 21 base columns and then the twelve V2 columns, 33 names in all. These match the
     * keys of getV2SchemaMap, and getMigrationV2 passes them to copyTable.
     */
    private static String[] getV2Columns()
    {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
        };
    }

    /**
     * Adds the three auth columns to the existing table with add-column statements rather than a
     * rebuild. getMigrationV8 reaches the same columns by recreating the table from
     * getAuthColumnsMap.
     */
    public static ArrayList getAuthColumnsSchema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "correlation_id", "TEXT"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "access_code_used", "INTEGER(1)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "auth_type", "TEXT"));

        return list;
    }

    /**
     * Extends the checksum map, so the result covers every column up to auth_type, 48 in all.
     * getMigrationV8 creates the rebuilt table from it.
     */
    private static Map<String, String> getAuthColumnsMap()
    {
        Map<String, String> schema = getChecksumMap();
        schema.put("correlation_id", "TEXT");
        schema.put("access_code_used", "INTEGER(1)");
        schema.put("auth_type", "TEXT");

        return schema;
    }

    /**
     * intent_type appears only here and in getColumnNames/getValueColumns. The schema maps and
     * copy lists used by the rebuild migrations stop at auth_type.
     */
    public static ArrayList getIntentTypeSchema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "intent_type", "TEXT"));

        return list;
    }

    /**
     * Lists the same 48 columns as the keys of getAuthColumnsMap, in column order. getMigrationV8
     * copies them from the renamed table into the rebuilt one.
     */
    private static String[] getV8Columns()
    {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
            "connect_duration",
            "user_intent_duration",
            "active_duration",
            "beacon_mfg_data",
            "device_rssi_level",
            "session_intent",
            "session_state_on_intent",
            "additional_notes",
            "install_event",
            "checksum",
            "key_system_code",
            "correlation_id",
            "access_code_used",
            "auth_type",
        };
    }

    /**
     * Add-column form of the V2 upgrade: it adds the twelve V2 columns in place. getMigrationV2
     * adds the same twelve by renaming, recreating and copying the table.
     */
    public static ArrayList getV2Schema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "connect_retries", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "keybox_error_code", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "tr_error_code", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "last_command_id", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "rx_missed_packet_request_count", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "rx_total_packets", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "tx_missed_packet_request_count", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "tx_retry_packets", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "tx_total_packets", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "broker_time_adjustment", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "log_tag", "TEXT"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "kb_action", "INTEGER(8)"));
        return list;
    }

    /**
     * Add-column form of the host session upgrade. It adds a single TEXT column to the existing
     * table.
     */
    public static ArrayList getHostSessionSchema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "host_session_id", "TEXT"));
        return list;
    }

    /**
     * Adds host_session_id to the V2 map, 34 columns in all. getMigrationV3 creates its table from
     * this map.
     */
    private static Map<String, String> getHostSessionMap()
    {
        Map<String, String> schema = getV2SchemaMap();
        schema.put("host_session_id", "TEXT");
        return schema;
    }

    /**
     * Lists the 33 V2 names followed by host_session_id. getMigrationV3 copies these 34 columns
     * from the renamed table.
     */
    private static String[] getHostSessionColumns()
    {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
        };
    }

    /**
     * Adds the seven duration and session columns to the existing table, including one BLOB for
     * the advertisement bytes.
     */
    public static ArrayList getDurationSchema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "connect_duration", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "user_intent_duration", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "active_duration", "INTEGER(8)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "beacon_mfg_data", "BLOB"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "device_rssi_level", "INTEGER(4)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "session_intent", "TEXT"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "session_state_on_intent", "TEXT"));
        return list;
    }

    /**
     * Builds on the host session map, so the rebuilt table in getMigrationV4 has 41 columns.
     */
    private static Map<String, String> getDurationSchemaMap()
    {
        Map<String, String> schema = getHostSessionMap();
        schema.put("connect_duration", "INTEGER(8)");
        schema.put("user_intent_duration", "INTEGER(8)");
        schema.put("active_duration", "INTEGER(8)");
        schema.put("beacon_mfg_data", "BLOB");
        schema.put("device_rssi_level", "INTEGER(4)");
        schema.put("session_intent", "TEXT");
        schema.put("session_state_on_intent", "TEXT");
        return schema;
    }

    /**
     * Lists the host session columns followed by the seven duration columns, 41 names in all.
     * These match getDurationSchemaMap and drive the copy in getMigrationV4.
     */
    private static String[] getDurationColumns()
    {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
            "connect_duration",
            "user_intent_duration",
            "active_duration",
            "beacon_mfg_data",
            "device_rssi_level",
            "session_intent",
            "session_state_on_intent",
        };
    }

    /**
     * Add-column form of the notes upgrade. It adds the TEXT column that holds
     * populateFromContext's JSON notes.
     */
    public static ArrayList getAdditionalNotesSchema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "additional_notes", "TEXT"));
        return list;
    }

    /**
     * Adds additional_notes to the duration map, giving the 42-column table that getMigrationV5
     * creates.
     */
    private static Map<String, String> getAdditionalNotesMap()
    {
        Map<String, String> schema = getDurationSchemaMap();
        schema.put("additional_notes", "TEXT");
        return schema;
    }

    /**
     * Lists the 41 duration columns plus additional_notes, used by getMigrationV5's copy step.
     */
    private static String[] getAdditionalNotesColumns()
    {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
            "connect_duration",
            "user_intent_duration",
            "active_duration",
            "beacon_mfg_data",
            "device_rssi_level",
            "session_intent",
            "session_state_on_intent",
            "additional_notes",
        };
    }

    /**
     * Adds install_event as INTEGER(1) to the existing table. readFrom reads that column back with
     * getBooleanOrNull.
     */
    public static ArrayList getInstallEventSchema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "install_event", "INTEGER(1)"));
        return list;
    }

    /**
     * Adds install_event to the notes map, 43 columns, for getMigrationV6.
     */
    private static Map<String, String> getInstallEventMap()
    {
        Map<String, String> schema = getAdditionalNotesMap();
        schema.put("install_event", "INTEGER(1)");
        return schema;
    }

    /**
     * Lists the 42 notes columns plus install_event, copied by getMigrationV6.
     */
    private static String[] getInstallEventColumns()
    {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
            "connect_duration",
            "user_intent_duration",
            "active_duration",
            "beacon_mfg_data",
            "device_rssi_level",
            "session_intent",
            "session_state_on_intent",
            "additional_notes",
            "install_event",
        };
    }

    /**
     * Adds checksum and key_system_code in a single list. Both columns land together, matching the
     * two names that getChecksumMap adds.
     */
    public static ArrayList getChecksumSchema()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "checksum", "INTEGER(4)"));
        list.add(MigrationBuilder.addColumn(TABLE_NAME, "key_system_code", "INTEGER(8)"));
        return list;
    }

    /**
     * Adds checksum and key_system_code to the install event map, 45 columns. Both getMigrationV7
     * and getAuthColumnsMap build on this map.
     */
    private static Map<String, String> getChecksumMap()
    {
        Map<String, String> schema = getInstallEventMap();
        schema.put("checksum", "INTEGER(4)");
        schema.put("key_system_code", "INTEGER(8)");
        return schema;
    }

    /**
     * Rebuilds the table: renames it, creates the new schema, copies the old rows over and
     * drops the renamed table.
     */
    public static ArrayList getMigrationV1()
    {
        // The steps must run in list order. The rename frees the table name for createTable, and
        // the drop must come after copyTable or the old rows are lost.
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getBaseSchemaMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old", TABLE_NAME, getBaseColumns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old"));
        return list;
    }

    /**
     * Same four-step rebuild as getMigrationV1, targeting the V2 schema. Its temporary table name
     * is distinct from V1's.
     */
    public static ArrayList getMigrationV2()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old_v2"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getV2SchemaMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old_v2", TABLE_NAME, getV2Columns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old_v2"));
        return list;
    }

    /**
     * Rebuilds with the host session schema. The copy list names only columns that exist before
     * this step plus host_session_id.
     */
    public static ArrayList getMigrationV3()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old_v3"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getHostSessionMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old_v3", TABLE_NAME, getHostSessionColumns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old_v3"));
        return list;
    }

    /**
     * Rebuilds with the duration schema, copying the 41 columns from getDurationColumns.
     */
    public static ArrayList getMigrationV4()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old_v4"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getDurationSchemaMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old_v4", TABLE_NAME, getDurationColumns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old_v4"));
        return list;
    }

    /**
     * Uses the same temporary name as getMigrationV4. The lists therefore must not interleave:
     * each one drops its temporary table before the next rename can reuse the name.
     */
    public static ArrayList getMigrationV5()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old_v4"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getAdditionalNotesMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old_v4", TABLE_NAME, getAdditionalNotesColumns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old_v4"));
        return list;
    }

    /**
     * Rebuilds the table with install_event, copying 43 columns.
     */
    public static ArrayList getMigrationV6()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old_v6"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getInstallEventMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old_v6", TABLE_NAME, getInstallEventColumns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old_v6"));
        return list;
    }

    /**
     * Rebuilds with the checksum map and copies the 45 names from getV7Columns, which end with
     * checksum and key_system_code.
     */
    public static ArrayList getMigrationV7()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old_v7"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getChecksumMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old_v7", TABLE_NAME, getV7Columns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old_v7"));
        return list;
    }

    /**
     * Rebuilds with the auth map (48 columns). intent_type is not in that map, so it is not part
     * of the table this list creates.
     */
    public static ArrayList getMigrationV8()
    {
        ArrayList list = new ArrayList();
        list.add(MigrationBuilder.renameTable(TABLE_NAME, TABLE_NAME + "_old_v8"));
        list.add(MigrationBuilder.createTable(TABLE_NAME, getAuthColumnsMap(), null));
        list.add(MigrationBuilder.copyTable(TABLE_NAME + "_old_v8", TABLE_NAME, getV8Columns()));
        list.add(MigrationBuilder.dropTable(TABLE_NAME + "_old_v8"));
        return list;
    }

    /**
     * Lists the 43 install event columns plus checksum and key_system_code, 45 names. These match
     * the keys of getChecksumMap.
     */
    private static String[] getV7Columns()
    {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
            "connect_duration",
            "user_intent_duration",
            "active_duration",
            "beacon_mfg_data",
            "device_rssi_level",
            "session_intent",
            "session_state_on_intent",
            "additional_notes",
            "install_event",
            "checksum",
            "key_system_code",
        };
    }

    public Integer getOperationCode()
    {
        return operationCode;
    }

    public Long getRecordId()
    {
        return recordId;
    }

    public Long getKeySerial()
    {
        return keySerial;
    }

    public Long getKeySystemCode()
    {
        return keySystemCode;
    }

    public Long getDeviceSerial()
    {
        return deviceSerial;
    }

    public Long getDeviceSystemCode()
    {
        return deviceSystemCode;
    }

    public Long getKeyTimestamp()
    {
        return keyTimestamp;
    }

    public byte[] getBatteryStatus()
    {
        return batteryStatus;
    }

    /**
     * Picks a source in a fixed order. A status array of two or more bytes yields
     * ByteUtils.readBcdByte of byte 0. Otherwise, present advertisement bytes go through
     * AdvertisementDataParser. With neither source the level is "0". A one-byte status array falls
     * through to the advertisement bytes.
     */
    private String getBatteryLevel()
    {
        int level;

        if (batteryStatus != null && batteryStatus.length > 1) {
            level = ByteUtils.readBcdByte(batteryStatus, 0);
        } else if (beaconMfgData != null) {
            level = AdvertisementDataParser.parseBatteryLevel(beaconMfgData);
        } else {
            level = 0;
        }

        return String.valueOf(level);
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public Double getLocationAccuracy()
    {
        return locationAccuracy;
    }

    public Long getLocationTimestamp()
    {
        return locationTimestamp;
    }

    public String getOperationReason()
    {
        return operationReason;
    }

    private String getOptField0()
    {
        return optField0;
    }

    private String getOptField1()
    {
        return optField1;
    }

    public Long getRemoteProgrammingId()
    {
        return remoteProgrammingId;
    }

    public String getKeyholderInfo()
    {
        return keyholderInfo;
    }

    public Long getBrokerReferenceTime()
    {
        return brokerReferenceTime;
    }

    private Long getBrokerTimeAdjustment()
    {
        return brokerTimeAdjustment;
    }

    private Long getActionDuration()
    {
        return actionDuration;
    }

    private Long getKeyboxCommDuration()
    {
        return keyboxCommDuration;
    }

    private Long getLastCommandId()
    {
        return lastCommandId;
    }

    private Long getTxRetryPackets()
    {
        return txRetryPackets;
    }

    public Long getActivityTimestamp()
    {
        return activityTimestamp;
    }

    public Integer getDownloadType()
    {
        return downloadType;
    }

    public Integer getChecksum()
    {
        return checksum;
    }

    public String getLogTag()
    {
        return logTag;
    }

    private Long getKbAction()
    {
        return kbAction;
    }

    /**
     * Upper-case hex padded to two characters; for example, 10 gives "a", then "A", then "0A".
     * operationCode is unboxed here, so a null code throws NullPointerException.
     * populateFromContext never sets it, so callers must set it before buildJson.
     */
    private String getOperationCodeHex()
    {
        return ByteStringUtil.padLeft(Integer.toHexString(operationCode).toUpperCase(), '0', 2);
    }

    /**
     * Null passes through as null. Otherwise the value becomes upper-case hex, so 255 gives "FF".
     * A negative value prints as its 64-bit two's complement, so -1 gives "FFFFFFFFFFFFFFFF".
     */
    private String formatHexId(Long value)
    {
        return value != null
            ? Long.toHexString(value).toUpperCase()
            : null;
    }

    /**
     * Null stays null, so unset timestamps such as locationTimestamp without a location fix reach
     * the JSON as null rather than as a formatted zero time.
     */
    private String formatTimestamp(Long time)
    {
        return time != null
            ? DateUtil.formatUtcMillis(time)
            : null;
    }

    private Long getConnectRetries()
    {
        return connectRetries;
    }

    private Long getConnectDuration()
    {
        return connectDuration;
    }

    private Long getActiveDuration()
    {
        return activeDuration;
    }

    /**
     * Returns "Unknown" when no action is set. A set action goes through describeCommand, which
     * yields "Unknown-<code>" for codes it does not name.
     */
    public String getKbActionName()
    {
        return kbAction != null
            ? describeCommand(kbAction.intValue())
            : "Unknown";
    }

    private Long getRxMissedPacketRequestCount()
    {
        return rxMissedPacketRequestCount;
    }

    private Long getRxTotalPackets()
    {
        return rxTotalPackets;
    }

    private Long getTxMissedPacketRequestCount()
    {
        return txMissedPacketRequestCount;
    }

    private Long getTxTotalPackets()
    {
        return txTotalPackets;
    }

    private Long getKeyboxErrorCode()
    {
        return keyboxErrorCode;
    }

    private Long getTrErrorCode()
    {
        return trErrorCode;
    }

    private Integer getDeviceRssiLevel()
    {
        return deviceRssiLevel;
    }

    private String getSessionStateOnIntent()
    {
        return sessionStateOnIntent;
    }

    /**
     * Converts a numeric session state through ConnectionState.fromCode. Both a null input and a
     * code that fromCode does not recognise give "None", so the stored state is never null.
     */
    private String describeSessionState(Integer state)
    {
        if (state != null) {
            ConnectionState sessionState = ConnectionState.fromCode(state);

            if (sessionState != null) {
                return sessionState.toString();
            }
        }

        return "None";
    }

    /**
     * Fills this record from a finished command flow.
     * @param flow The command flow to convert.
     */
    public void populateFromContext(DeviceStatus flow)
    {
        // The values read here are unboxed from flow fields and metrics and wrapped into Long or
        // Integer, so every one of these columns is non-null after population.
        setBatteryStatus(flow.rawBatteryStatus);
        setDeviceSerial(Long.valueOf(flow.serialNumber));
        setDeviceSystemCode(Long.valueOf(flow.systemCode));
        setActivityTimestamp(Long.valueOf(flow.brokerTimestampMs));
        setActionDuration(Long.valueOf(flow.metrics.actionTimer.getDuration()));
        setKeyboxCommDuration(Long.valueOf(flow.metrics.getKeyboxCommDuration()));
        setActiveDuration(Long.valueOf(flow.metrics.getActiveDuration()));
        setUserIntentDuration(Long.valueOf(flow.metrics.userIntentTimer.getDuration()));
        setConnectDuration(Long.valueOf(flow.metrics.getConnectDuration()));
        setBrokerReferenceTime(Long.valueOf(flow.brokerReferenceTime));
        setConnectRetries(Long.valueOf(flow.metrics.getConnectRetries()));
        setTxMissedPacketRequestCount(Long.valueOf(flow.metrics.txMissedPacketRequestCount));
        setTxRetryPackets(Long.valueOf(flow.metrics.txRetryPackets));
        setTxTotalPackets(Long.valueOf(flow.metrics.txTotalPackets));
        setRxMissedPacketRequestCount(Long.valueOf(flow.metrics.rxMissedPacketRequestCount));
        setRxTotalPackets(Long.valueOf(flow.metrics.rxTotalPackets));
        setBrokerTimeAdjustment(Long.valueOf((long) flow.adjustedTicks));
        setKeyboxErrorCode(Long.valueOf(flow.exitCode));
        setLastCommandId(Long.valueOf(flow.lastCommand));
        setKbAction(Long.valueOf(flow.command.code));
        setLogTag(flow.logTag);
        // Sets the framework error to zero first. The exit code check below replaces it only when
        // the flow ended with a nonzero exit code.
        setTrErrorCode(Long.valueOf(0L));
        setHostSessionId(flow.sessionId);
        setBeaconMfgData(flow.beaconMfgData);
        setDeviceRssiLevel(Integer.valueOf(flow.rssi));
        setSessionIntent(flow.session.connectionType.toString());
        // The state is stored as its text form from describeSessionState, not as the raw code, so
        // readFrom reads it back as a String.
        setSessionStateOnIntent(describeSessionState(flow.session.errorCode));
        // Key time is the moment of population. The serial fallback below copies it into the
        // activity timestamp, so this line must come before that block.
        setKeyTimestamp(Long.valueOf(System.currentTimeMillis()));

        // Cleared before reading the request so that repeated population of the same record never
        // keeps the previous flow's auth values.
        correlationId = "";
        authType = "";
        accessCodeUsed = null;

        ConnectionSettings session = flow.session;

        if (session != null) {
            DKOperationRequest request = session.operationRequest;

            if (request != null) {
                correlationId = request.correlationId;
                DKOperationAuthentication authentication = request.authentication;

                if (authentication != null) {
                    // True when the request carries a non-empty access code. When the
                    // authentication object itself is missing, the value stays null, which uploads
                    // as 0.
                    accessCodeUsed = !ByteStringUtil.isNullOrEmpty(authentication.getAccessCode());

                    // authType becomes "module" when the authentication reports a module code and
                    // "pin" otherwise.
                    if (!flow.session.operationRequest.authentication.isModuleCode()) {
                        authType = "pin";
                    } else {
                        authType = "module";
                    }
                }

                intentType = flow.session.operationRequest.intentType;
            }
        }

        // A nonzero exit code prefers the error code recorded when the session started. When that
        // error or its code is missing, the exit code is mapped through TRError.frameworkErrorFor.
        if (flow.exitCode != 0) {
            TRError error = flow.startSessionError;

            if (error != null && error.getErrorCode() != null) {
                setTrErrorCode(Long.valueOf(flow.startSessionError.getErrorCode().intVal()));
            } else {
                setTrErrorCode(Long.valueOf(TRError.frameworkErrorFor(flow.exitCode).intVal()));
            }
        }

        // Without a serial from the flow, fall back to the connected device's identity
        Long serial = deviceSerial;

        // Both a null serial and a zero serial trigger the fallback. The activity timestamp is
        // then replaced by the key timestamp even when no device is attached, so the record never
        // keeps the flow's broker timestamp in that case.
        if (serial == null || serial.longValue() == 0L) {
            TRDevice device = flow.session.device;

            if (device != null) {
                deviceSerial = device.getSerialNumberAsLong();
                deviceSystemCode = device.brokerSystemCode;
            }

            setActivityTimestamp(getKeyTimestamp());
        }

        Location location = flow.location;

        // All four location fields come from the same fix. Without a fix they stay null, and
        // readFrom restores that null through the OrNull readers.
        if (location != null) {
            setLatitude(Double.valueOf(location.getLatitude()));
            setLongitude(Double.valueOf(location.getLongitude()));
            setLocationAccuracy(Double.valueOf(location.getAccuracy()));
            setLocationTimestamp(Long.valueOf(location.getTime()));
        }

        // Starts from the session's own JSON and adds platform, OS version, framework version,
        // permission id, connection mode and MTU. buildJson later reads "pId", "osv" and "fwv"
        // back by these exact keys, so renaming a key here breaks those lookups.
        JSONObject notes = flow.session.toJsonObject();
        JsonUtils.put(notes, (Object) "plat", (Object) DeviceInfo.getPlatform());
        JsonUtils.put(notes, (Object) "osv", (Object) DeviceInfo.getOsVersion());
        JsonUtils.put(notes, (Object) "fwv", (Object) TRFramework.VERSION_STRING);
        JsonUtils.put(notes, (Object) "pId", (Object) flow.permissionId);
        JsonUtils.put(notes, (Object) "connMode", (Object) Integer.valueOf(flow.connectionMode));
        JsonUtils.put(notes, (Object) "mtu", (Object) Integer.valueOf(flow.mtu));

        ArrayList<String> retryErrorList = flow.getRetryErrors();
        JSONArray retryErrors = new JSONArray();

        // An empty retry list still stores an empty array under "retryErrors". "cmdRetries" is
        // added only when the flow returns a non-null object.
        for (String retryError : retryErrorList) {
            retryErrors.put(retryError);
        }

        JsonUtils.put(notes, (Object) "retryErrors", (Object) retryErrors);

        JSONObject commandRetries = flow.getCommandRetries();

        if (commandRetries != null) {
            JsonUtils.put(notes, (Object) "cmdRetries", (Object) commandRetries);
        }

        setAdditionalNotes(notes.toString());
    }

    public void setRecordId(Long v)
    {
        recordId = v;
    }

    public void setOperationCode(Integer v)
    {
        operationCode = v;
    }

    public void setKeySerial(Long v)
    {
        keySerial = v;
    }

    public void setKeySystemCode(Long v)
    {
        keySystemCode = v;
    }

    public void setDeviceSerial(Long v)
    {
        deviceSerial = v;
    }

    private void setDeviceSystemCode(Long v)
    {
        deviceSystemCode = v;
    }

    public void setActivityTimestamp(Long v)
    {
        activityTimestamp = v;
    }

    public void setKeyTimestamp(Long v)
    {
        keyTimestamp = v;
    }

    private void setBatteryStatus(byte[] v)
    {
        batteryStatus = v;
    }

    private void setLatitude(Double v)
    {
        latitude = v;
    }

    private void setLongitude(Double v)
    {
        longitude = v;
    }

    private void setLocationAccuracy(Double v)
    {
        locationAccuracy = v;
    }

    private void setLocationTimestamp(Long v)
    {
        locationTimestamp = v;
    }

    private void setOperationReason(String v)
    {
        operationReason = v;
    }

    private void setOptField0(String v)
    {
        optField0 = v;
    }

    private void setOptField1(String v)
    {
        optField1 = v;
    }

    private void setRemoteProgrammingId(Long v)
    {
        remoteProgrammingId = v;
    }

    private void setActionDuration(Long v)
    {
        actionDuration = v;
    }

    private void setKeyboxCommDuration(Long v)
    {
        keyboxCommDuration = v;
    }

    public void setKeyholderInfo(String v)
    {
        keyholderInfo = v;
    }

    public void setDownloadType(Integer v)
    {
        downloadType = v;
    }

    public void setBrokerReferenceTime(Long v)
    {
        brokerReferenceTime = v;
    }

    private void setConnectRetries(Long v)
    {
        connectRetries = v;
    }

    private void setKeyboxErrorCode(Long v)
    {
        keyboxErrorCode = v;
    }

    private void setTrErrorCode(Long v)
    {
        trErrorCode = v;
    }

    private void setLastCommandId(Long v)
    {
        lastCommandId = v;
    }

    private void setRxMissedPacketRequestCount(Long v)
    {
        rxMissedPacketRequestCount = v;
    }

    private void setRxTotalPackets(Long v)
    {
        rxTotalPackets = v;
    }

    private void setTxMissedPacketRequestCount(Long v)
    {
        txMissedPacketRequestCount = v;
    }

    private void setTxRetryPackets(Long v)
    {
        txRetryPackets = v;
    }

    private void setTxTotalPackets(Long v)
    {
        txTotalPackets = v;
    }

    private void setBrokerTimeAdjustment(Long v)
    {
        brokerTimeAdjustment = v;
    }

    private void setLogTag(String v)
    {
        logTag = v;
    }

    private void setKbAction(Long v) {
        kbAction = v;
    }

    private void setHostSessionId(String v)
    {
        hostSessionId = v;
    }

    private void setConnectDuration(Long v)
    {
        connectDuration = v;
    }

    private void setUserIntentDuration(Long v)
    {
        userIntentDuration = v;
    }

    private void setActiveDuration(Long v)
    {
        activeDuration = v;
    }

    private void setBeaconMfgData(byte[] v)
    {
        beaconMfgData = v;
    }

    private void setDeviceRssiLevel(Integer v)
    {
        deviceRssiLevel = v;
    }

    private void setSessionIntent(String v)
    {
        sessionIntent = v;
    }

    private String getSessionIntentValue()
    {
        return sessionIntent;
    }

    private void setSessionStateOnIntent(String v)
    {
        sessionStateOnIntent = v;
    }

    private void setAdditionalNotes(String v)
    {
        additionalNotes = v;
    }

    public void setInstallEvent(boolean b)
    {
        // Auto-boxes the primitive, so after this call installEvent is never null.
        installEvent = b;
    }

    public void setChecksum(Integer v)
    {
        checksum = v;
    }

    @Override
    public String[] getColumnNames()
    {
        // The 49 names here are aligned by index with getValueColumns: entry i there is the SQL
        // type of column i here. A new column must be appended to both arrays at the same
        // position.
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
            "connect_duration",
            "user_intent_duration",
            "active_duration",
            "beacon_mfg_data",
            "device_rssi_level",
            "session_intent",
            "session_state_on_intent",
            "additional_notes",
            "install_event",
            "checksum",
            "key_system_code",
            "correlation_id",
            "access_code_used",
            "auth_type",
            "intent_type",
        };
    }

    @Override
    public String[] getValueColumns()
    {
        // Index-aligned with getColumnNames. For example, index 0 pairs "id" with the
        // autoincrement key, and the last index pairs intent_type with TEXT.
        return new String[] {
            "INTEGER PRIMARY KEY AUTOINCREMENT",
            "INTEGER(4)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "BLOB",
            "REAL",
            "REAL",
            "REAL",
            "INTEGER(8)",
            "TEXT",
            "TEXT",
            "TEXT",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "TEXT",
            "INTEGER(4)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "TEXT",
            "TEXT",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(8)",
            "BLOB",
            "INTEGER(4)",
            "TEXT",
            "TEXT",
            "TEXT",
            "INTEGER(1)",
            "INTEGER(4)",
            "INTEGER(8)",
            "TEXT",
            "INTEGER(1)",
            "TEXT",
            "TEXT",
        };
    }

    @Override
    public String getTableName()
    {
        return TABLE_NAME;
    }

    @Override
    public String[] getKeyColumns()
    {
        // Produces the single key value as text. A record with no id gives the string "null",
        // because String.valueOf on a null object returns that word.
        return new String[] { String.valueOf(getRecordId()) };
    }

    @Override
    public String getOrderBy()
    {
        return String.format("%s = ?", "id");
    }

    @Override
    public final String getWhereClause()
    {
        return null;
    }

    @Override
    public void readFrom(Cursor cursor)
    {
        // Every column is looked up by name, so the cursor's column order does not matter. The
        // location columns and install_event use the OrNull readers so that a stored NULL comes
        // back as null.
        this.setRecordId(CursorFieldReader.getLong(cursor, "id"));
        this.setOperationCode(CursorFieldReader.getInt(cursor, "operation_code"));
        this.setKeySerial(CursorFieldReader.getLong(cursor, "key_serial"));
        this.setDeviceSerial(CursorFieldReader.getLong(cursor, "device_serial"));
        this.setDeviceSystemCode(CursorFieldReader.getLong(cursor, "device_system_code"));
        this.setActivityTimestamp(CursorFieldReader.getLong(cursor, "activity_timestamp"));
        this.setKeyTimestamp(CursorFieldReader.getLong(cursor, "key_timestamp"));
        this.setBatteryStatus(CursorFieldReader.getBlob(cursor, "device_battery_status"));
        this.setLatitude(CursorFieldReader.getDoubleOrNull(cursor, "latitude"));
        this.setLongitude(CursorFieldReader.getDoubleOrNull(cursor, "longitude"));
        this.setLocationAccuracy(CursorFieldReader.getDoubleOrNull(cursor, "location_accuracy"));
        this.setLocationTimestamp(CursorFieldReader.getLongOrNull(cursor, "location_timestamp"));
        this.setOperationReason(CursorFieldReader.getString(cursor, "operation_reason"));
        this.setOptField0(CursorFieldReader.getString(cursor, "opt_field0"));
        this.setOptField1(CursorFieldReader.getString(cursor, "opt_field1"));
        this.setRemoteProgrammingId(CursorFieldReader.getLong(cursor, "remote_programming_id"));
        this.setActionDuration(CursorFieldReader.getLong(cursor, "action_duration"));
        this.setKeyboxCommDuration(CursorFieldReader.getLong(cursor, "keybox_comm_duration"));
        this.setKeyholderInfo(CursorFieldReader.getString(cursor, "keyholder_info"));
        this.setDownloadType(CursorFieldReader.getInt(cursor, "download_type"));
        this.setBrokerReferenceTime(CursorFieldReader.getLong(cursor, "broker_reference_time"));
        this.setConnectRetries(CursorFieldReader.getLong(cursor, "connect_retries"));
        this.setKeyboxErrorCode(CursorFieldReader.getLong(cursor, "keybox_error_code"));
        this.setTrErrorCode(CursorFieldReader.getLong(cursor, "tr_error_code"));
        this.setLastCommandId(CursorFieldReader.getLong(cursor, "last_command_id"));
        this.setRxMissedPacketRequestCount(CursorFieldReader.getLong(cursor, "rx_missed_packet_request_count"));
        this.setRxTotalPackets(CursorFieldReader.getLong(cursor, "rx_total_packets"));
        this.setTxMissedPacketRequestCount(CursorFieldReader.getLong(cursor, "tx_missed_packet_request_count"));
        this.setTxRetryPackets(CursorFieldReader.getLong(cursor, "tx_retry_packets"));
        this.setTxTotalPackets(CursorFieldReader.getLong(cursor, "tx_total_packets"));
        this.setBrokerTimeAdjustment(CursorFieldReader.getLong(cursor, "broker_time_adjustment"));
        this.setLogTag(CursorFieldReader.getString(cursor, "log_tag"));
        this.setKbAction(CursorFieldReader.getLong(cursor, "kb_action"));
        this.setHostSessionId(CursorFieldReader.getString(cursor, "host_session_id"));
        this.setConnectDuration(CursorFieldReader.getLong(cursor, "connect_duration"));
        this.setUserIntentDuration(CursorFieldReader.getLong(cursor, "user_intent_duration"));
        this.setActiveDuration(CursorFieldReader.getLong(cursor, "active_duration"));
        this.setBeaconMfgData(CursorFieldReader.getBlob(cursor, "beacon_mfg_data"));
        this.setDeviceRssiLevel(CursorFieldReader.getInt(cursor, "device_rssi_level"));
        this.setSessionIntent(CursorFieldReader.getString(cursor, "session_intent"));
        this.setSessionStateOnIntent(CursorFieldReader.getString(cursor, "session_state_on_intent"));
        this.setAdditionalNotes(CursorFieldReader.getString(cursor, "additional_notes"));
        // Assigned directly, not through setInstallEvent, because that setter takes a primitive
        // and could not hold the null this reader may return.
        installEvent = CursorFieldReader.getBooleanOrNull(cursor, "install_event");
        this.setChecksum(CursorFieldReader.getInt(cursor, "checksum"));
        this.setKeySystemCode(CursorFieldReader.getLong(cursor, "key_system_code"));
        correlationId = CursorFieldReader.getString(cursor, "correlation_id");
        accessCodeUsed = CursorFieldReader.getBoolean(cursor, "access_code_used");
        authType = CursorFieldReader.getString(cursor, "auth_type");
        intentType = CursorFieldReader.getString(cursor, "intent_type");
    }

    @Override
    public final ContentValues toContentValues()
    {
        // Writes the same 49 column names that getColumnNames lists, taking values from the fields
        // through the private getters. A value added to one side needs a matching line in
        // readFrom.
        ContentValues values = new ContentValues();
        ContentValuesHelper.put(values, "id", getRecordId());
        ContentValuesHelper.put(values, "operation_code", getOperationCode());
        ContentValuesHelper.put(values, "key_serial", getKeySerial());
        ContentValuesHelper.put(values, "device_serial", getDeviceSerial());
        ContentValuesHelper.put(values, "device_system_code", getDeviceSystemCode());
        ContentValuesHelper.put(values, "activity_timestamp", getActivityTimestamp());
        ContentValuesHelper.put(values, "key_timestamp", getKeyTimestamp());
        ContentValuesHelper.put(values, "device_battery_status", getBatteryStatus());
        ContentValuesHelper.put(values, "latitude", getLatitude());
        ContentValuesHelper.put(values, "longitude", getLongitude());
        ContentValuesHelper.put(values, "location_accuracy", getLocationAccuracy());
        ContentValuesHelper.put(values, "location_timestamp", getLocationTimestamp());
        ContentValuesHelper.put(values, "operation_reason", getOperationReason());
        ContentValuesHelper.put(values, "opt_field0", getOptField0());
        ContentValuesHelper.put(values, "opt_field1", getOptField1());
        ContentValuesHelper.put(values, "remote_programming_id", getRemoteProgrammingId());
        ContentValuesHelper.put(values, "action_duration", getActionDuration());
        ContentValuesHelper.put(values, "keybox_comm_duration", getKeyboxCommDuration());
        ContentValuesHelper.put(values, "keyholder_info", getKeyholderInfo());
        ContentValuesHelper.put(values, "download_type", getDownloadType());
        ContentValuesHelper.put(values, "broker_reference_time", getBrokerReferenceTime());
        ContentValuesHelper.put(values, "connect_retries", getConnectRetries());
        ContentValuesHelper.put(values, "keybox_error_code", getKeyboxErrorCode());
        ContentValuesHelper.put(values, "tr_error_code", getTrErrorCode());
        ContentValuesHelper.put(values, "last_command_id", getLastCommandId());
        ContentValuesHelper.put(values, "rx_missed_packet_request_count", getRxMissedPacketRequestCount());
        ContentValuesHelper.put(values, "rx_total_packets", getRxTotalPackets());
        ContentValuesHelper.put(values, "tx_missed_packet_request_count", getTxMissedPacketRequestCount());
        ContentValuesHelper.put(values, "tx_retry_packets", getTxRetryPackets());
        ContentValuesHelper.put(values, "tx_total_packets", getTxTotalPackets());
        ContentValuesHelper.put(values, "broker_time_adjustment", getBrokerTimeAdjustment());
        ContentValuesHelper.put(values, "log_tag", getLogTag());
        ContentValuesHelper.put(values, "kb_action", getKbAction());
        ContentValuesHelper.put(values, "host_session_id", getHostSessionId());
        ContentValuesHelper.put(values, "connect_duration", getConnectDuration());
        ContentValuesHelper.put(values, "user_intent_duration", getUserIntentDurationValue());
        ContentValuesHelper.put(values, "active_duration", getActiveDuration());
        ContentValuesHelper.put(values, "beacon_mfg_data", getBeaconMfgData());
        ContentValuesHelper.put(values, "device_rssi_level", getDeviceRssiLevel());
        ContentValuesHelper.put(values, "session_intent", getSessionIntentValue());
        ContentValuesHelper.put(values, "session_state_on_intent", getSessionStateOnIntent());
        ContentValuesHelper.put(values, "additional_notes", getAdditionalNotes());
        // Both arguments are cast to Object, which selects ContentValuesHelper's Object overload
        // at compile time for the Boolean field.
        ContentValuesHelper.put(values, (Object) "install_event", (Object) installEvent);
        ContentValuesHelper.put(values, "checksum", getChecksum());
        ContentValuesHelper.put(values, "key_system_code", getKeySystemCode());
        ContentValuesHelper.put(values, "correlation_id", correlationId);
        ContentValuesHelper.put(values, "access_code_used", accessCodeUsed);
        ContentValuesHelper.put(values, "auth_type", authType);
        ContentValuesHelper.put(values, "intent_type", intentType);

        return values;
    }

    private Long getUserIntentDurationValue()
    {
        return userIntentDuration;
    }

    private String getAdditionalNotes()
    {
        return additionalNotes;
    }

    private String getHostSessionId()
    {
        return hostSessionId;
    }

    private byte[] getBeaconMfgData()
    {
        return beaconMfgData;
    }

    @Override
    public JSONObject toJsonObject()
    {
        // The DbRecord/JsonParcelable form always packs diagnostics into a "Notes" string. Callers
        // that want flat keys must call buildJson(false).
        return buildJson(true);
    }

    /**
     * Convert this object to JSON format.
     * @param forForm True to pack the diagnostic fields into a "Notes" string, false to add them
     *                directly to the returned object.
     * @return The JSON representation of this object.
     */
    public JSONObject buildJson(boolean forForm)
    {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, (Object) "DeviceSerial", (Object) getDeviceSerial());
        JsonUtils.put(json, (Object) "KeySerial", (Object) getKeySerial());
        JsonUtils.put(json, (Object) "ActivityDate", (Object) formatTimestamp(this.getActivityTimestamp()));
        // Needs operationCode to be set; see getOperationCodeHex. Every other value on these lines
        // tolerates null fields.
        JsonUtils.put(json, (Object) "OperationCode", (Object) getOperationCodeHex());
        JsonUtils.put(json, (Object) "DownloadType", (Object) getDownloadType());
        JsonUtils.put(json, (Object) "DeviceBatteryLevel", (Object) getBatteryLevel());
        JsonUtils.put(json, (Object) "KeyholderInfo", (Object) getKeyholderInfo());
        JsonUtils.put(json, (Object) "SystemCode", (Object) ByteStringUtil.toHexId(this.getDeviceSystemCode()));
        JsonUtils.put(json, (Object) "KeyTime", (Object) formatTimestamp(this.getKeyTimestamp()));
        JsonUtils.put(json, (Object) "Opt1", (Object) getOptField0());
        JsonUtils.put(json, (Object) "Opt2", (Object) getOptField1());
        JsonUtils.put(json, (Object) "GpsLatitude", (Object) this.getLatitude());
        JsonUtils.put(json, (Object) "GpsLongitude", (Object) this.getLongitude());
        JsonUtils.put(json, (Object) "GpsAccuracy", (Object) this.getLocationAccuracy());
        JsonUtils.put(json, (Object) "GpsDate", (Object) formatTimestamp(this.getLocationTimestamp()));
        JsonUtils.put(json, (Object) "OperationReason", (Object) getOperationReason());
        JsonUtils.put(json, (Object) "RemoteProgrammingCommandID", (Object) this.getRemoteProgrammingId());
        // The duration fields are renamed on the way out: active duration becomes
        // OperationDurationMS, action duration becomes OperationTotalDurationMS, and the comm,
        // connect and user intent durations get their own keys.
        JsonUtils.put(json, (Object) "OperationDurationMS", (Object) getActiveDuration());
        JsonUtils.put(json, (Object) "OperationCommDurationMS", (Object) getKeyboxCommDuration());
        JsonUtils.put(json, (Object) "OperationConnectDurationMS", (Object) getConnectDuration());
        JsonUtils.put(json, (Object) "OperationTotalDurationMS", (Object) getActionDuration());
        JsonUtils.put(json, (Object) "OperationUserIntentDurationMS", (Object) getUserIntentDurationValue());
        JsonUtils.put(json, (Object) "HostEventDate", (Object) formatTimestamp(getBrokerReferenceTime()));
        // Uses the clock at the moment JSON is built, not a stored field. Two builds of the same
        // record can therefore differ in this key.
        JsonUtils.put(json, (Object) "KeyEntryDate", (Object) formatTimestamp(Long.valueOf(System.currentTimeMillis())));
        JsonUtils.put(json, (Object) "KeyboxErrorCode", (Object) formatHexId(getKeyboxErrorCode()));
        JsonUtils.put(json, (Object) "FrameworkErrorCode", (Object) formatHexId(getTrErrorCode()));
        JsonUtils.put(json, (Object) "SessionStartReason", (Object) getSessionIntentValue());
        JsonUtils.put(json, (Object) "SessionStateOnIntent", (Object) getSessionStateOnIntent());
        // A null or false install flag both upload as 0; only true gives 1. AccessCodeUsed below
        // follows the same rule.
        JsonUtils.put(json, (Object) "InstallEvent", (Object) Integer.valueOf((installEvent != null && installEvent) ? 1 : 0));
        JsonUtils.put(json, (Object) "CorrelationId", (Object) correlationId);
        JsonUtils.put(json, (Object) "AuthType", (Object) authType);
        JsonUtils.put(json, (Object) "AccessCodeUsed", (Object) Integer.valueOf((accessCodeUsed != null && accessCodeUsed) ? 1 : 0));
        // PermissionId, OSVersion and LibraryVersion come from parsing additionalNotes, not from
        // fields. Each returns null when the notes are missing, cannot be parsed, or lack the key.
        JsonUtils.put(json, (Object) "PermissionId", (Object) getLongFromNotes("pId"));
        JsonUtils.put(json, (Object) "IntentType", (Object) intentType);
        JsonUtils.put(json, (Object) "LastCommand", (Object) formatHexId(this.getLastCommandId()));
        JsonUtils.put(json, (Object) "OSVersion", (Object) getNoteString("osv"));
        JsonUtils.put(json, (Object) "LibraryVersion", (Object) getNoteString("fwv"));

        // With forForm true, the diagnostics become one JSON string under "Notes". With false, the
        // same keys are written directly into the returned object, including every key from
        // additionalNotes.
        if (forForm) {
            JsonUtils.put(json, (Object) "Notes", (Object) buildNotesJson());
        } else {
            fillJsonFields(json);
        }

        return json;
    }

    private void fillJsonFields(JSONObject json)
    {
        // Writes the short diagnostic keys shared by both output shapes. The raw numeric counters
        // are passed through, and lastCmd is formatted as hex.
        JsonUtils.put(json, (Object) "connRetry", (Object) getConnectRetries());
        JsonUtils.put(json, (Object) "txTot", (Object) getTxTotalPackets());
        JsonUtils.put(json, (Object) "rxTot", (Object) getRxTotalPackets());
        JsonUtils.put(json, (Object) "txMiss", (Object) getTxMissedPacketRequestCount());
        JsonUtils.put(json, (Object) "rxMiss", (Object) getRxMissedPacketRequestCount());
        JsonUtils.put(json, (Object) "txRetry", (Object) getTxRetryPackets());
        JsonUtils.put(json, (Object) "lastCmd", (Object) formatHexId(getLastCommandId()));

        // kbAction is written only when set, so a record without an action has no kbAction key at
        // all rather than "Unknown".
        if (kbAction != null) {
            JsonUtils.put(json, (Object) "kbAction", (Object) describeCommand(kbAction.intValue()));
        }

        JsonUtils.put(json, (Object) "logTag", (Object) getLogTag());
        JsonUtils.put(json, (Object) "hsId", (Object) hostSessionId);
        JsonUtils.put(json, (Object) "rssi", (Object) getDeviceRssiLevel());
        // The advertisement bytes are uploaded as a hex string through ByteStringUtil.toHexString.
        JsonUtils.put(json, (Object) "bcn", (Object) ByteStringUtil.toHexString(getBeaconMfgData()));

        JsonUtils.put(json, (Object) "acUsed", (Object) Integer.valueOf((accessCodeUsed != null && accessCodeUsed) ? 1 : 0));
        JsonUtils.put(json, (Object) "corId", (Object) correlationId);
        JsonUtils.put(json, (Object) "auth", (Object) authType);
        JsonUtils.put(json, (Object) "intent", (Object) intentType);

        // Runs last, so any notes key that matches a key written above is written after it.
        appendAdditionalNotes(json);
    }

    private void appendAdditionalNotes(JSONObject json)
    {
        try {
            // Parses the stored text on every call. A null parse result adds nothing, and any
            // exception, including one from object.get, is logged, leaving the keys copied up to
            // that point in place.
            JSONObject object = JsonUtils.parse(additionalNotes);

            if (object != null) {
                Iterator<String> iter = object.keys();

                while (iter.hasNext()) {
                    String key = iter.next();
                    JsonUtils.put(json, (Object) key, object.get(key));
                }
            }
        } catch (Exception ex) {
            Logger2.error(TrackingRecord.class, "appendAdditionalNotes", ex);
        }
    }

    private String getNoteString(String name)
    {
        try {
            // Reparses additionalNotes on each lookup, so a single buildJson call parses it once
            // per note lookup plus once more when appending. A parse failure or a missing key
            // gives null.
            JSONObject object = JsonUtils.parse(additionalNotes);

            if (object != null) {
                return JsonUtils.getString(object, name);
            }
        } catch (Exception ex) {
            Logger2.error(TrackingRecord.class, "getStringFromNotes", ex);
        }

        return null;
    }

    private Long getLongFromNotes(String name)
    {
        try {
            // Same pattern as getNoteString, but reads a Long. Both missing notes and failures
            // yield null.
            JSONObject object = JsonUtils.parse(additionalNotes);

            if (object != null) {
                return JsonUtils.getLong(object, name);
            }
        } catch (Exception ex) {
            Logger2.error(TrackingRecord.class, "getLongFromNotes", ex);
        }

        return null;
    }

    private String buildNotesJson()
    {
        // Builds a separate object and turns it into a string, so under "Notes" the diagnostics
        // travel as escaped JSON text inside the outer object. The debug log records the string's
        // length and full content.
        final JSONObject json = new JSONObject();

        fillJsonFields(json);

        final String result = json.toString();

        Logger2.debug(
            TrackingRecord.class,
            "formatNotesForUpload",
            String.format(Locale.US, "Notes for upload (%d) - %s", result.length(), result));

        return result;
    }

    @Override
    public String toString()
    {
        try {
            // Shows the record through its ContentValues form. If building that throws, it falls
            // back to Object.toString.
            return this.toContentValues().toString();
        } catch (Exception ignored) {
            return super.toString();
        }
    }

    private static String describeCommand(int commandId)
    {
        // Names the known command types. A code that fromCode does not recognise, or a type
        // without a case here such as ReadAuditLog, returns "Unknown-<code>"; for example, 300
        // gives "Unknown-300".
        final CommandType type = CommandType.fromCode(commandId);

        if (type != null) {
            switch (type) {
                // ObtainKey is reported with the label "Open Device", not with its enum name.
                case ObtainKey:
                    return "Open Device";
                case FlashFirmware:
                    return "Flash Firmware";
                case WriteRtc:
                    return "Write RTC";
                case ReadAllVersions:
                    return "Read All Versions";
                case ReadOneVersion:
                    return "Read One Version";
                case ReadBrokerConfig:
                    return "Read Broker Config";
                case WriteBrokerConfig:
                    return "Write Broker Config";
                case ProgramBroker:
                    return "Program Broker";
                case SecondaryOpen:
                    return "Secondary Open";
                case RemoteRtcUpdate:
                    return "Remote RTC Update";
                case RemoteProgram:
                    return"Remote Program";
                case StartHostSession:
                    return "Start Host Session";
                case EndHostSession:
                    return "End Host Session";
                case HostCommand:
                    return "Host Command";
                case None:
                    return "None";
                case VerifyAuthPermission:
                    return "Verify Auth Permission";
            }
        }

        return String.format(Locale.US, "Unknown-%d", commandId);
    }

    /**
     * @param flow The command flow.
     * @return A code for the kind of command or error, or -1 when the flow has no session state.
     */
    public static int getCategoryCode(DeviceStatus flow)
    {
        // Returns -1 when the session has no error code. Otherwise a clean exit (code 0) reports
        // the command's code and a failed exit reports its error category. flow.session is
        // dereferenced, so it must not be null.
        int result = -1;

        if (flow.session.errorCode != null) {
            if (flow.exitCode == 0) {
                result = toCommandCode(flow.command);
            } else {
                result = toCategoryCode(flow.exitCode);
            }
        }

        return result;
    }

    private static int toCommandCode(CommandType command)
    {
        // Command types without a case keep -1. ReadBrokerConfig and ReadAuditLog share code 2,
        // and WriteBrokerConfig and ProgramBroker share 3. Switching on a null command throws
        // NullPointerException.
        int code = -1;

        switch (command) {
            case ObtainKey:
                code = 0x0000;
                break;
            case SecondaryOpen:
                code = 0x0001;
                break;
            case ReadBrokerConfig:
            case ReadAuditLog:
                code = 0x0002;
                break;
            case WriteBrokerConfig:
            case ProgramBroker:
                code = 0x0003;
                break;
            case RemoteRtcUpdate:
                code = 0x0030;
                break;
            case StartHostSession:
                code = 0x0031;
                break;
            case EndHostSession:
                code = 0x0032;
                break;
            case HostCommand:
                code = 0x0033;
                break;
        }

        return code;
    }

    private static int toCategoryCode(int errorCode)
    {
        // Groups the listed exit codes into categories 34 to 39, and every other value falls to
        // 40. For example, 36940 gives 37, 39447 gives 35, and 12345 gives 40. Adding an exit code
        // to a group only needs a new case label.
        int code;

        switch (errorCode) {
            case 36901:
            case 36903:
            case 36982:
            case 36983:
            case 36984:
            case 36985:
            case 36986:
            case 36989:
                code = 36;
                break;
            case 36940:
                code = 37;
                break;
            case 36977:
            case 36978:
            case 36979:
                code = 38;
                break;
            case 36992:
                code = 39;
                break;
            case 39447:
                code = 35;
                break;
            case 39457:
            case 39466:
            case 39468:
            case 39469:
            case 39470:
                code = 34;
                break;

            default:
                code = 40;
        }

        return code;
    }
}
