/*
 * Holds one scanned beacon reading and converts it between a BeaconPeripheral, a row of the SQLite
 * table tr_beacon, a TRBeacon and a JSONObject. The peripheral constructor fills the fields at
 * scan time. readFrom and toContentValues map the same fields from and to the table, and
 * buildColumnMap supplies the column names and types. Columns fall into two schema-version groups.
 * readFrom and toContentValues gate each group on getSchemaVersion, which is fixed at 2, so both
 * groups are always handled. getVersion2Columns and getMigrationSteps return lists of
 * MigrationBuilder steps that change the layout of an existing tr_beacon table.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

class BeaconRecord implements DbRecord, JsonParcelable {
    /**
     * Set from the id column by readFrom or through setRowId. The peripheral constructor leaves it
     * null, and toContentValues never writes it, so SQLite's AUTOINCREMENT assigns it on insert.
     */
    private Long rowId;
    private String scanId;
    private String mac;
    private String frameworkVersion;
    private String osVersion;
    private String osPlatform;
    /**
     * Comes from the peripheral's hasValidIds. It is stored as 1 or 0, with null written as 0.
     */
    private Boolean isFullBeacon;
    private Boolean isBackground;
    private Boolean isPhoneLocked;
    /**
     * Comes from the peripheral's getRawValue. toJsonObject turns it into text with
     * ByteStringUtil.toHexId instead of writing the number.
     */
    private Long systemCode;
    private Long serialNumber;
    /**
     * Epoch milliseconds from System.currentTimeMillis when the record is built from a peripheral.
     * toJsonObject formats it with DateUtil.formatUtcMillis.
     */
    private Long timestamp;
    private Integer rssi;
    /**
     * Raw scan record bytes, stored as a BLOB. Neither toJsonObject nor any other JSON key carries
     * it; toTRBeacon does.
     */
    private byte[] beaconData;
    private Integer batteryCapacity;
    private Integer eventCounter;
    /**
     * Stored as a BLOB. In the JSON output it appears as hex text produced by TextUtils2.toHex.
     */
    private byte[] eventData;
    private Boolean doorUnlocked;
    private Boolean doorOpen;
    private Boolean deadbolt;
    private Boolean rtcResetRequired;
    /**
     * This field and every field down to twoWayRmsEnabled are the version 2 columns. They have no
     * setters or getters, so only the peripheral constructor and readFrom assign them. Only
     * toContentValues reads all of them, and toTRBeacon reads just capabilityBits.
     */
    private Integer capabilityReferenceId;
    /**
     * Comes from the peripheral's getEncodedPayload and is stored as TEXT. It is the one version 2
     * value that reaches TRBeacon.
     */
    private String capabilityBits;
    private Integer capabilityFlags;
    private Boolean iBeaconEnabled;
    private Boolean oneWayRmsEnabled;
    private Boolean oneWayRmsEncryptionEnabled;
    private Boolean oplEnabled;
    private Integer productCode;
    private Boolean supportsMode4;
    private Boolean supportsMode6;
    private Boolean supportsMode7;
    private Boolean supportsMode8;
    private Boolean twoWayRmsEnabled;

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * While this is 2, both version blocks in readFrom and toContentValues run. buildColumnMap,
     * getValueColumns and getColumnNames take their version as an argument instead, with 2 written
     * as a literal.
     */
    private static final int COLUMN_SCHEMA_VERSION = 2;

    public final int getSchemaVersion() {
        return COLUMN_SCHEMA_VERSION;
    }

    /**
     * These strings are the real SQL column names. Changing one makes readFrom look up a column
     * that rows stored under the old name do not have.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_SCAN_ID = "scan_id";
    private static final String COLUMN_MAC = "mac";
    private static final String COLUMN_RSSI = "rssi";
    private static final String COLUMN_BEACON_DATA = "beacon_data";
    private static final String COLUMN_SERIAL_NUMBER = "serial_number";
    private static final String COLUMN_SYSTEM_CODE = "system_code";
    private static final String COLUMN_IS_FULL_BEACON = "is_full_beacon";
    private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_FRAMEWORK_VERSION = "framework_version";
    private static final String COLUMN_IS_BACKGROUND = "is_background";
    private static final String COLUMN_IS_PHONE_LOCKED = "is_phone_locked";
    private static final String COLUMN_OS_VERSION = "os_version";
    private static final String COLUMN_OS_PLATFORM = "os_platform";
    private static final String COLUMN_BATTERY_CAPACITY = "battery_capacity";
    private static final String COLUMN_EVENT_COUNTER = "event_counter";
    private static final String COLUMN_EVENT_DATA = "event_data";
    private static final String COLUMN_DOOR_UNLOCKED = "door_unlocked";
    private static final String COLUMN_DOOR_OPEN = "door_open";
    private static final String COLUMN_DEADBOLT = "deadbolt";
    private static final String COLUMN_RTC_RESET = "rtc_reset";
    private static final String COLUMN_CAPABILITY_REFERENCE_ID = "capabilities_reference_id";
    private static final String COLUMN_CAPABILITY_BITS = "capability_bits";
    private static final String COLUMN_CAPABILITY_FLAGS = "capability_flags";
    private static final String COLUMN_I_BEACON_ENABLED = "i_beacon_enabled";
    private static final String COLUMN_ONE_WAY_RMS_ENABLED = "one_way_rms_enabled";
    private static final String COLUMN_ONE_WAY_RMS_ENCRYPTION_ENABLED =
            "one_way_rms_encryption_enabled";
    private static final String COLUMN_OPL_ENABLED = "opl_enabled";
    private static final String COLUMN_PRODUCT_CODE = "product_code";
    private static final String COLUMN_SUPPORTS_MODE_4 = "supports_mode_4";
    private static final String COLUMN_SUPPORTS_MODE_6 = "supports_mode_6";
    private static final String COLUMN_SUPPORTS_MODE_7 = "supports_mode_7";
    private static final String COLUMN_SUPPORTS_MODE_8 = "supports_mode_8";
    private static final String COLUMN_TWO_WAY_RMS_ENABLED = "two_way_rms_enabled";

    /**
     * Maps column name to SQL type for every column up to maxVersion. LinkedHashMap keeps
     * insertion order, so any list taken from it sees the version 1 columns first, in the order
     * written. For example, maxVersion 1 gives 21 entries, 2 gives 34, and 0 or below gives an
     * empty map.
     */
    private static Map buildColumnMap(final int maxVersion) {
        final Map<String, String> cols = new LinkedHashMap<>();

        if (maxVersion >= 1) {
            cols.put(COLUMN_ID,                        "INTEGER PRIMARY KEY AUTOINCREMENT");
            cols.put(COLUMN_SCAN_ID,                   "TEXT");
            cols.put(COLUMN_MAC,                       "TEXT");
            cols.put(COLUMN_RSSI,                      "INTEGER(4)");
            cols.put(COLUMN_BEACON_DATA,               "BLOB");
            cols.put(COLUMN_SERIAL_NUMBER,             "INTEGER(8)");
            cols.put(COLUMN_SYSTEM_CODE,               "INTEGER(8)");
            cols.put(COLUMN_IS_FULL_BEACON,            "INTEGER(4)");
            cols.put(COLUMN_TIMESTAMP,                 "INTEGER(8)");
            cols.put(COLUMN_IS_BACKGROUND,             "INTEGER(4)");
            cols.put(COLUMN_IS_PHONE_LOCKED,           "INTEGER(4)");
            cols.put(COLUMN_FRAMEWORK_VERSION,         "TEXT");
            cols.put(COLUMN_OS_VERSION,                "TEXT");
            cols.put(COLUMN_OS_PLATFORM,               "TEXT");
            cols.put(COLUMN_BATTERY_CAPACITY,          "INTEGER(4)");
            cols.put(COLUMN_EVENT_COUNTER,             "INTEGER(4)");
            cols.put(COLUMN_EVENT_DATA,                "BLOB");
            cols.put(COLUMN_DOOR_UNLOCKED,             "INTEGER(4)");
            cols.put(COLUMN_DOOR_OPEN,                 "INTEGER(4)");
            cols.put(COLUMN_DEADBOLT,                  "INTEGER(4)");
            cols.put(COLUMN_RTC_RESET,                 "INTEGER(4)");
        }

        // These 13 entries match, in name, type and order, the addColumn steps in
        // getVersion2Columns, so a change to one list needs the same change in the other.
        if (maxVersion >= 2) {
            cols.put(COLUMN_CAPABILITY_REFERENCE_ID,         "INTEGER(4)");
            cols.put(COLUMN_CAPABILITY_BITS,                 "TEXT");
            cols.put(COLUMN_CAPABILITY_FLAGS,                "INTEGER(4)");
            cols.put(COLUMN_I_BEACON_ENABLED,                "INTEGER(4)");
            cols.put(COLUMN_ONE_WAY_RMS_ENABLED,             "INTEGER(4)");
            cols.put(COLUMN_ONE_WAY_RMS_ENCRYPTION_ENABLED,   "INTEGER(4)");
            cols.put(COLUMN_OPL_ENABLED,                     "INTEGER(4)");
            cols.put(COLUMN_PRODUCT_CODE,                    "INTEGER(4)");
            cols.put(COLUMN_SUPPORTS_MODE_4,                 "INTEGER(4)");
            cols.put(COLUMN_SUPPORTS_MODE_6,                 "INTEGER(4)");
            cols.put(COLUMN_SUPPORTS_MODE_7,                 "INTEGER(4)");
            cols.put(COLUMN_SUPPORTS_MODE_8,                 "INTEGER(4)");
            cols.put(COLUMN_TWO_WAY_RMS_ENABLED,             "INTEGER(4)");
        }

        return cols;
    }

    /**
     * Rebuilds the map on every call and passes it to MigrationBuilder to pull out the names.
     * getValueColumns passes 2, which gives 34 names with id first.
     */
    private static String[] getColumnNamesUpTo(final int maxVersion) {
        return MigrationBuilder.columnNamesOf(buildColumnMap(maxVersion));
    }

    /**
     * Same map, reduced to its type strings. getMigrationSteps calls it with 1 (21 entries) and
     * getColumnNames with 2 (34 entries).
     */
    private static String[] getColumnTypes(final int maxVersion) {
        return MigrationBuilder.columnTypesOf(buildColumnMap(maxVersion));
    }

    public void setIsBackground(Boolean b) {
        isBackground = b;
    }

    public void setIsFullBeacon(Boolean b) {
        isFullBeacon = b;
    }

    public void setIsPhoneLocked(Boolean b) {
        isPhoneLocked = b;
    }

    public void setScanId(String i) {
        scanId = i;
    }

    public void setMac(String m) {
        mac = m;
    }

    public void setFrameworkVersion(String fv) {
        frameworkVersion = fv;
    }

    public void setOsVersion(String osv) {
        osVersion = osv;
    }

    public void setOsPlatform(String osp) {
        osPlatform = osp;
    }

    /**
     * Keeps the caller's array reference, not a copy, so later writes to that array change this
     * record too.
     */
    public void setBeaconData(byte[] d) {
        beaconData = d;
    }

    public void setRssi(Integer r) {
        rssi = r;
    }

    public void setSerialNumber(Long s) {
        serialNumber = s;
    }

    public void setSystemCode(Long sc) {
        systemCode = sc;
    }

    public void setTimestamp(Long t) {
        timestamp = t;
    }

    public void setBatteryCapacity(Integer bc) {
        batteryCapacity = bc;
    }

    public void setEventCounter(Integer ec) {
        eventCounter = ec;
    }

    public void setEventData(byte[] ed) {
        eventData = ed;
    }

    public void setDoorUnlocked(Boolean du) {
        doorUnlocked = du;
    }

    public void setDoorOpen(Boolean o) {
        doorOpen = o;
    }

    public void setDeadbolt(Boolean db) {
        deadbolt = db;
    }

    public void setRtcResetRequired(Boolean rtc) {
        rtcResetRequired = rtc;
    }

    public Boolean getIsBackground() {
        return isBackground;
    }

    public Boolean getIsFullBeacon() {
        return isFullBeacon;
    }

    public Boolean getIsPhoneLocked() {
        return isPhoneLocked;
    }

    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getOsPlatform() {
        return osPlatform;
    }

    public byte[] getBeaconData() {
        return beaconData;
    }

    public Integer getRssi() {
        return rssi;
    }

    public Long getSerialNumber() {
        return serialNumber;
    }

    public String getScanId() {
        return scanId;
    }

    public Long getSystemCode() {
        return systemCode;
    }

    public Integer getBatteryCapacity() {
        return batteryCapacity;
    }

    public Integer getEventCounter() {
        return eventCounter;
    }

    public byte[] getEventData() {
        return eventData;
    }

    public Boolean getDoorUnlocked() {
        return doorUnlocked;
    }

    public Boolean getDoorOpen() {
        return doorOpen;
    }

    public Boolean getDeadbolt() {
        return deadbolt;
    }

    public Boolean getRtcResetRequired() {
        return rtcResetRequired;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long id) {
        rowId = id;
    }

    /**
     * Leaves every field null. readFrom or the setters fill it in.
     */
    public BeaconRecord() { }

    /**
     * Captures the reading at construction time. The timestamp comes from the system clock, and
     * the background and lock flags come from TRAppLifecycleObserver's static state at that
     * moment. scanId, frameworkVersion, osVersion, osPlatform and rowId stay null until the
     * setters are called.
     */
    public BeaconRecord(BeaconPeripheral peripheral) {
        timestamp = System.currentTimeMillis();
        mac = peripheral.getAddress();
        isFullBeacon = peripheral.hasValidIds();
        systemCode = peripheral.getRawValue();
        serialNumber = peripheral.getSequence();
        beaconData = peripheral.getScanRecord();
        rssi = peripheral.getRssi();
        isBackground = TRAppLifecycleObserver.isInBackground();
        isPhoneLocked = TRAppLifecycleObserver.isDeviceLocked();
        // Several fields take values from peripheral methods with different names, such as
        // batteryCapacity from getGroupId, eventCounter from getIntegerRecord and doorUnlocked
        // from isFlag1. This pairing decides what each column holds.
        batteryCapacity = peripheral.getGroupId();
        eventCounter = peripheral.getIntegerRecord();
        eventData = peripheral.getBinaryRecord();
        doorUnlocked = peripheral.isFlag1();
        doorOpen = peripheral.isFlag2();
        deadbolt = peripheral.isFlag4();
        rtcResetRequired = peripheral.isFlag128();
        capabilityReferenceId = peripheral.bl;
        capabilityBits = peripheral.getEncodedPayload();
        capabilityFlags = peripheral.capabilityFlags;
        iBeaconEnabled = peripheral.isOption4();
        oneWayRmsEnabled = peripheral.isOption1();
        oneWayRmsEncryptionEnabled = peripheral.isOption2();
        oplEnabled = peripheral.isOption16();
        productCode = peripheral.unit;
        supportsMode4 = peripheral.isSixOnly();
        supportsMode6 = peripheral.supportsModeSix();
        supportsMode7 = peripheral.supportsModeSeven();
        supportsMode8 = peripheral.supportsModeEight();
        twoWayRmsEnabled = peripheral.isOption8();
    }

    @Override
    public final String getTableName() {
        // The same literal is repeated in every MigrationBuilder call in getVersion2Columns and
        // getMigrationSteps, so renaming the table means changing all of them.
        return "tr_beacon";
    }

    @Override
    public final java.lang.String getOrderBy() {
        // String.format turns this into the text "id = ?", with one positional placeholder.
        return String.format("%s = ?", COLUMN_ID);
    }

    @Override
    public String[] getValueColumns() {
        // Returns all 34 column names of buildColumnMap(2), including id, in map order.
        return getColumnNamesUpTo(2);
    }

    @Override
    public final void readFrom(Cursor cursor) {
        // getSchemaVersion is final and returns 2, so both blocks below always run.
        final int version = getSchemaVersion();
        if (version >= 1) {
            // Version 1 columns are found by name with getColumnIndex on every call. Long columns
            // go through CursorUtils.getLongColumn, and the rest use the Cursor getters directly.
            setRowId(CursorUtils.getLongColumn(cursor, COLUMN_ID));
            setScanId(cursor.getString(cursor.getColumnIndex(COLUMN_SCAN_ID)));
            setMac(cursor.getString(cursor.getColumnIndex(COLUMN_MAC)));
            // getInt returns a primitive that is boxed here. As a result, rssi, batteryCapacity
            // and eventCounter are never null after a read, even though the constructor can leave
            // them unset.
            setRssi(cursor.getInt(cursor.getColumnIndex(COLUMN_RSSI)));
            setBeaconData(cursor.getBlob(cursor.getColumnIndex(COLUMN_BEACON_DATA)));
            setSerialNumber(CursorUtils.getLongColumn(cursor, COLUMN_SERIAL_NUMBER));
            setSystemCode(CursorUtils.getLongColumn(cursor, COLUMN_SYSTEM_CODE));
            // Flags are stored as integers, and only a stored 1 reads as true. For example, 0 or 2
            // both read as false, so these Booleans are never null after a read.
            setIsFullBeacon(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_FULL_BEACON)) == 1);
            setTimestamp(CursorUtils.getLongColumn(cursor, COLUMN_TIMESTAMP));
            setIsBackground(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_BACKGROUND)) == 1);
            setIsPhoneLocked(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_PHONE_LOCKED)) == 1);
            setFrameworkVersion(cursor.getString(cursor.getColumnIndex(COLUMN_FRAMEWORK_VERSION)));
            setOsVersion(cursor.getString(cursor.getColumnIndex(COLUMN_OS_VERSION)));
            setOsPlatform(cursor.getString(cursor.getColumnIndex(COLUMN_OS_PLATFORM)));
            setBatteryCapacity(cursor.getInt(cursor.getColumnIndex(COLUMN_BATTERY_CAPACITY)));
            setEventCounter(cursor.getInt(cursor.getColumnIndex(COLUMN_EVENT_COUNTER)));
            setEventData(cursor.getBlob(cursor.getColumnIndex(COLUMN_EVENT_DATA)));
            setDoorUnlocked(cursor.getInt(cursor.getColumnIndex(COLUMN_DOOR_UNLOCKED)) == 1);
            setDoorOpen(cursor.getInt(cursor.getColumnIndex(COLUMN_DOOR_OPEN)) == 1);
            setDeadbolt(cursor.getInt(cursor.getColumnIndex(COLUMN_DEADBOLT)) == 1);
            setRtcResetRequired(cursor.getInt(cursor.getColumnIndex(COLUMN_RTC_RESET)) == 1);
        }
        if (version >= 2) {
            // Version 2 fields are assigned directly because they have no setters. They are read
            // by column name through CursorFieldReader, and capabilityBits passes null as its
            // default.
            capabilityReferenceId = CursorFieldReader.getIntegerOrNull(cursor, COLUMN_CAPABILITY_REFERENCE_ID);
            capabilityBits = CursorFieldReader.getStringOrDefault(cursor, COLUMN_CAPABILITY_BITS, null);
            capabilityFlags = CursorFieldReader.getIntegerOrNull(cursor, COLUMN_CAPABILITY_FLAGS);
            iBeaconEnabled = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_I_BEACON_ENABLED);
            oneWayRmsEnabled = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_ONE_WAY_RMS_ENABLED);
            oneWayRmsEncryptionEnabled = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_ONE_WAY_RMS_ENCRYPTION_ENABLED);
            oplEnabled = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_OPL_ENABLED);
            productCode = CursorFieldReader.getIntegerOrNull(cursor, COLUMN_PRODUCT_CODE);
            supportsMode4 = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_SUPPORTS_MODE_4);
            supportsMode6 = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_SUPPORTS_MODE_6);
            supportsMode7 = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_SUPPORTS_MODE_7);
            supportsMode8 = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_SUPPORTS_MODE_8);
            twoWayRmsEnabled = CursorFieldReader.getBooleanOrNull(cursor, COLUMN_TWO_WAY_RMS_ENABLED);
        }
    }

    @Override
    public final String[] getKeyColumns() {
        // Returns the row id as text in a one-element array: rowId 42 gives {"42"}. While rowId is
        // null, String.valueOf yields the text "null".
        return new String[] { String.valueOf(rowId) };
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        final int version = getSchemaVersion();
        // The id column is never put, so an insert gets its id from AUTOINCREMENT, and the same
        // ContentValues carries every other column of both versions.
        if (version >= 1) {
            ContentValuesHelper.putString(cv, COLUMN_MAC, getMac());
            ContentValuesHelper.putString(cv, COLUMN_SCAN_ID, getScanId());
            ContentValuesHelper.putInteger(cv, COLUMN_RSSI, getRssi());
            ContentValuesHelper.putBlob(cv, COLUMN_BEACON_DATA, getBeaconData());
            ContentValuesHelper.putLong(cv, COLUMN_SERIAL_NUMBER, getSerialNumber());
            ContentValuesHelper.putLong(cv, COLUMN_SYSTEM_CODE, getSystemCode());
            // isFullBeacon, isBackground and isPhoneLocked are reduced to 1 or 0 here, with null
            // counting as 0. A record whose isFullBeacon was never set is therefore stored as 0,
            // and readFrom returns it as false.
            ContentValuesHelper.putInteger(cv, COLUMN_IS_FULL_BEACON, (getIsFullBeacon() != null && getIsFullBeacon()) ? 1 : 0);
            ContentValuesHelper.putLong(cv, COLUMN_TIMESTAMP, getTimestamp());
            ContentValuesHelper.putInteger(cv, COLUMN_IS_BACKGROUND, (getIsBackground() != null && getIsBackground()) ? 1 : 0);
            ContentValuesHelper.putInteger(cv, COLUMN_IS_PHONE_LOCKED, (getIsPhoneLocked() != null && getIsPhoneLocked()) ? 1 : 0);
            ContentValuesHelper.putString(cv, COLUMN_FRAMEWORK_VERSION, getFrameworkVersion());
            ContentValuesHelper.putString(cv, COLUMN_OS_VERSION, getOsVersion());
            ContentValuesHelper.putString(cv, COLUMN_OS_PLATFORM, getOsPlatform());
            ContentValuesHelper.putInteger(cv, COLUMN_BATTERY_CAPACITY, getBatteryCapacity());
            ContentValuesHelper.putInteger(cv, COLUMN_EVENT_COUNTER, getEventCounter());
            ContentValuesHelper.putBlob(cv, COLUMN_EVENT_DATA, getEventData());
            // The door, deadbolt and RTC flags, like every version 2 flag, go through putBoolean
            // rather than the explicit 1 or 0 used above.
            ContentValuesHelper.putBoolean(cv, COLUMN_DOOR_UNLOCKED, getDoorUnlocked());
            ContentValuesHelper.putBoolean(cv, COLUMN_DOOR_OPEN, getDoorOpen());
            ContentValuesHelper.putBoolean(cv, COLUMN_DEADBOLT, getDeadbolt());
            ContentValuesHelper.putBoolean(cv, COLUMN_RTC_RESET, getRtcResetRequired());
        }
        if (version >= 2) {
            // The fields are written directly. On a record made with the no-argument constructor
            // they remain null unless readFrom has run, since nothing else assigns them.
            ContentValuesHelper.putInteger(cv, COLUMN_CAPABILITY_REFERENCE_ID, capabilityReferenceId);
            ContentValuesHelper.putString(cv, COLUMN_CAPABILITY_BITS, capabilityBits);
            ContentValuesHelper.putInteger(cv, COLUMN_CAPABILITY_FLAGS, capabilityFlags);
            ContentValuesHelper.putBoolean(cv, COLUMN_I_BEACON_ENABLED, iBeaconEnabled);
            ContentValuesHelper.putBoolean(cv, COLUMN_ONE_WAY_RMS_ENABLED, oneWayRmsEnabled);
            ContentValuesHelper.putBoolean(cv, COLUMN_ONE_WAY_RMS_ENCRYPTION_ENABLED, oneWayRmsEncryptionEnabled);
            ContentValuesHelper.putBoolean(cv, COLUMN_OPL_ENABLED, oplEnabled);
            ContentValuesHelper.putInteger(cv, COLUMN_PRODUCT_CODE, productCode);
            ContentValuesHelper.putBoolean(cv, COLUMN_SUPPORTS_MODE_4, supportsMode4);
            ContentValuesHelper.putBoolean(cv, COLUMN_SUPPORTS_MODE_6, supportsMode6);
            ContentValuesHelper.putBoolean(cv, COLUMN_SUPPORTS_MODE_7, supportsMode7);
            ContentValuesHelper.putBoolean(cv, COLUMN_SUPPORTS_MODE_8, supportsMode8);
            ContentValuesHelper.putBoolean(cv, COLUMN_TWO_WAY_RMS_ENABLED, twoWayRmsEnabled);
        }
        return cv;
    }

    // Columns added to tr_beacon in schema version 2.
    public static ArrayList getVersion2Columns() {
        // Each entry is one MigrationBuilder.addColumn step for the existing tr_beacon table, 13
        // in all, in the same order as the version 2 block of buildColumnMap. The raw ArrayList
        // gives callers untyped elements.
        ArrayList columns = new ArrayList();
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_CAPABILITY_REFERENCE_ID, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_CAPABILITY_BITS, "TEXT"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_CAPABILITY_FLAGS, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_I_BEACON_ENABLED, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_ONE_WAY_RMS_ENABLED, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_ONE_WAY_RMS_ENCRYPTION_ENABLED, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_OPL_ENABLED, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_PRODUCT_CODE, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_SUPPORTS_MODE_4, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_SUPPORTS_MODE_6, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_SUPPORTS_MODE_7, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_SUPPORTS_MODE_8, "INTEGER(4)"));
        columns.add(MigrationBuilder.addColumn("tr_beacon", COLUMN_TWO_WAY_RMS_ENABLED, "INTEGER(4)"));
        return columns;
    }

    // Rebuilds tr_beacon with the version 1 columns and copies the old rows into it.
    public static ArrayList getMigrationSteps() {
        // The order of the four steps matters. The rename frees the name tr_beacon before
        // createTable uses it, and the copy reads from tr_beacon_old_v2, so it must come before
        // the drop.
        ArrayList steps = new ArrayList();
        steps.add(MigrationBuilder.renameTable("tr_beacon", "tr_beacon_old_v2"));
        steps.add(MigrationBuilder.createTable("tr_beacon", buildColumnMap(1), null));
        // copyColumns receives the 21 entries returned by getColumnTypes(1).
        steps.add(MigrationBuilder.copyColumns("tr_beacon_old_v2", "tr_beacon", getColumnTypes(1)));
        steps.add(MigrationBuilder.dropTable("tr_beacon_old_v2"));
        return steps;
    }

    @Override
    public final String getWhereClause() {
        return null;
    }
    @Override
    public String[] getColumnNames() {
        // Returns the 34 type strings of buildColumnMap(2), in the same order as the names from
        // getValueColumns.
        return getColumnTypes(2);
    }


    /**
     * Builds a TRBeacon, passing each nullable field through a ValueDefaults helper chosen by its
     * type, and rowId becomes beaconId. Only the fields set below are carried over, so battery,
     * event, door, deadbolt and RTC values, and every version 2 field except capabilityBits, are
     * left out of the result.
     */
    public TRBeacon toTRBeacon()
    {
        TRBeacon beacon = new TRBeacon();
        beacon.beaconId = ValueDefaults.longOrZero(rowId);
        beacon.scanId = ValueDefaults.stringOrEmpty(scanId);
        beacon.mac = ValueDefaults.stringOrEmpty(mac);
        beacon.rssi = ValueDefaults.intOrZero(rssi);
        beacon.beaconData = ValueDefaults.bytesOrEmpty(beaconData);
        beacon.serialNumber = ValueDefaults.longOrZero(serialNumber);
        beacon.systemCode = ValueDefaults.longOrZero(systemCode);
        beacon.fullBeacon = ValueDefaults.booleanOrFalse(isFullBeacon);
        beacon.timestamp = ValueDefaults.longOrZero(timestamp);
        beacon.appBackgrounded = ValueDefaults.booleanOrFalse(isBackground);
        beacon.phoneLocked = ValueDefaults.booleanOrFalse(isPhoneLocked);
        beacon.frameworkVersion = ValueDefaults.stringOrEmpty(frameworkVersion);
        beacon.osVersion = ValueDefaults.stringOrEmpty(osVersion);
        beacon.platform = ValueDefaults.stringOrEmpty(osPlatform);
        beacon.capabilityBits = ValueDefaults.stringOrEmpty(capabilityBits);
        return beacon;
    }

    /**
     * These JSON key names are used only by toJsonObject. They differ from the column names, so
     * one value has one name in tr_beacon and another in the JSON.
     */
    private static final String JSON_SERIAL_NUMBER = "SerialNumber";
    private static final String JSON_RSSI = "RSSI";
    private static final String JSON_MAC_ADDRESS = "MACAddress";
    private static final String JSON_LAST_UPDATE = "LastUpdate";
    private static final String JSON_SYSTEM_CODE = "SystemCode";
    private static final String JSON_BATTERY_CAPACITY = "BatteryCapacity";
    private static final String JSON_EVENT_COUNTER = "EventCounter";
    private static final String JSON_EVENT_DATA = "EventData";
    private static final String JSON_DOOR_UNLOCKED = "DoorUnlocked";
    private static final String JSON_DOOR_OPEN = "DoorOpen";
    private static final String JSON_DEADBOLT = "Deadbolt";
    private static final String JSON_RTC_RESET_REQUIRED = "RTCResetRequired";
    private static final String JSON_SCAN_ID = "ScanID";
    private static final String JSON_IS_FULL_BEACON = "IsFullBeacon";
    private static final String JSON_IS_APP_BACKGROUNDED = "IsAppBackgrounded";
    private static final String JSON_IS_PHONE_LOCKED = "IsPhoneLocked";
    private static final String JSON_FRAMEWORK_VERSION = "FrameworkVersion";
    private static final String JSON_OS_VERSION = "OSVersion";
    private static final String JSON_PLATFORM = "Platform";

    @Override
    public final JSONObject toJsonObject() {
        // Writes only version 1 data and leaves out rowId and beaconData. The timestamp, system
        // code and event data are first turned into strings by DateUtil, ByteStringUtil and
        // TextUtils2; the other values are passed as their boxed objects.
        final JSONObject obj = new JSONObject();
        JsonUtils.putJsonField(obj, JSON_SERIAL_NUMBER, getSerialNumber());
        JsonUtils.putJsonField(obj, JSON_RSSI, getRssi());
        JsonUtils.putJsonField(obj, JSON_MAC_ADDRESS, getMac());
        JsonUtils.putJsonField(obj, JSON_LAST_UPDATE, DateUtil.formatUtcMillis(getTimestamp()));
        JsonUtils.putJsonField(obj, JSON_SYSTEM_CODE, ByteStringUtil.toHexId(getSystemCode()));
        JsonUtils.putJsonField(obj, JSON_BATTERY_CAPACITY, getBatteryCapacity());
        JsonUtils.putJsonField(obj, JSON_EVENT_COUNTER, getEventCounter());
        JsonUtils.putJsonField(obj, JSON_EVENT_DATA, TextUtils2.toHex(getEventData()));
        JsonUtils.putJsonField(obj, JSON_DOOR_UNLOCKED, getDoorUnlocked());
        JsonUtils.putJsonField(obj, JSON_DOOR_OPEN, getDoorOpen());
        JsonUtils.putJsonField(obj, JSON_DEADBOLT, getDeadbolt());
        JsonUtils.putJsonField(obj, JSON_RTC_RESET_REQUIRED, getRtcResetRequired());
        JsonUtils.putJsonField(obj, JSON_SCAN_ID, getScanId());
        JsonUtils.putJsonField(obj, JSON_IS_FULL_BEACON, getIsFullBeacon());
        JsonUtils.putJsonField(obj, JSON_IS_APP_BACKGROUNDED, getIsBackground());
        JsonUtils.putJsonField(obj, JSON_IS_PHONE_LOCKED, getIsPhoneLocked());
        JsonUtils.putJsonField(obj, JSON_FRAMEWORK_VERSION, getFrameworkVersion());
        JsonUtils.putJsonField(obj, JSON_OS_VERSION, getOsVersion());
        JsonUtils.putJsonField(obj, JSON_PLATFORM, getOsPlatform());
        return obj;
    }
}
