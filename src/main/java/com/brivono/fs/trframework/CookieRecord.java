/*
 * Holds one stored credential as a row of the tr_cookie table and moves it between three forms:
 * SQLite rows (readFrom, toContentValues and the parallel column-name and column-type arrays),
 * JSON (fillFromJson for a JSONObject, fillFromJsonReader for a stream), and the raw credential
 * bytes kept in data. Raw bytes are read in one of two ways, chosen in setProtobufData by whether
 * protobufType is already set: as a fixed binary header read at byte offsets, or as a
 * NextGenCredential protobuf message picked by protobufType. Both paths derive the serial number,
 * system code and access window from the bytes. The static migration builders either add columns
 * in place or rebuild the table by rename, create, copy and drop.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every column is held in a nullable wrapper type, so a value that neither the cursor, the JSON
 * nor the credential bytes supplied stays null rather than becoming zero or false.
 */
final class CookieRecord implements DbRecord, JsonParcelable {
    private String accessCategory;
    private String accessCategoryDesc;
    private String cardCategoryDesc;
    private String cardCategoryName;
    private byte[] data;
    private String deviceDesc;
    private String deviceName;
    private Double latitude;
    private Double longitude;
    private String ownerName;
    private String permissionDesc;
    private String permissionName;
    private String setId;
    private Integer protobufType;
    private Integer protobufAuthType;
    /**
     * Assigned only by readFrom. clearFields leaves it alone, so refilling a loaded record from a
     * JSON stream keeps the row_id that getWhereClause and getKeyColumns use to address the row.
     */
    private Integer rowId;
    private Long serialNumber;
    private Long systemCode;
    private Integer number;
    private Integer type;
    private Long accessStart;
    private Long accessEnd;
    private Long ownerId;
    private Long permissionId;
    private Boolean systemWide;
    private Boolean tetheringEnabled;
    private Integer tetheringTimeout;

    /**
     * String keys to string values, filled from the MetaData JSON object or from setMetaDataList.
     * It is not one of the table columns, and getMetaData hands out this same map rather than a
     * copy.
     */
    private final HashMap metaData = new HashMap();

    /**
     * Column name to SQL type for the oldest rebuilt layout. Each later create*ColumnMap starts
     * from the one before it and adds its own columns, so editing a type here changes every later
     * layout. HashMap iteration order is unspecified, so the map does not keep the order of the
     * put calls.
     */
    private static Map createBaseColumnMap() {
        HashMap columns = new HashMap();
        columns.put("number", "INTEGER(4)");
        columns.put("type", "INTEGER(4)");
        columns.put("data", "BLOB");
        columns.put("serial_number", "INTEGER(4)");
        columns.put("system_code", "INTEGER(4)");
        columns.put("access_start", "INTEGER(8)");
        columns.put("access_end", "INTEGER(8)");
        columns.put("device_name", "TEXT");
        columns.put("device_desc", "TEXT");
        columns.put("access_category", "TEXT");
        columns.put("access_category_desc", "TEXT");
        columns.put("owner_name", "TEXT");
        columns.put("permission_id", "INTEGER(4)");
        columns.put("permission_name", "TEXT");
        columns.put("permission_desc", "TEXT");
        return columns;
    }

    /**
     * Columns carried across when the table is rebuilt to the base layout; it must name the same
     * columns as createBaseColumnMap, because the two lists are kept in step by hand.
     */
    private static String[] baseColumnNames() {
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
        };
    }

    /**
     * Adds the two card category TEXT columns to the existing table without copying any rows.
     */
    public static ArrayList cardCategoryMigrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "card_category_name", "TEXT"));
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "card_category_desc", "TEXT"));
        return migrations;
    }

    /**
     * Base layout plus card_category_name and card_category_desc.
     */
    private static Map createCardCategoryColumnMap() {
        Map columns = createBaseColumnMap();
        columns.put("card_category_name", "TEXT");
        columns.put("card_category_desc", "TEXT");
        return columns;
    }

    /**
     * Base column list plus the two card category columns, matching createCardCategoryColumnMap
     * entry for entry.
     */
    private static String[] cardCategoryColumnNames() {
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
        };
    }

    /**
     * Rebuilds tr_cookie in four ordered steps: rename the live table aside, create a fresh table
     * from the base layout, copy the listed columns across, then drop the renamed table. The copy
     * needs both tables to exist, so the rename must come first and the drop last. Any column not
     * named in baseColumnNames does not survive.
     */
    public static ArrayList baseMigrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.renameTable("tr_cookie", "tr_cookie_old"));
        migrations.add(MigrationBuilder.createTable("tr_cookie", createBaseColumnMap(), null));
        migrations.add(MigrationBuilder.copyTable("tr_cookie_old", "tr_cookie", baseColumnNames()));
        migrations.add(MigrationBuilder.dropTable("tr_cookie_old"));
        return migrations;
    }

    /**
     * Adds set_id as a TEXT column in place.
     */
    public static ArrayList setIdMigrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "set_id", "TEXT"));
        return migrations;
    }

    /**
     * Card category layout plus set_id.
     */
    private static Map createSetIdColumnMap() {
        Map columns = createCardCategoryColumnMap();
        columns.put("set_id", "TEXT");
        return columns;
    }

    /**
     * Card category column list plus set_id, matching createSetIdColumnMap.
     */
    private static String[] setIdColumnNames() {
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id",
        };
    }

    /**
     * Same rename, create, copy and drop rebuild as baseMigrations, staged through
     * tr_cookie_old_v3 and targeting the card category layout, so set_id and every column added
     * after it do not survive.
     */
    public static ArrayList v3Migrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.renameTable("tr_cookie", "tr_cookie_old_v3"));
        migrations.add(MigrationBuilder.createTable("tr_cookie", createCardCategoryColumnMap(), null));
        migrations.add(MigrationBuilder.copyTable("tr_cookie_old_v3", "tr_cookie", cardCategoryColumnNames()));
        migrations.add(MigrationBuilder.dropTable("tr_cookie_old_v3"));
        return migrations;
    }

    /**
     * Adds latitude and longitude as REAL columns in place.
     */
    public static ArrayList locationMigrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "latitude", "REAL"));
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "longitude", "REAL"));
        return migrations;
    }

    /**
     * set_id layout plus latitude and longitude.
     */
    private static Map createLocationColumnMap() {
        Map columns = createSetIdColumnMap();
        columns.put("latitude", "REAL");
        columns.put("longitude", "REAL");
        return columns;
    }

    /**
     * set_id column list plus the two location columns, matching createLocationColumnMap.
     */
    private static String[] locationColumnNames() {
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id",
                "latitude",
                "longitude",
        };
    }

    /**
     * Rebuild through tr_cookie_old_v4 to the set_id layout; latitude, longitude and every column
     * added after them do not survive.
     */
    public static ArrayList v4Migrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.renameTable("tr_cookie", "tr_cookie_old_v4"));
        migrations.add(MigrationBuilder.createTable("tr_cookie", createSetIdColumnMap(), null));
        migrations.add(MigrationBuilder.copyTable("tr_cookie_old_v4", "tr_cookie", setIdColumnNames()));
        migrations.add(MigrationBuilder.dropTable("tr_cookie_old_v4"));
        return migrations;
    }

    /**
     * Adds owner_id as INTEGER(8) and system_wide as INTEGER(4) in place.
     */
    public static ArrayList ownerMigrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "owner_id", "INTEGER(8)"));
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "system_wide", "INTEGER(4)"));
        return migrations;
    }

    /**
     * Location layout plus owner_id and system_wide.
     */
    private static Map createOwnerColumnMap() {
        Map columns = createLocationColumnMap();
        columns.put("owner_id", "INTEGER(8)");
        columns.put("system_wide", "INTEGER(4)");
        return columns;
    }

    /**
     * Location column list plus the two owner columns, matching createOwnerColumnMap.
     */
    private static String[] ownerColumnNames() {
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id",
                "latitude",
                "longitude",
                "owner_id",
                "system_wide",
        };
    }

    /**
     * Rebuild through tr_cookie_old_v5 to the location layout, which leaves out owner_id and
     * system_wide.
     */
    public static ArrayList v5Migrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.renameTable("tr_cookie", "tr_cookie_old_v5"));
        migrations.add(MigrationBuilder.createTable("tr_cookie", createLocationColumnMap(), null));
        migrations.add(MigrationBuilder.copyTable("tr_cookie_old_v5", "tr_cookie", locationColumnNames()));
        migrations.add(MigrationBuilder.dropTable("tr_cookie_old_v5"));
        return migrations;
    }

    /**
     * Rebuilds to the full protobuf layout, which adds protobuf_type, protobuf_auth_type and the
     * auto-increment row_id. It copies only the owner-level columns, so those three columns are
     * not in the copy list. This reuses the staging name tr_cookie_old_v4, so it must not run
     * while a v4Migrations rebuild is still half applied.
     */
    public static ArrayList v4ProtobufMigrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.renameTable("tr_cookie", "tr_cookie_old_v4"));
        migrations.add(MigrationBuilder.createTable("tr_cookie", createProtobufColumnMap(), null));
        migrations.add(MigrationBuilder.copyTable("tr_cookie_old_v4", "tr_cookie", ownerColumnNames()));  // source column count less than dest
        migrations.add(MigrationBuilder.dropTable("tr_cookie_old_v4"));
        return migrations;
    }

    /**
     * Owner layout plus the two protobuf type columns and row_id as INTEGER PRIMARY KEY
     * AUTOINCREMENT, which is the key that getWhereClause matches on.
     */
    private static Map createProtobufColumnMap() {
        Map columns = createOwnerColumnMap();
        columns.put("protobuf_type", "INTEGER(4)");
        columns.put("protobuf_auth_type", "INTEGER(4)");
        columns.put("row_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        return columns;
    }

    /**
     * Owner column list plus protobuf_type, protobuf_auth_type and row_id, matching
     * createProtobufColumnMap.
     */
    private static String[] protobufColumnNames() {
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id",
                "latitude",
                "longitude",
                "owner_id",
                "system_wide",
                "protobuf_type",
                "protobuf_auth_type",
                "row_id",
        };
    }

    /**
     * Rebuild through tr_cookie_old_v6 to the owner layout, so the protobuf type columns and
     * row_id are not carried over.
     */
    public static ArrayList v6Migrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.renameTable("tr_cookie", "tr_cookie_old_v6"));
        migrations.add(MigrationBuilder.createTable("tr_cookie", createOwnerColumnMap(), null));
        migrations.add(MigrationBuilder.copyTable("tr_cookie_old_v6", "tr_cookie", ownerColumnNames()));
        migrations.add(MigrationBuilder.dropTable("tr_cookie_old_v6"));
        return migrations;
    }

    /**
     * Adds tethering_enabled and tethering_timeout as INTEGER(4) columns in place.
     */
    public static ArrayList tetheringMigrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "tethering_enabled", "INTEGER(4)"));
        migrations.add(MigrationBuilder.addColumn("tr_cookie", "tethering_timeout", "INTEGER(4)"));
        return migrations;
    }

    /**
     * Rebuild through tr_cookie_old_v7 to the protobuf layout. It copies every name in
     * protobufColumnNames, including row_id, so existing row_id values carry over.
     */
    public static ArrayList v7Migrations() {
        ArrayList migrations = new ArrayList();
        migrations.add(MigrationBuilder.renameTable("tr_cookie", "tr_cookie_old_v7"));
        migrations.add(MigrationBuilder.createTable("tr_cookie", createProtobufColumnMap(), null));
        migrations.add(MigrationBuilder.copyTable("tr_cookie_old_v7", "tr_cookie", protobufColumnNames()));
        migrations.add(MigrationBuilder.dropTable("tr_cookie_old_v7"));
        return migrations;
    }

    /**
     * Copies an authorization credential into this record; a null credential changes nothing. The
     * auth type's enum number goes to protobufAuthType. The device id bytes, read as an unsigned
     * long, go to systemCode when the type is Systemwide and to serialNumber otherwise, and
     * systemWide is set to match. The expiration window is applied even when the auth type is
     * missing, and unlike the configuration case in decodeProtobufPayload, no time zone offset is
     * subtracted.
     */
    private void applyAuthorizationCredential(NextGenCredential.KeyAuthorizationCredential authCredential) {
        if (authCredential != null) {
            NextGenCredential.AuthorizationType authType = authCredential.getAuthType();
            if (authType != null) {
                setProtobufAuthType(authType.getNumber());
                long deviceId = ByteUtils.toUnsignedLong(authCredential.getDeviceSystemCodeOrSerialNumber());
                if (authType == NextGenCredential.AuthorizationType.Systemwide) {
                    setSystemCode(deviceId);
                    setSystemWide(true);
                } else {
                    setSerialNumber(deviceId);
                    setSystemWide(false);
                }
            }

            NextGenCredential.DeviceDateTime start = authCredential.getExpirationStartTime();
            NextGenCredential.DeviceDateTime expire = authCredential.getExpirationEndTime();
            applyExpirationRange(start, expire);
        }
    }

    /**
     * Only the serial number, read as an unsigned long, is taken from an environment credential; a
     * null credential leaves the record unchanged.
     */
    private void applyEnvironmentCredential(NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential envCredential) {
        if (envCredential != null) {
            long deviceId = ByteUtils.toUnsignedLong(envCredential.getSerialNumber());
            setSerialNumber(deviceId);
        }
    }

    /**
     * Each bound is set only when it is present, so a missing start or end keeps whatever value
     * that field already had.
     */
    private void applyExpirationRange(NextGenCredential.DeviceDateTime start, NextGenCredential.DeviceDateTime expire) {
        if (start != null) {
            setAccessStart(ProtocolMessages.toMillis(start));
        }
        if (expire != null) {
            setAccessEnd(ProtocolMessages.toMillis(expire));
        }
    }

    /**
     * Resets every column field and the metadata before a JSON stream fill, so values from an
     * earlier fill cannot leak into the new one. rowId is the only field it leaves untouched.
     */
    private void clearFields() {
        number = null;
        type = null;
        data = null;
        serialNumber = null;
        systemCode = null;
        accessStart = null;
        accessEnd = null;
        deviceName = null;
        deviceDesc = null;
        accessCategory = null;
        accessCategoryDesc = null;
        ownerName = null;
        permissionId = null;
        permissionName = null;
        permissionDesc = null;
        cardCategoryName = null;
        cardCategoryDesc = null;
        setId = null;
        latitude = null;
        longitude = null;
        protobufType = null;
        protobufAuthType = null;
        ownerId = null;
        systemWide = null;
        tetheringEnabled = null;
        tetheringTimeout = null;
        metaData.clear();
    }

    /**
     * Parses data as the NextGenCredential message chosen by protobufType and copies the
     * identifiers and access window out of it. Nothing happens without a protobuf type or without
     * data. A type other than 1, 2, 4, 5, 6 or 7 leaves the record unchanged.
     */
    private void decodeProtobufPayload() {
        if (protobufType != null) {
            if (data == null) {
                return;
            }

            // A parse failure is logged and swallowed. Any setters that ran before the failure
            // keep the values they set.
            try {
                switch (protobufType) {
                    case 1:   // identity
                        NextGenCredential.KeyIdentityCredential identity = NextGenCredential.KeyIdentityCredential.parseFrom(getData());
                        if (identity != null) {
                            // An identity credential carries both identifiers; each byte string is
                            // read as an unsigned long.
                            setSerialNumber(ByteUtils.toUnsignedLong(identity.getSerialNumber()));
                            setSystemCode(ByteUtils.toUnsignedLong(identity.getSystemCode()));
                        }
                        break;

                    case 2:   // configuration
                        NextGenCredential.KeyConfigurationCredential configCred = NextGenCredential.KeyConfigurationCredential.parseFrom(getData());
                        if (configCred != null) {
                            // Worked example: an offset of 120 minutes becomes 120 * 60 * 1000 =
                            // 7,200,000 ms, and that amount is subtracted from each bound. The
                            // cast to long comes before the multiplications, so they are done in
                            // long arithmetic.
                            long offset = (long) configCred.getTimezoneOffsetInMinutesFromGMT() * 60 * 1000;  // convert offset to millis
                            // Each bound is set only if the message has it; an absent bound keeps
                            // its prior value.
                            if (configCred.hasExpirationStartTime()) {
                                setAccessStart(ProtocolMessages.toMillis(configCred.getExpirationStartTime()) - offset);
                            }
                            if (configCred.hasExpirationEndTime()) {
                                setAccessEnd(ProtocolMessages.toMillis(configCred.getExpirationEndTime()) - offset);
                            }
                        }
                        break;

                    // Unsigned authorization credential. Case 5 reads the signed wrapper and
                    // unwraps the same message before the same handling.
                    case 4:
                        NextGenCredential.KeyAuthorizationCredential authCred = NextGenCredential.KeyAuthorizationCredential.parseFrom(getData());
                        applyAuthorizationCredential(authCred);
                        break;

                    case 5:
                        NextGenCredential.KeyAuthorizationCredentialWithSignature authCredWithSign = NextGenCredential.KeyAuthorizationCredentialWithSignature.parseFrom(getData());
                        if (authCredWithSign != null) {
                            applyAuthorizationCredential(authCredWithSign.getCredential());
                        }
                        break;

                    // Environment public key update credential. Case 7 unwraps its signed form and
                    // then takes the same path.
                    case 6:
                        NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential envCred = NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential.parseFrom(getData());
                        applyEnvironmentCredential(envCred);
                        break;

                    case 7:
                        NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature envCredWithSign = NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.parseFrom(getData());
                        if (envCredWithSign != null) {
                            applyEnvironmentCredential(envCredWithSign.getCredential());
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception ex) {
                Logger2.logException(CookieRecord.class, "fillProtobufData", ex);
            }
        }
    }

    /**
     * Returns null for a SQL NULL, so the caller can tell an absent value from a stored 0.
     */
    private Integer readNullableInt(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private Double readNullableDouble(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    /**
     * Like readNullableInt, but substitutes defaultValue for NULL. readFrom calls it with 120 for
     * tethering_timeout, which matches the fallback in getTetheringTimeout.
     */
    private int readIntOrDefault(Cursor cursor, String columnName, int defaultValue) {
        int index = cursor.getColumnIndex(columnName);
        return cursor.isNull(index) ? defaultValue : cursor.getInt(index);
    }

    /**
     * Reads an unsigned int field from a raw header, at a position that depends on the header type
     * at byte 2: offset 8 for type 0, and offset 4 for types 5, 49 and 51. Any other type yields
     * 0.
     */
    static public long readAccessStart(byte[] bytes) {
        switch (readProtobufType(bytes)) {
            case 0:
                return ByteUtils.readUnsignedInt(1, bytes, 8);
            case 5:
            case 49:
            case 51:
                return ByteUtils.readUnsignedInt(1, bytes, 4);
        }
        return 0L;
    }

    /**
     * Serial number from a raw header: an unsigned int at offset 4 for header types 0, 48, 52 and
     * 6, and 0 for any other type. For example, bytes holding 52 at index 2 yield the value read
     * at offset 4.
     */
    static public long readSerialNumber(byte[] bytes) {
        switch (readProtobufType(bytes)) {
            case 0:
            case 48:
            case 52:
            case 6:
                return ByteUtils.readUnsignedInt(1, bytes, 4);
        }
        return 0L;
    }

    /**
     * The header type is the unsigned byte at index 2. readAccessStart, readSerialNumber and
     * parseProtobufFields all branch on it.
     */
    static public int readProtobufType(byte[] bytes) {
        return ByteUtils.readUnsignedByte(bytes, 2);
    }

    /**
     * The record number is the unsigned short at offset 0, that is, the first two bytes.
     */
    static public int readNumber(byte[] bytes) {
        return ByteUtils.readUnsignedShort(1, bytes, 0);
    }


    /**
     * Fills the record from a raw header; setProtobufData calls it when no protobuf type is set.
     * It overwrites number, type, serial number, system code and data. It then resets both access
     * bounds to null before the type-specific time decoding, so a type with no time fields leaves
     * them null. A null array changes nothing.
     */
    private void parseProtobufFields(byte[] bytes) {
        if (bytes != null) {
            int number = readNumber(bytes);
            int protobufType = readProtobufType(bytes);
            long serialNumber = readSerialNumber(bytes);
            long systemCode = readAccessStart(bytes);

            setNumber(number);
            setType(protobufType);
            setSerialNumber(serialNumber);
            setSystemCode(systemCode);
            setData(bytes);
            // Cleared first, so only the branches below can supply an access window.
            setAccessStart(null);
            setAccessEnd(null);

            // Header times count quarter hours (15 * 60 * 1000 = 900,000 ms) from the reference
            // instant that DateUtil.toLocalMillis builds for 2000-01-01 00:00:00.
            long MILLIS_PER_QUARTER_HOUR = 15 * 60 * 1000;
            long reference = DateUtil.toLocalMillis(2000, 1, 1, 0, 0, 0);

            switch (protobufType) {
                default:
                    break;

                // Type 1 header: a signed time zone byte at offset 25 and unsigned start and end
                // counts at offsets 26 and 29, all in quarter hours. Worked example: start count 4
                // and zone byte 8 give reference + 4 * 900,000 - 8 * 900,000 = reference -
                // 3,600,000 ms.
                case 1:
                    long timeZoneOffset = ByteUtils.readByte(bytes, 25);
                    long startTime = ByteUtils.readUnsignedInt24At(1, bytes, 26);
                    long endTime = ByteUtils.readUnsignedInt24At(1, bytes, 29);

                    long accessStart = startTime * 900000L + reference;
                    long accessEnd = endTime * 900000L + reference;
                    timeZoneOffset = timeZoneOffset * 900000L;

                    setAccessStart(accessStart - timeZoneOffset);
                    setAccessEnd(accessEnd - timeZoneOffset);
                    break;

                // Type 52 header fields come from TRHeaderRecord. The end is set in every case,
                // but the start only when hasStartDelta is true; without it, accessStart stays
                // null from the reset above. The zone offset is in quarter hours, like the times.
                case 52:
                    TRHeaderRecord headers = new TRHeaderRecord();
                    headers.parse(bytes);
                    long headerStart = headers.startTime;
                    long headerEnd = headers.endTime;

                    long offset = headers.timeZoneOffset * MILLIS_PER_QUARTER_HOUR;
                    if (headers.hasStartDelta) {
                        setAccessStart(reference + headerStart * MILLIS_PER_QUARTER_HOUR - offset);
                    }
                    setAccessEnd(reference + headerEnd * MILLIS_PER_QUARTER_HOUR - offset);
                    break;
            }
        }
    }

    /**
     * Recovery after a failed stream parse. It skips every remaining value of the current object
     * and consumes its closing brace, so the caller's reader ends up past this record. A second
     * failure here is only logged.
     */
    private void skipToObjectEnd(JsonReader jsonReader) {
        try {
            while (jsonReader.hasNext() && jsonReader.peek() != JsonToken.END_OBJECT) {
                jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (Exception ex) {
            Logger2.logException(CookieRecord.class, "fillFromJsonReader.catch", ex);
        }
    }

    /**
     * Replaces metaData with the entries of a nested JSON object. Each value is read with
     * nextString, which accepts strings and numbers. A boolean, null, array or object value
     * throws; the catch keeps the entries read before it and leaves the reader inside the nested
     * object.
     */
    private void parseMetaData(JsonReader jsonReader) {
        if (jsonReader != null) {
            try {
                metaData.clear();

                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    String value = jsonReader.nextString();
                    metaData.put(key, value);
                }
                jsonReader.endObject();
            } catch (Exception ex) {
                Logger2.logException(CookieRecord.class, "parseMetaData", ex);
            }
        }
    }

    /**
     * Returns a string value, or consumes a JSON null and returns null. Any other token returns
     * null without being consumed, so the caller's next nextName call fails and the whole fill
     * drops into its catch.
     */
    private String readSafeString(JsonReader jsonReader) {
        try {
            JsonToken token = jsonReader.peek();
            if (token == JsonToken.STRING) {
                return jsonReader.nextString();
            } else if (token == JsonToken.NULL) {
                jsonReader.nextNull();
            }
        } catch (Exception ex) {
            Logger2.logException(CookieRecord.class, "safeReadString", ex);
        }
        return null;
    }

    /**
     * Empty record: every column field stays null and metaData stays empty until a fill method or
     * setter runs.
     */
    public CookieRecord() {
    }

    /**
     * With a protobuf type, the record counts as an authorization credential when the auth type is
     * 53; without one, when the header type is 52. The header type must not be null, since it is
     * unboxed; a null auth type matches no auth type.
     */
    public boolean isAuthorizationCredential() {
        return hasProtobufType() ? protobufAuthType != null && protobufAuthType == 53 :
                type == 52;
    }

    /**
     * Mirrors isAuthorizationCredential, using auth type 54 with a protobuf type and header type
     * 51 without one. The same null rules apply.
     */
    public boolean isEnvironmentCredential() {
        return hasProtobufType() ? protobufAuthType != null && protobufAuthType == 54 :
                type == 51;
    }

    /**
     * Decides which decoding setProtobufData uses and which test the two credential checks apply.
     */
    public boolean hasProtobufType() {
        return protobufType != null;
    }

    @Override
    public final String getTableName() {
        return "tr_cookie";
    }

    @Override
    public final String getOrderBy() {
        // Returns null, so no ordering is supplied.
        return null;
    }

    @Override
    public final String[] getColumnNames() {
        // Column names in the same order as getValueColumns, whose entry at the same index is that
        // column's SQL type. For example, index 2 pairs data with BLOB, and index 24 pairs row_id
        // with INTEGER PRIMARY KEY AUTOINCREMENT. A new column has to go in at the same position
        // in both arrays.
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id",
                "latitude",
                "longitude",
                "owner_id",
                "system_wide",
                "protobuf_type",
                "protobuf_auth_type",
                "row_id",
                "tethering_enabled",
                "tethering_timeout",
        };
    }

    @Override
    public final String getWhereClause() {
        // Produces "row_id = ?". Its single placeholder is bound from getKeyColumns.
        return String.format("%s = ?", new Object[]{"row_id"});
    }

    @Override
    public final String[] getKeyColumns() {
        // String.valueOf on a null rowId gives the text "null", which is the case for a record
        // never loaded by readFrom.
        return new String[]{String.valueOf(getRowId())};
    }

    @Override
    public final String[] getValueColumns() {
        return new String[]{
                "INTEGER(4)",
                "INTEGER(4)",
                "BLOB",
                "INTEGER(4)",
                "INTEGER(4)",
                "INTEGER(8)",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(4)",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "REAL",
                "REAL",
                "INTEGER(8)",
                "INTEGER(4)",
                "INTEGER(4)",
                "INTEGER(4)",
                "INTEGER PRIMARY KEY AUTOINCREMENT",
                "INTEGER(4)",
                "INTEGER(4)",
        };
    }

    @Override
    public final ContentValues toContentValues() {
        // Writes every column named in getColumnNames, including row_id. The two tethering values
        // come straight from their fields rather than from isTetheringEnabled and
        // getTetheringTimeout, so an unset value is passed on as null instead of false or 120.
        ContentValues values = new ContentValues();
        ContentValuesHelper.putInteger(values, "number", getNumber());
        ContentValuesHelper.putInteger(values, "type", getType());
        ContentValuesHelper.putBlob(values, "data", getData());
        ContentValuesHelper.putLong(values, "serial_number", getSerialNumber());
        ContentValuesHelper.putLong(values, "system_code", getSystemCode());
        ContentValuesHelper.putLong(values, "access_start", getAccessStart());
        ContentValuesHelper.putLong(values, "access_end", getAccessEnd());
        ContentValuesHelper.putString(values, "device_name", getDeviceName());
        ContentValuesHelper.putString(values, "device_desc", getDeviceDesc());
        ContentValuesHelper.putString(values, "access_category", getAccessCategory());
        ContentValuesHelper.putString(values, "access_category_desc", getAccessCategoryDesc());
        ContentValuesHelper.putString(values, "owner_name", getOwnerName());
        ContentValuesHelper.putLong(values, "permission_id", getPermissionId());
        ContentValuesHelper.putString(values, "permission_name", getPermissionName());
        ContentValuesHelper.putString(values, "permission_desc", getPermissionDesc());
        ContentValuesHelper.putString(values, "card_category_name", getCardCategoryName());
        ContentValuesHelper.putString(values, "card_category_desc", getCardCategoryDesc());
        ContentValuesHelper.putString(values, "set_id", getSetId());
        ContentValuesHelper.putDouble(values, "latitude", getLatitude());
        ContentValuesHelper.putDouble(values, "longitude", getLongitude());
        ContentValuesHelper.putLong(values, "owner_id", getOwnerId());
        ContentValuesHelper.putBoolean(values, "system_wide", getSystemWide());
        ContentValuesHelper.putInteger(values, "protobuf_type", getProtobufType());
        ContentValuesHelper.putInteger(values, "protobuf_auth_type", getProtobufAuthType());
        ContentValuesHelper.putInteger(values, "row_id", getRowId());
        ContentValuesHelper.putBoolean(values, "tethering_enabled", tetheringEnabled);
        ContentValuesHelper.putInteger(values, "tethering_timeout", tetheringTimeout);
        return values;
    }

    @Override
    public final void fillFromJson(JSONObject json) {
        setProtobufData(JsonUtils.getByteArray(json, "Data"));
        setDeviceName(JsonUtils.getString(json, "DeviceName"));
        setDeviceDesc(JsonUtils.getString(json, "DeviceNameDescription"));
        setAccessCategory(JsonUtils.getString(json, "AccessCategoryName"));
        setAccessCategoryDesc(JsonUtils.getString(json, "AccessCategoryDescription"));
        setOwnerName(JsonUtils.getString(json, "DeviceOwnerName"));
        setPermissionId(JsonUtils.getLong(json, "PermissionId"));
        setPermissionName(JsonUtils.getString(json, "PermissionName"));
        setPermissionDesc(JsonUtils.getString(json, "PermissionDescription"));
        setCardCategoryName(JsonUtils.getString(json, "CardCategoryName"));
        setCardCategoryDesc(JsonUtils.getString(json, "CardCategoryDescription"));
        setSetId(JsonUtils.getString(json, "SetID"));
        // The explicit null default keeps a missing coordinate null rather than zero.
        setLatitude(JsonUtils.getDouble(json, "GPSLatitude", (Double) null));
        setLongitude(JsonUtils.getDouble(json, "GPSLongitude", (Double) null));
        setOwnerId(JsonUtils.getLong(json, "OwnerID"));
        setSystemWide(JsonUtils.getBoolean(json, "IsSystemWideAccess"));
    }

    @Override
    public void fillFromJsonReader(JsonReader jsonReader) {
        try {
            clearFields();

            if (jsonReader != null) {
                jsonReader.beginObject();

                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        // Both key names fill data; if both appear, the later one wins. A JSON
                        // null leaves data as cleared.
                        case "Data":
                        case "CredentialData":
                            String data = readSafeString(jsonReader);
                            if (data != null) {
                                // Malformed Base64 makes decode throw IllegalArgumentException,
                                // which ends in the outer catch.
                                byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
                                setData(bytes);
                            }
                            break;

                        case "DeviceName":
                            setDeviceName(jsonReader.nextString());
                            break;

                        case "DeviceNameDescription":
                            setDeviceDesc(jsonReader.nextString());
                            break;

                        case "AccessCategoryName":
                            setAccessCategory(jsonReader.nextString());
                            break;

                        case "AccessCategoryDescription":
                            setAccessCategoryDesc(jsonReader.nextString());
                            break;

                        case "DeviceOwnerName":
                            setOwnerName(jsonReader.nextString());
                            break;

                        case "PermissionId":
                            setPermissionId(jsonReader.nextLong());
                            break;

                        case "PermissionName":
                            setPermissionName(jsonReader.nextString());
                            break;

                        case "PermissionDescription":
                            setPermissionDesc(jsonReader.nextString());
                            break;

                        case "CardCategoryName":
                            setCardCategoryName(jsonReader.nextString());
                            break;

                        case "CardCategoryDescription":
                            setCardCategoryDesc(jsonReader.nextString());
                            break;

                        case "SetID":
                            setSetId(jsonReader.nextString());
                            break;

                        case "GPSLatitude":
                            setLatitude(jsonReader.nextDouble());
                            break;

                        case "GPSLongitude":
                            setLongitude(jsonReader.nextDouble());
                            break;

                        // parseMetaData catches its own errors, so a bad metadata value does not
                        // reach the outer catch directly.
                        case "MetaData":
                            parseMetaData(jsonReader);
                            break;

                        case "CredentialType":
                            setProtobufType(jsonReader.nextInt());
                            break;

                        case "OwnerID":
                            setOwnerId(jsonReader.nextLong());
                            break;

                        case "IsSystemWideAccess":
                            setSystemWide(jsonReader.nextBoolean());
                            break;

                        // The tethering fields have no setters, so they are assigned directly.
                        case "TetheringEnabled":
                            tetheringEnabled = jsonReader.nextBoolean();
                            break;

                        case "TetheringTimeOut":
                            tetheringTimeout = jsonReader.nextInt();
                            break;

                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                // Consumes the closing brace so the caller's reader sits just after this object,
                // for example at the next element of an array.
                jsonReader.endObject();
            }
        } catch (Exception ex) {
            Logger2.logException(CookieRecord.class, "fillFromJsonReader", ex);
            // After a failure, moves the reader to the end of this object so the caller can go on
            // reading.
            skipToObjectEnd(jsonReader);
        }
    }

    @Override
    public final void readFrom(Cursor cursor) {

        setNumber(cursor.getInt(cursor.getColumnIndex("number")));
        setType(readNullableInt(cursor, "type"));
        setData(cursor.getBlob(cursor.getColumnIndex("data")));
        setSerialNumber(CursorUtils.getLongColumn(cursor, "serial_number"));
        setSystemCode(CursorUtils.getLongColumn(cursor, "system_code"));
        setAccessStart(CursorUtils.getLongColumn(cursor, "access_start"));
        setAccessEnd(CursorUtils.getLongColumn(cursor, "access_end"));
        setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
        setDeviceDesc(cursor.getString(cursor.getColumnIndex("device_desc")));
        setAccessCategory(cursor.getString(cursor.getColumnIndex("access_category")));
        setAccessCategoryDesc(cursor.getString(cursor.getColumnIndex("access_category_desc")));
        setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
        setPermissionId(CursorUtils.getLongColumn(cursor, "permission_id"));
        setPermissionName(cursor.getString(cursor.getColumnIndex("permission_name")));
        setPermissionDesc(cursor.getString(cursor.getColumnIndex("permission_desc")));
        setCardCategoryName(cursor.getString(cursor.getColumnIndex("card_category_name")));
        setCardCategoryDesc(cursor.getString(cursor.getColumnIndex("card_category_desc")));
        setSetId(cursor.getString(cursor.getColumnIndex("set_id")));
        setLatitude(readNullableDouble(cursor, "latitude"));
        setLongitude(readNullableDouble(cursor, "longitude"));
        setOwnerId(CursorUtils.getLongColumn(cursor, "owner_id"));
        // Only a stored 1 gives true; 0 or any other integer gives false.
        setSystemWide(cursor.getInt(cursor.getColumnIndex("system_wide")) == 1);
        setProtobufType(readNullableInt(cursor, "protobuf_type"));
        setProtobufAuthType(readNullableInt(cursor, "protobuf_auth_type"));
        // rowId has no setter, so it is assigned here directly.
        rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
        tetheringEnabled = cursor.getInt(cursor.getColumnIndex("tethering_enabled")) == 1;
        // A NULL timeout becomes 120, the same default that getTetheringTimeout uses.
        tetheringTimeout = readIntOrDefault(cursor, "tethering_timeout", 120);
    }

    public final Integer getProtobufAuthType() {
        return protobufAuthType;
    }

    public final Integer getProtobufType() {
        return protobufType;
    }

    public final Integer getRowId() {
        return rowId;
    }

    public final Long getSerialNumber() {
        return serialNumber;
    }

    public final String getSetId() {
        return setId;
    }

    public final Long getSystemCode() {
        return systemCode;
    }

    public Boolean getSystemWide() {
        return systemWide;
    }

    /**
     * A null field counts as disabled.
     */
    public boolean isTetheringEnabled() {
        return tetheringEnabled != null && tetheringEnabled;
    }

    /**
     * A null field falls back to 120, the same default that readFrom uses for a NULL column.
     */
    public int getTetheringTimeout() {
        return (tetheringTimeout != null ? tetheringTimeout : 120);
    }

    public final Integer getType() {
        return type;
    }

    public final String getAccessCategory() {
        return accessCategory;
    }

    public final String getAccessCategoryDesc() {
        return accessCategoryDesc;
    }

    public final Long getAccessEnd() {
        return accessEnd;
    }

    public final Long getAccessStart() {
        return accessStart;
    }

    public final String getCardCategoryDesc() {
        return cardCategoryDesc;
    }

    public final String getCardCategoryName() {
        return cardCategoryName;
    }

    public final byte[] getData() {
        return data;
    }

    public final String getDeviceDesc() {
        return deviceDesc;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    /**
     * Returns the live map, so a caller's changes alter this record's metadata.
     */
    public final HashMap getMetaData() {
        return metaData;
    }

    public final Integer getNumber() {
        return number;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final String getPermissionDesc() {
        return permissionDesc;
    }

    public final Long getPermissionId() {
        return permissionId;
    }

    public final String getPermissionName() {
        return permissionName;
    }

    public final void setProtobufAuthType(Integer protobufAuthType) {
        this.protobufAuthType = protobufAuthType;
    }

    public final void setAccessCategory(String accessCategory) {
        this.accessCategory = accessCategory;
    }

    public final void setAccessCategoryDesc(String accessCategoryDesc) {
        this.accessCategoryDesc = accessCategoryDesc;
    }

    public final void setAccessEnd(Long accessEnd) {
        this.accessEnd = accessEnd;
    }

    public final void setAccessStart(Long accessStart) {
        this.accessStart = accessStart;
    }

    public final void setCardCategoryDesc(String cardCategoryDesc) {
        this.cardCategoryDesc = cardCategoryDesc;
    }

    public final void setCardCategoryName(String cardCategoryName) {
        this.cardCategoryName = cardCategoryName;
    }

    /**
     * Changing this switches the path that setProtobufData takes and the test each credential
     * check applies.
     */
    public final void setProtobufType(Integer protobufType) {
        this.protobufType = protobufType;
    }

    /**
     * Stores the array reference as given, so later changes to that array are visible through
     * getData.
     */
    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Replaces the metadata with the key and value of each CookieMetaData entry; a later entry
     * with a repeated key overwrites the earlier one. A null list, or an element of another type,
     * throws.
     */
    public final void setMetaDataList(ArrayList list) {
        metaData.clear();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            CookieMetaData entry = (CookieMetaData) iterator.next();
            metaData.put(entry.getKey(), entry.getValue());
        }
    }

    public final void setNumber(Integer number) {
        this.number = number;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setSystemWide(Boolean systemWide) {
        this.systemWide = systemWide;
    }

    public final void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public final void setPermissionId(Long permissionId) {
        this.permissionId = permissionId;
    }

    public final void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    /**
     * Without a protobuf type, the bytes are treated as a raw header, and parseProtobufFields
     * replaces data with them. With one, the bytes are stored only when data is still null, so
     * bytes already present win over the argument, and decodeProtobufPayload then decodes whatever
     * data holds. Set protobufType before calling this, because it fixes the branch.
     */
    public final void setProtobufData(byte[] protobufData) {
        if (!hasProtobufType()) {
            parseProtobufFields(protobufData);
        } else {
            if (data == null) {
                data = protobufData;
            }
            decodeProtobufPayload();
        }
    }

    public final void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final void setSetId(String setId) {
        this.setId = setId;
    }

    public void setOwnerId(Long value) {
        this.ownerId = value;
    }

    public final void setSystemCode(Long systemCode) {
        this.systemCode = systemCode;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The hex formatting unboxes type and systemCode, so a null in either throws, and the
        // catch falls back to Object's default text. %d accepts a null rowId, number or
        // serialNumber and prints null.
        try {
            return String.format(Locale.US, "rowId=%d, num=%d, type=%s, serial=%d, sys=%s, data=%s",
                    rowId,
                    number,
                    Integer.toHexString(type),
                    serialNumber,
                    formatHex(systemCode),
                    ByteStringUtil.toHexString(data));
        } catch (Exception ex) {
            return super.toString();
        }
    }

    /**
     * Takes Long.toHexString of value, passes it through padLeft with '0' and 4, and upper-cases
     * the result. For example, 26 gives "1a" before padding and upper-casing, and a negative value
     * gives its full 16-digit two's complement form.
     */
    public static String formatHex(long value) {
        String hex = Long.toHexString(value);
        hex = ByteStringUtil.padLeft(hex, '0', 4);
        return hex.toUpperCase();
    }
}
