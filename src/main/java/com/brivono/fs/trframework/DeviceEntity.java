/*
 * Persists one device's configuration as a row of a SQLite table and as JSON. The columns for each
 * schema version are defined once in an ordered type map, and table creation, migrations, column
 * names and column specs are all built from it. toContentValues and readFrom map the same columns
 * by name and are gated on getSchemaVersion, which is fixed at 2, so both column groups are used.
 * Static factories build instances from a broker config, a firmware config or an install request,
 * each setting a different subset of fields. fromBrokerConfig also records in fieldList which JSON
 * keys it filled, and fills the in-memory timedAccesses list, which toContentValues does not
 * write.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
class DeviceEntity implements DbRecord, JsonParcelable {

    /**
     * Every row of this type lives in this table; the migrations rename, recreate or alter it in
     * place.
     */
    private static final String TABLE = "tr_device_entity";
    /**
     * getMigrationSql moves the existing table to this temporary name while a fresh one is built,
     * then drops it at the end.
     */
    private static final String TABLE_V2 = "tr_device_entity_old_v2";

    /**
     * No factory sets this; it is the AUTOINCREMENT primary key and arrives through readFrom.
     */
    private Long id;
    private Long ownerId;
    private Long serialNumber;
    private Long systemCode;
    private Long deviceNameId;
    private Integer beaconPeriodMs;
    private Integer beaconTxPower;
    private String replacementReason;
    private String firmwareSetVersion;
    private String fieldList;
    private String eventDataEnabled;
    private Boolean ibeaconEnabled;
    private String ibeaconUuid;
    private Integer ibeaconMajor;
    private Integer ibeaconMinor;
    /**
     * Kept as a Byte but stored in an INTEGER(4) column and read back with getByteOrNull.
     */
    private Byte ibeaconPower;
    private String ibeaconMac;
    private String macAddress;
    private Long upi;

    /// v2 properties
    private String accessCode;
    /**
     * Stored as INTEGER(4) but read back through getBooleanOrNull, as timedAccessEnabled and
     * ibeaconEnabled are.
     */
    private Boolean accessCodeRequired;
    /**
     * Raw bytes, kept in a BLOB column and not converted to text.
     */
    private byte[] batteryStatus;
    private Integer burstModeDuration;
    private Integer burstModeRate;
    private Integer burstModeTxPower;
    private Integer familyCode;
    private Integer productCode;
    private Integer lowPowerRate;
    private Integer lowPowerModeTxPower;
    private String moduleCode;
    private Integer normalModeRate;
    private Integer normalModeTxPower;
    private Boolean timedAccessEnabled;

    // non db properties
    final ArrayList<AuditEncoder> timedAccesses = new ArrayList<>();

    /**
     * Leaves every field null and timedAccesses empty; the static factories fill the subsets they
     * need.
     */
    public DeviceEntity() {
    }

    /**
     * Returns statements that rebuild the table with only the version 1 columns. Run on a version
     * 2 table, they drop the 14 version 2 columns and keep the data of the other 19. The
     * statements must run in list order: the rename frees the name for the new table, and the old
     * table can only be dropped after its rows are copied.
     */
    public static ArrayList<String> getMigrationSql() {
        ArrayList<String> commands = new ArrayList<>();
        // rebuild the table with the version 1 columns
        commands.add(MigrationBuilder.renameTable(TABLE, TABLE_V2));
        commands.add(MigrationBuilder.createTable(TABLE, getColumnTypes(1), null));
        // Only the version 1 column names are copied, because those are the ones both tables
        // share.
        commands.add(MigrationBuilder.copyTable(TABLE_V2, TABLE, getColumnNamesOf(1)));
        commands.add(MigrationBuilder.dropTable(TABLE_V2));
        return commands;
    }

    /**
     * Specs come from the same ordered map as the names, so the two lists cannot drift apart.
     */
    private static String[] getColumnSpec(int schemaVersion) {
        return MigrationBuilder.columnSpecs(getColumnTypes(schemaVersion));
    }

    /**
     * Versions are cumulative. Version 1 gives 19 columns, version 2 adds 14 more for a total of
     * 33, and anything below 1 gives an empty map. LinkedHashMap keeps insertion order, so created
     * tables and copied column lists follow the order written here.
     */
    private static Map<String, String> getColumnTypes(int schemaVersion) {
        Map<String, String> map = new LinkedHashMap<>();

        if (schemaVersion >= 1) {
            map.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
            map.put("owner_id", "INTEGER(8)");
            map.put("serial_number", "INTEGER(8)");
            map.put("system_code", "INTEGER(8)");
            map.put("device_name_id", "INTEGER(8)");
            map.put("beacon_period_ms", "INTEGER(4)");
            map.put("beacon_tx_power", "INTEGER(4)");
            map.put("replacement_reason", "TEXT");
            map.put("firmware_set_version", "TEXT");
            map.put("field_list", "TEXT");
            map.put("event_data_enabled", "TEXT");
            map.put("ibeacon_enabled", "INTEGER(1)");
            map.put("ibeacon_uuid", "TEXT");
            map.put("ibeacon_major", "INTEGER(4)");
            map.put("ibeacon_minor", "INTEGER(4)");
            map.put("ibeacon_power", "INTEGER(4)");
            map.put("ibeacon_mac", "TEXT");
            map.put("mac_address", "TEXT");
            map.put("upi", "INTEGER(8)");
        }

        // These types must match the ones getAccessMigrationSql adds, or an upgraded table and a
        // freshly created one would differ.
        if (schemaVersion >= 2) {
            map.put("access_code", "TEXT");
            map.put("access_code_required", "INTEGER(4)");
            map.put("battery_status", "BLOB");
            map.put("burst_mode_duration", "INTEGER(4)");
            map.put("burst_mode_rate", "INTEGER(4)");
            map.put("burst_mode_tx_power", "INTEGER(4)");
            map.put("family_code", "INTEGER(4)");
            map.put("product_code", "INTEGER(4)");
            map.put("low_power_rate", "INTEGER(4)");
            map.put("low_power_mode_tx_power", "INTEGER(4)");
            map.put("module_code", "TEXT");
            map.put("normal_mode_rate", "INTEGER(4)");
            map.put("normal_mode_tx_power", "INTEGER(4)");
            map.put("timed_access_enabled", "INTEGER(4)");
        }

        return map;
    }

    /**
     * Upgrades a version 1 table in place by adding each of the 14 version 2 columns with its
     * type. Unlike getMigrationSql, this keeps every existing column and its data.
     */
    public static ArrayList<String> getAccessMigrationSql() {
        final String t = TABLE;
        ArrayList<String> commands = new ArrayList<>();

        // add the version 2 columns
        commands.add(MigrationBuilder.addColumn(t, "access_code", "TEXT"));
        commands.add(MigrationBuilder.addColumn(t, "access_code_required", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "battery_status", "BLOB"));
        commands.add(MigrationBuilder.addColumn(t, "burst_mode_duration", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "burst_mode_rate", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "burst_mode_tx_power", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "family_code", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "product_code", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "low_power_rate", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "low_power_mode_tx_power", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "module_code", "TEXT"));
        commands.add(MigrationBuilder.addColumn(t, "normal_mode_rate", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "normal_mode_tx_power", "INTEGER(4)"));
        commands.add(MigrationBuilder.addColumn(t, "timed_access_enabled", "INTEGER(4)"));
        return commands;
    }

    /**
     * Both toContentValues and readFrom compare against this value. Lowering it would make both
     * skip the version 2 columns.
     */
    public final int getSchemaVersion() {
        return 2;
    }

    @Override
    public final String getTableName() {
        return TABLE;
    }


    @Override
    public final String getWhereClause() {
        return null;
    }

    /**
     * Writes every column by name, including id, so a null id reaches ContentValuesHelper like any
     * other value. The version 1 values go through the getters; the version 2 fields have no
     * getters and are read directly.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        final int v = getSchemaVersion();

        if (v >= 1) {
            ContentValuesHelper.putObject(values, "id", getId());
            ContentValuesHelper.putObject(values, "owner_id", getOwnerId());
            ContentValuesHelper.putObject(values, "serial_number", getSerialNumber());
            ContentValuesHelper.putObject(values, "system_code", getSystemCode());
            ContentValuesHelper.putObject(values, "device_name_id", getDeviceNameId());
            ContentValuesHelper.putObject(values, "beacon_period_ms", getBeaconPeriodMs());
            ContentValuesHelper.putObject(values, "beacon_tx_power", getBeaconTxPower());
            ContentValuesHelper.putObject(values, "replacement_reason", getReplacementReason());
            ContentValuesHelper.putObject(values, "firmware_set_version", getFirmwareSetVersion());
            ContentValuesHelper.putObject(values, "field_list", getFieldList());
            ContentValuesHelper.putObject(values, "event_data_enabled", getEventDataEnabled());
            ContentValuesHelper.putObject(values, "ibeacon_enabled", getIbeaconEnabled());
            ContentValuesHelper.putObject(values, "ibeacon_uuid", getIbeaconUuid());
            ContentValuesHelper.putObject(values, "ibeacon_major", getIbeaconMajor());
            ContentValuesHelper.putObject(values, "ibeacon_minor", getIbeaconMinor());
            ContentValuesHelper.putObject(values, "ibeacon_power", getIbeaconPower());
            ContentValuesHelper.putObject(values, "ibeacon_mac", getIbeaconMac());
            ContentValuesHelper.putObject(values, "mac_address", getMacAddress());
            ContentValuesHelper.putObject(values, "upi", getUpi());
        }

        if (v >= 2) {
            ContentValuesHelper.putObject(values, "access_code", accessCode);
            ContentValuesHelper.putObject(values, "access_code_required", accessCodeRequired);
            ContentValuesHelper.putObject(values, "battery_status", batteryStatus);
            ContentValuesHelper.putObject(values, "burst_mode_duration", burstModeDuration);
            ContentValuesHelper.putObject(values, "burst_mode_rate", burstModeRate);
            ContentValuesHelper.putObject(values, "burst_mode_tx_power", burstModeTxPower);
            ContentValuesHelper.putObject(values, "family_code", familyCode);
            ContentValuesHelper.putObject(values, "product_code", productCode);
            ContentValuesHelper.putObject(values, "low_power_rate", lowPowerRate);
            ContentValuesHelper.putObject(values, "low_power_mode_tx_power", lowPowerModeTxPower);
            ContentValuesHelper.putObject(values, "module_code", moduleCode);
            ContentValuesHelper.putObject(values, "normal_mode_rate", normalModeRate);
            ContentValuesHelper.putObject(values, "normal_mode_tx_power", normalModeTxPower);
            ContentValuesHelper.putObject(values, "timed_access_enabled", timedAccessEnabled);
        }
        return values;
    }

    @Override
    public final String getOrderBy() {
        return String.format("%s = ?", "id");
    }

    public Integer getBeaconPeriodMs() {
        return this.beaconPeriodMs;
    }

    /**
     * Returns the names of all 33 version 2 columns in map order, the same set toContentValues
     * writes.
     */
    @Override
    public String[] getColumnNames() {
        return getColumnNamesOf(2);
    }

    public Integer getBeaconTxPower() {
        return this.beaconTxPower;
    }

    public Long getDeviceNameId() {
        return this.deviceNameId;
    }

    public String getEventDataEnabled() {
        return this.eventDataEnabled;
    }

    public String getFieldList() {
        return this.fieldList;
    }

    public String getFirmwareSetVersion() {
        return this.firmwareSetVersion;
    }

    public Boolean getIbeaconEnabled() {
        return this.ibeaconEnabled;
    }

    public String getIbeaconMac() {
        return this.ibeaconMac;
    }

    public Integer getIbeaconMajor() {
        return this.ibeaconMajor;
    }

    public Integer getIbeaconMinor() {
        return this.ibeaconMinor;
    }

    public Byte getIbeaconPower() {
        return this.ibeaconPower;
    }

    public String getIbeaconUuid() {
        return this.ibeaconUuid;
    }

    public Long getId() {
        return this.id;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public Long getOwnerId() {
        return this.ownerId;
    }

    public String getReplacementReason() {
        return this.replacementReason;
    }

    public Long getSerialNumber() {
        return this.serialNumber;
    }

    public Long getSystemCode() {
        return this.systemCode;
    }

    public Long getUpi() {
        return this.upi;
    }

    /**
     * Serializes only the version 1 data and leaves out id, using the key names that
     * fromBrokerConfig lists in fieldList. systemCode is written as 8-digit hex through
     * TextUtils2.formatHexLong. The iBeacon major and minor values go through TextUtils2.formatHex
     * with width 4; all other values are passed as they are.
     */
    @Override
    public final JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "OwnerID", getOwnerId());
        JsonUtils.putValue(json, "SerialNumber", getSerialNumber());
        // fromBrokerConfig leaves systemCode null; in that case the SystemCode key is omitted
        // rather than formatted.
        if (systemCode != null) {
            JsonUtils.putValue(json, "SystemCode", TextUtils2.formatHexLong(systemCode, 8));
        }
        JsonUtils.putValue(json, "DeviceName_ID", getDeviceNameId());
        JsonUtils.putValue(json, "BeaconPeriodMs", getBeaconPeriodMs());
        JsonUtils.putValue(json, "BeaconTransmitPowerPercentage", getBeaconTxPower());
        JsonUtils.putValue(json, "ReplacementReason", getReplacementReason());
        JsonUtils.putValue(json, "Version", this.firmwareSetVersion);
        JsonUtils.putValue(json, "FieldList", getFieldList());
        JsonUtils.putValue(json, "EventDataEnabled", getEventDataEnabled());
        JsonUtils.putValue(json, "iBeaconEnabled", getIbeaconEnabled());
        JsonUtils.putValue(json, "iBeaconUUID", getIbeaconUuid());
        JsonUtils.putValue(json, "iBeaconMajorVer", TextUtils2.formatHex(this.ibeaconMajor, 4));
        JsonUtils.putValue(json, "iBeaconMinorVer", TextUtils2.formatHex(this.ibeaconMinor, 4));
        JsonUtils.putValue(json, "iBeaconPower", getIbeaconPower());
        JsonUtils.putValue(json, "iBeaconMac", getIbeaconMac());
        JsonUtils.putValue(json, "MACAddress", getMacAddress());
        JsonUtils.putValue(json, "UPI", getUpi());
        return json;
    }

    /**
     * For example, id 5, serialNumber 1234 and systemCode 255 give "id: 5, serialNumber: 1234,
     * systemCode: FF". Locale.US keeps the digits ASCII whatever the device locale. If formatting
     * throws, the default Object text is returned instead.
     */
    @Override
    public String toString() {
        try {
            return String.format(Locale.US, "id: %d, serialNumber: %d, systemCode: %X", id, serialNumber, systemCode);
        }
        catch (Exception ex) {
            return super.toString();
        }
    }

    private static String[] getColumnNamesOf(int schemaVersion) {
        return MigrationBuilder.columnNames(getColumnTypes(schemaVersion));
    }

    /**
     * Fills every column-backed field from the cursor's current row by column name, so the column
     * order in the query does not matter. Because both version branches run, all 33 columns are
     * expected in the row. timedAccesses is left untouched.
     */
    @Override
    public void readFrom(Cursor cursor) {
        final int v = getSchemaVersion();

        if (v >= 1) {
            this.id = CursorFieldReader.getLongOrNull(cursor, "id");
            this.ownerId = CursorFieldReader.getLongOrNull(cursor, "owner_id");
            this.serialNumber = CursorFieldReader.getLongOrNull(cursor, "serial_number");
            this.systemCode = CursorFieldReader.getLongOrNull(cursor, "system_code");
            this.deviceNameId = CursorFieldReader.getLongOrNull(cursor, "device_name_id");
            this.beaconPeriodMs = CursorFieldReader.getIntegerOrNull(cursor, "beacon_period_ms");
            this.beaconTxPower = CursorFieldReader.getIntegerOrNull(cursor, "beacon_tx_power");
            this.replacementReason = CursorFieldReader.getString(cursor, "replacement_reason");
            this.firmwareSetVersion = CursorFieldReader.getString(cursor, "firmware_set_version");
            this.fieldList = CursorFieldReader.getString(cursor, "field_list");
            this.eventDataEnabled = CursorFieldReader.getString(cursor, "event_data_enabled");
            this.ibeaconEnabled = CursorFieldReader.getBooleanOrNull(cursor, "ibeacon_enabled");
            this.ibeaconUuid = CursorFieldReader.getString(cursor, "ibeacon_uuid");
            this.ibeaconMajor = CursorFieldReader.getIntegerOrNull(cursor, "ibeacon_major");
            this.ibeaconMinor = CursorFieldReader.getIntegerOrNull(cursor, "ibeacon_minor");
            this.ibeaconPower = CursorFieldReader.getByteOrNull(cursor, "ibeacon_power");
            this.ibeaconMac = CursorFieldReader.getString(cursor, "ibeacon_mac");
            this.macAddress = CursorFieldReader.getString(cursor, "mac_address");
            this.upi = CursorFieldReader.getLongOrNull(cursor, "upi");
        }

        if (v >= 2) {
            this.accessCode = CursorFieldReader.getString(cursor, "access_code");
            this.accessCodeRequired = CursorFieldReader.getBooleanOrNull(cursor, "access_code_required");
            this.batteryStatus = CursorFieldReader.getBlob(cursor, "battery_status");
            this.burstModeDuration = CursorFieldReader.getIntegerOrNull(cursor, "burst_mode_duration");
            this.burstModeRate = CursorFieldReader.getIntegerOrNull(cursor, "burst_mode_rate");
            this.burstModeTxPower = CursorFieldReader.getIntegerOrNull(cursor, "burst_mode_tx_power");
            this.familyCode = CursorFieldReader.getIntegerOrNull(cursor, "family_code");
            this.productCode = CursorFieldReader.getIntegerOrNull(cursor, "product_code");
            this.lowPowerRate = CursorFieldReader.getIntegerOrNull(cursor, "low_power_rate");
            this.lowPowerModeTxPower = CursorFieldReader.getIntegerOrNull(cursor, "low_power_mode_tx_power");
            this.moduleCode = CursorFieldReader.getString(cursor, "module_code");
            this.normalModeRate = CursorFieldReader.getIntegerOrNull(cursor, "normal_mode_rate");
            this.normalModeTxPower = CursorFieldReader.getIntegerOrNull(cursor, "normal_mode_tx_power");
            this.timedAccessEnabled = CursorFieldReader.getBooleanOrNull(cursor, "timed_access_enabled");
        }
    }

    /**
     * Built from the same version 2 map as getColumnNames, so both cover the same 33 columns in
     * the same order.
     */
    @Override
    public String[] getValueColumns() {
        return getColumnSpec(2);
    }

    /**
     * Builds a partial entity for a firmware update. Only the serial number and the firmware
     * summary are set, and fieldList names just "Version", the JSON key that summary is written
     * under.
     */
    public static DeviceEntity fromFirmwareConfig(TRBrokerConfig config) {
        DeviceEntity entity = new DeviceEntity();
        entity.serialNumber = config.serialNumber;
        entity.firmwareSetVersion = config.getFirmwareVersionSummary();
        entity.fieldList = "Version";
        return entity;
    }

    /**
     * Returns the id value as text, not a column name. String.valueOf turns a null id into the
     * string "null".
     */
    @Override
    public final String[] getKeyColumns() {
        return new String[]{String.valueOf(getId())};
    }

    /**
     * fieldList collects, in order, the JSON keys whose values this method fills, joined with
     * commas. With iBeacon unsupported it ends up
     * "BeaconPeriodMs,BeaconTransmitPowerPercentage,Version". The version 2 fields and
     * timedAccesses are copied whether or not iBeacon is supported. They are not listed, since
     * toJsonObject does not emit them.
     */
    public static DeviceEntity fromBrokerConfig(TRBrokerConfig config) {
        ArrayList<String> fields = new ArrayList<>();
        DeviceEntity d = new DeviceEntity();
        // always set
        d.upi = config.upi;
        // Left null so that toJsonObject omits SystemCode.
        d.systemCode = null;
        d.serialNumber = config.serialNumber;
        d.beaconPeriodMs = config.getAdvertisingInterval();
        d.beaconTxPower = config.beaconTxPower;
        fields.add("BeaconPeriodMs");
        fields.add("BeaconTransmitPowerPercentage");

        // iBeacon properties, only when supported
        if (config.isIBeaconIsSupported()) {
            // Encryption takes precedence: an encrypted device is reported as "Encrypted" even if
            // events are also enabled. Otherwise the event flag picks "Enabled" or "Disabled".
            if (config.isRmsEncryptionEnabled()) {
                d.eventDataEnabled = "Encrypted";
            }
            else {
                d.eventDataEnabled = config.isRmsEventEnabled() ? "Enabled" : "Disabled";
            }
            d.ibeaconEnabled = config.isIBeaconEnabled();
            // The UUID and MAC are stored as hex text made by TextUtils2.toHex, not as raw bytes.
            d.ibeaconUuid = TextUtils2.toHex(config.iBeaconUuid);
            d.ibeaconMajor = config.iBeaconMajor;
            d.ibeaconMinor = config.iBeaconMinor;
            d.ibeaconPower = config.iBeaconPower;
            d.ibeaconMac = TextUtils2.toHex(config.iBeaconMac);
            fields.add("EventDataEnabled");
            fields.add("iBeaconEnabled");
            fields.add("iBeaconUUID");
            fields.add("iBeaconPower");
            fields.add("iBeaconMajorVer");
            fields.add("iBeaconMinorVer");
            fields.add("iBeaconMac");
        }

        // v2
        d.accessCode = config.accessCode;
        d.accessCodeRequired = config.isAccessCodeRequired();
        d.batteryStatus = config.batteryStatus;
        d.burstModeDuration = config.burstModeDuration;
        d.burstModeRate = config.burstModeRate;
        d.burstModeTxPower = config.burstModeTxPower;
        d.familyCode = config.familyCode;
        d.productCode = config.productCode;
        d.lowPowerRate = config.lowPowerRate;
        d.lowPowerModeTxPower = config.lowPowerModeTxPower;
        d.moduleCode = config.moduleCode;
        d.normalModeRate = config.normalModeRate;
        d.normalModeTxPower = config.normalModeTxPower;
        d.timedAccessEnabled = config.isTimedAccessEnabled();
        d.timedAccesses.clear();

        // Copies each timed access into a new AuditEncoder. timeSlot is the entry's position in
        // config order, read from the list size before the add, so the first entry gets 0 and the
        // third gets 2. deviceRowId takes d.id, which this method never sets.
        for (DKTimedAccess t : (ArrayList<DKTimedAccess>) config.timedAccesses) {
            AuditEncoder p = new AuditEncoder();
            p.startTime = t.startTime;
            p.endTime = t.endTime;
            p.sundayEnabled = t.sundayEnabled;
            p.mondayEnabled = t.mondayEnabled;
            p.tuesdayEnabled = t.tuesdayEnabled;
            p.wednesdayEnabled = t.wednesdayEnabled;
            p.thursdayEnabled = t.thursdayEnabled;
            p.fridayEnabled = t.fridayEnabled;
            p.saturdayEnabled = t.saturdayEnabled;
            p.timeSlot = d.timedAccesses.size();
            p.deviceRowId = d.id;
            d.timedAccesses.add(p);
        }

        // Version is always the last key, after the optional iBeacon keys.
        d.firmwareSetVersion = config.getFirmwareVersionSummary();
        fields.add("Version");
        d.fieldList = TextUtils2.joinList(fields, ",");
        return d;
    }


    /**
     * Builds the entity for an install. The owner, serial number, UPI, firmware summary and beacon
     * settings come from the request and its broker config. request.owner must be non-null because
     * its id is read. deviceNameId stays null unless a device name was given. fieldList, the
     * iBeacon fields and the version 2 fields are left null.
     */
    public static DeviceEntity fromInstallRequest(TRDeviceInstallRequest request) {
        TRBrokerConfig config = request.brokerConfig;
        DeviceEntity d = new DeviceEntity();
        d.serialNumber = config.serialNumber;
        d.ownerId = request.owner.getId();
        d.deviceNameId = null;
        d.replacementReason = request.replacementReason;
        if (request.deviceName != null) {
            d.deviceNameId = request.deviceName.getDeviceNameId();
        }
        d.upi = config.upi;
        d.firmwareSetVersion = config.getFirmwareVersionSummary();
        d.beaconPeriodMs = config.getAdvertisingInterval();
        d.beaconTxPower = config.beaconTxPower;
        return d;
    }
}
