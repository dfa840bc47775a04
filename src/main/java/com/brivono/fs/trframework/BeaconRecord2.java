/*
 * Maps one row of the tr_device_name table to a mutable object and back. readFrom fills the fields
 * from a Cursor positioned on a row, toContentValues turns them into column/value pairs, and
 * fillFromJson fills them from a JSONObject. Column names come from the nested DeviceNameColumns
 * constants, and getColumnNames and getValueColumns list those names and their SQL types in
 * matching order. Every field is a boxed type or an array, so null stands for a value not yet set.
 * fillFromJson never sets the record id, which comes only from the cursor or setId.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

import org.json.JSONObject;

/**
 * A beacon device name record stored in the tr_device_name table.
 */
class BeaconRecord2 implements DbRecord, JsonParcelable
{
    /**
     * Row id from the id column. fillFromJson leaves it untouched, so a record filled from JSON
     * keeps whatever id was set before, which is null on a new instance.
     */
    private Long recordId;
    private Long accessCategoryId;
    private Long ownerId;
    private Integer beaconPeriodMs;
    private Integer beaconTxPower;
    private String description;
    private String deviceName;
    private Long deviceNameId;
    private Double gpsLatitude;
    private Double gpsLongitude;
    /**
     * readFrom sets this to true only when the stored integer is exactly 1, so 2 reads as false.
     * toContentValues writes 1 only for Boolean.TRUE, so null is stored as 0.
     */
    private Boolean ibeaconEnabled;
    /**
     * Kept as the raw text of the EventDataEnabled key and the event_data_enabled TEXT column;
     * nothing here converts it to a boolean.
     */
    private String eventDataEnabled;
    /**
     * Raw bytes, filled from the hex text of the iBeaconUUID key and stored in a BLOB column. The
     * getter and setter pass the same array reference, with no copy.
     */
    private byte[] ibeaconUuid;
    private Integer ibeaconMajor;
    private Integer ibeaconMinor;
    /**
     * Signed byte. fillFromJson narrows the JSON integer to 8 bits, so values above 127 come out
     * negative.
     */
    private Byte ibeaconPower;

    public BeaconRecord2() {}

    @Override
    public final String getTableName() {
        return "tr_device_name";
    }
    @Override
    public final String getWhereClause() {
        return null;
    }
    @Override
    public final String[] getKeyColumns() {
        // Returns a one-element array holding the row id as text. String.valueOf takes the Long as
        // an Object, so a null id yields the four-letter text "null".
        return new String[] { String.valueOf(this.getId()) };
    }
    @Override
    public final String getOrderBy() {
        // Produces the text "id = ?" from the ID column constant, a clause with one positional
        // placeholder.
        return String.format("%s = ?", BeaconRecord2.DeviceNameColumns.ID);
    }

    /**
     * Reads every column by name, so the cursor's projection must include all sixteen names from
     * getColumnNames; Cursor.getColumnIndex returns -1 for a name that is absent. The ids and the
     * iBeacon power go through helper readers. The ints, doubles, strings and blob are read
     * straight from the cursor, so the int, double and Boolean fields are always non-null after
     * this call.
     */
    @Override
    public void readFrom(Cursor reader) {
        // ID
        this.setId(
            CursorUtils.getLongColumn(
            reader,
            BeaconRecord2.DeviceNameColumns.ID));
        // Access Category ID
        this.setAccessCategoryId(
            CursorUtils.getLongColumn(
            reader,
            BeaconRecord2.DeviceNameColumns.ACCESS_CATEGORY_ID));
        // Owner ID
        this.setOwnerId(
            CursorUtils.getLongColumn(
            reader,
            BeaconRecord2.DeviceNameColumns.OWNER_ID));
        // Beacon Period MS
        this.setBeaconPeriodMs(
            reader.getInt(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.BEACON_PERIOD_MS)));
        // Beacon TX Power
        this.setBeaconTxPower(
            reader.getInt(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.BEACON_TX_POWER)));
        // Description
        this.setDescription(
            reader.getString(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.DESCRIPTION)));
        // Name
        this.setDeviceName(
            reader.getString(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.DEVICE_NAME)));
        // Device Name ID
        this.setDeviceNameId(CursorUtils.getLongColumn(
            reader,
            BeaconRecord2.DeviceNameColumns.DEVICE_NAME_ID));
        // GPS Latitude
        this.setGpsLatitude(
            reader.getDouble(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.GPS_LATITUDE)));
        // GPS Longitude
        this.setGpsLongitude(
            reader.getDouble(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.GPS_LONGITUDE)));
        // iBeacon Enabled
        this.setIbeaconEnabled(
            reader.getInt(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.IBEACON_ENABLED)) == 1);
        // Event Data Enabled
        this.setEventDataEnabled(
            reader.getString(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.EVENT_DATA_ENABLED)));
        // iBeacon UUID
        this.setIbeaconUuid(
            reader.getBlob(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.IBEACON_UUID)));
        // iBeacon Major Version
        this.setIbeaconMajor(
            reader.getInt(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.IBEACON_MAJOR)));
        // iBeacon Minor Version
        this.setIbeaconMinor(
            reader.getInt(
            reader.getColumnIndex(BeaconRecord2.DeviceNameColumns.IBEACON_MINOR)));
        // iBeacon Power
        this.setIbeaconPower(
            CursorFieldReader.getByteOrNull(
            reader,
            BeaconRecord2.DeviceNameColumns.IBEACON_POWER));
    }

    /**
     * Lists the sixteen column names in the same order as getValueColumns, so entry i of one array
     * pairs with entry i of the other. A new column must go into both arrays at the same position,
     * and also into readFrom and toContentValues.
     */
    @Override
    public String[] getColumnNames() {
        return new String[] {
            BeaconRecord2.DeviceNameColumns.ID,
            BeaconRecord2.DeviceNameColumns.ACCESS_CATEGORY_ID,
            BeaconRecord2.DeviceNameColumns.OWNER_ID,
            BeaconRecord2.DeviceNameColumns.BEACON_PERIOD_MS,
            BeaconRecord2.DeviceNameColumns.BEACON_TX_POWER,
            BeaconRecord2.DeviceNameColumns.DESCRIPTION,
            BeaconRecord2.DeviceNameColumns.DEVICE_NAME,
            BeaconRecord2.DeviceNameColumns.DEVICE_NAME_ID,
            BeaconRecord2.DeviceNameColumns.GPS_LATITUDE,
            BeaconRecord2.DeviceNameColumns.GPS_LONGITUDE,
            BeaconRecord2.DeviceNameColumns.IBEACON_ENABLED,
            BeaconRecord2.DeviceNameColumns.EVENT_DATA_ENABLED,
            BeaconRecord2.DeviceNameColumns.IBEACON_UUID,
            BeaconRecord2.DeviceNameColumns.IBEACON_MAJOR,
            BeaconRecord2.DeviceNameColumns.IBEACON_MINOR,
            BeaconRecord2.DeviceNameColumns.IBEACON_POWER
        };
    }

    @Override
    public String[] getValueColumns() {
        // SQL type declarations, index for index with getColumnNames. The id is the autoincrement
        // primary key, the other ids are INTEGER(8), the period, power and iBeacon values are
        // INTEGER(4), the enabled flag is INTEGER(1) and the UUID is a BLOB.
        return new String[] {
            "INTEGER PRIMARY KEY AUTOINCREMENT",
            "INTEGER(8)",
            "INTEGER(8)",
            "INTEGER(4)",
            "INTEGER(4)",
            "TEXT",
            "TEXT",
            "INTEGER(8)",
            "REAL",
            "REAL",
            "INTEGER(1)",
            "TEXT",
            "BLOB",
            "INTEGER(4)",
            "INTEGER(4)",
            "INTEGER(4)"
        };
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        ContentValuesHelper.putLong(values, BeaconRecord2.DeviceNameColumns.ID, this.getId());
        ContentValuesHelper.putLong(values, BeaconRecord2.DeviceNameColumns.ACCESS_CATEGORY_ID, this.getAccessCategoryId());
        ContentValuesHelper.putLong(values, BeaconRecord2.DeviceNameColumns.OWNER_ID, this.getOwnerId());
        ContentValuesHelper.putInteger(values, BeaconRecord2.DeviceNameColumns.BEACON_PERIOD_MS, this.getBeaconPeriodMs());
        ContentValuesHelper.putInteger(values, BeaconRecord2.DeviceNameColumns.BEACON_TX_POWER, this.getBeaconTxPower());
        ContentValuesHelper.putString(values, BeaconRecord2.DeviceNameColumns.DESCRIPTION, this.getDescription());
        ContentValuesHelper.putString(values, BeaconRecord2.DeviceNameColumns.DEVICE_NAME, this.getDeviceName());
        ContentValuesHelper.putLong(values, BeaconRecord2.DeviceNameColumns.DEVICE_NAME_ID, this.getDeviceNameId());
        ContentValuesHelper.putDouble(values, BeaconRecord2.DeviceNameColumns.GPS_LATITUDE, this.getGpsLatitude());
        ContentValuesHelper.putDouble(values, BeaconRecord2.DeviceNameColumns.GPS_LONGITUDE, this.getGpsLongitude());
        // Collapses the three-state Boolean to 0 or 1. Both null and false give 0, so a null flag
        // reads back as false after a round trip through readFrom.
        ContentValuesHelper.putInteger(values, BeaconRecord2.DeviceNameColumns.IBEACON_ENABLED, Boolean.TRUE.equals(this.getIbeaconEnabled()) ? 1 : 0);
        ContentValuesHelper.putString(values, BeaconRecord2.DeviceNameColumns.EVENT_DATA_ENABLED, this.getEventDataEnabled());
        // Stores the UUID bytes as held, with no hex encoding; hex text becomes bytes only in
        // fillFromJson.
        ContentValuesHelper.putBlob(values, BeaconRecord2.DeviceNameColumns.IBEACON_UUID, this.getIbeaconUuid());
        ContentValuesHelper.putInteger(values, BeaconRecord2.DeviceNameColumns.IBEACON_MAJOR, this.getIbeaconMajor());
        ContentValuesHelper.putInteger(values, BeaconRecord2.DeviceNameColumns.IBEACON_MINOR, this.getIbeaconMinor());
        // The iBeacon power goes in through the byte helper and comes back in readFrom through the
        // byte reader, although the declared column type is INTEGER(4).
        ContentValuesHelper.putByte(values, BeaconRecord2.DeviceNameColumns.IBEACON_POWER, this.getIbeaconPower());

        return values;
    }
    
    /**
     * Copies the JSON keys onto the fields one by one. The id is not read, so the record id stays
     * as it was. Several keys differ from the column names: for example,
     * BeaconTransmitPowerPercentage fills beaconTxPower and iBeaconMajorVer fills ibeaconMajor.
     */
    @Override
    public final void fillFromJson(JSONObject json) {
        this.setAccessCategoryId(JsonUtils.getLong(
            json,
            "AccessCategory_ID"));
        this.setOwnerId(JsonUtils.getLong(
            json,
            "OwnerID"));
        this.setBeaconPeriodMs(JsonUtils.getInt(
            json,
            "BeaconPeriodMs"));
        this.setBeaconTxPower(JsonUtils.getInt(
            json,
            "BeaconTransmitPowerPercentage"));
        this.setDescription(JsonUtils.getString(
            json,
            "Description"));
        this.setDeviceName(JsonUtils.getString(
            json,
            "DeviceName"));
        this.setDeviceNameId(JsonUtils.getLong(
            json,
            "DeviceName_ID"));
        this.setGpsLatitude(JsonUtils.getDouble(
            json,
            "GPSLatitude"));
        this.setGpsLongitude(JsonUtils.getDouble(
            json,
            "GPSLongitude"));
        this.setIbeaconEnabled(JsonUtils.getBoolean(
            json,
            "iBeaconEnabled"));
        this.setEventDataEnabled(JsonUtils.getString(
            json,
            "EventDataEnabled"));
        // iBeaconUUID arrives as hex text and is decoded to bytes before storing, so the field
        // holds the same form that readFrom takes from the BLOB column.
        this.setIbeaconUuid(TextUtils2.fromHex(
            JsonUtils.getString(
            json,
            "iBeaconUUID")));
        this.setIbeaconMajor(JsonUtils.getInteger(
            json,
            "iBeaconMajorVer"));
        this.setIbeaconMinor(JsonUtils.getInteger(
            json,
            "iBeaconMinorVer"));
        // The cast keeps only the low 8 bits of the integer: 100 stays 100, 200 becomes -56 and
        // 256 becomes 0.
        this.setIbeaconPower((byte)JsonUtils.getInt(
            json,
            "iBeaconPower"));
    }

    /**
     * Gets the id of the access category for this beacon.
     *
     * @return The id of the access category for this beacon.
     */
    public Long getAccessCategoryId() {
        return this.accessCategoryId;
    }

    /**
     * Gets the beacon row ID.
     *
     * @return The beacon row ID.
     */
    public Long getId() {
        return this.recordId;
    }

    /**
     * Gets the id of the owner of this beacon.
     *
     * @return The id of the owner of this beacon.
     */
    public Long getOwnerId() {
        return this.ownerId;
    }

    /**
     * Gets the period in milliseconds between beacon advertisements.
     */
    public Integer getBeaconPeriodMs() {
        return this.beaconPeriodMs;
    }

    /**
     * Gets the transmit power percentage for beacon advertisements.
     *
     * @return The transmit power percentage for beacon advertisements.
     */
    public Integer getBeaconTxPower() {
        return this.beaconTxPower;
    }

    /**
     * Gets the description of the beacon.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Gets the device name of the beacon.
     *
     * @return The device name of the beacon.
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * Gets the device name ID of the beacon.
     */
    public Long getDeviceNameId() {
        return this.deviceNameId;
    }

    /**
     * Gets the GPS latitude of the beacon.
     *
     * @return The GPS latitude of the beacon.
     */
    public Double getGpsLatitude() {
        return this.gpsLatitude;
    }

    /**
     * Gets the GPS longitude of the beacon.
     *
     * @return The GPS longitude of the beacon.
     */
    public Double getGpsLongitude() {
        return this.gpsLongitude;
    }

    /**
     * Checked to see if IBeacon is enabled.
     *
     * @return A boolean if IBeacon is enabled, or null if property is not available.
     */
    public Boolean getIbeaconEnabled() {
        // After readFrom this is never null, because the cursor value is compared against 1. It
        // can be null only on a new instance or after a setter stores null.
        return this.ibeaconEnabled;
    }

    /**
     * Gets the raw event data enabled string.
     */
    public String getEventDataEnabled() {
        return this.eventDataEnabled;
    }

    /**
     * Gets the iBeacon UUID.
     *
     * @return The iBeacon UUID.
     */
    public byte[] getIbeaconUuid() {
        // Returns the stored array itself, so any change the caller makes to it also changes this
        // record.
        return this.ibeaconUuid;
    }

    /**
     * Gets the iBeacon major version.
     *
     * @return The iBeacon major version.
     */
    public Integer getIbeaconMajor() {
        return this.ibeaconMajor;
    }

    /**
     * Gets the iBeacon minor version.
     *
     * @return The iBeacon minor version.
     */
    public Integer getIbeaconMinor() {
        return this.ibeaconMinor;
    }

    /**
     * Gets the iBeacon power.
     *
     * @return The iBeacon power.
     */
    public Byte getIbeaconPower() {
        return this.ibeaconPower;
    }

    public void setBeaconTxPower(Integer value) {
        this.beaconTxPower = value;
    }
    public void setIbeaconMajor(Integer value) { this.ibeaconMajor = value; }
    public void setIbeaconMinor(Integer value) { this.ibeaconMinor = value; }
    public void setDeviceNameId(Long value) { this.deviceNameId = value; }
    public void setId(Long value) {
        this.recordId = value;
    }
    public void setOwnerId(Long value) { this.ownerId = value; }
    public void setDeviceName(String value) {this.deviceName = value;}
    public void setEventDataEnabled(String eventDataEnabled) {
        this.eventDataEnabled = eventDataEnabled;
    }
    public void setIbeaconEnabled(Boolean ibeaconEnabled) { this.ibeaconEnabled = ibeaconEnabled; }
    public void setIbeaconPower(Byte value) {
        this.ibeaconPower = value;
    }
    public void setGpsLatitude(Double value) { this.gpsLatitude = value;}
    public void setBeaconPeriodMs(Integer value) { this.beaconPeriodMs = value; }
    public void setAccessCategoryId(Long accessCategoryId) { this.accessCategoryId = accessCategoryId; }
    public void setDescription(String description) { this.description = description; }
    public void setIbeaconUuid(byte[] value) {
        this.ibeaconUuid = value;
    }
    public void setGpsLongitude(Double value) {
        this.gpsLongitude = value;
    }

    /**
     * String representation for debugging this data object.
     *
     * @return String
     */
    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale is, and a null id or name
        // prints as "null". If formatting throws, the default Object.toString text is returned
        // instead.
        try {
            return String.format(Locale.US,
                "id: %d, name: %s, deviceNameId: %d",
                this.recordId,
                this.deviceName,
                this.deviceNameId);
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Class for holding the column names for the device name table.
     */
    public static class DeviceNameColumns {
        /**
         * The name of the column.
         */
        public static final String ID = "id";
        /**
         * Each constant here is the SQL column name shared by readFrom, getColumnNames and
         * toContentValues, so changing one renames that column in all three together. The
         * description is stored under "desc".
         */
        public static final String ACCESS_CATEGORY_ID = "access_category_id";
        public static final String OWNER_ID = "owner_id";
        public static final String BEACON_PERIOD_MS = "beacon_period_ms";
        public static final String BEACON_TX_POWER = "beacon_tx_power";
        public static final String DESCRIPTION = "desc";
        public static final String DEVICE_NAME = "device_name";
        public static final String DEVICE_NAME_ID = "device_name_id";
        public static final String GPS_LATITUDE = "gps_latitude";
        public static final String GPS_LONGITUDE = "gps_longitude";
        public static final String IBEACON_ENABLED = "ibeacon_enabled";
        public static final String EVENT_DATA_ENABLED = "event_data_enabled";
        public static final String IBEACON_UUID = "ibeacon_uuid";
        public static final String IBEACON_MAJOR = "ibeacon_major";
        public static final String IBEACON_MINOR = "ibeacon_minor";
        public static final String IBEACON_POWER = "ibeacon_power";
    }
}
