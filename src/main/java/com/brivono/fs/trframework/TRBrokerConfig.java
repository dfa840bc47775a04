/*
 * A mutable holder for a lock's settings that converts to and from JSON. Boxed fields use null for
 * a value that was not read or set, while serialNumber and options fall back to 0. The option bits
 * share one int and are read through boolean getters. toJsonObject and fillFromJson use the same
 * keys. TRBrokerSession sends and reads configs as this JSON in UTF-8, so a key renamed in one
 * method has to be renamed in the other.
 */
package com.brivono.fs.trframework;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A lock's configuration as read from it or to be written to it: identity, advertising and
 * transmit settings, iBeacon settings, the option flags, timed accesses and the firmware component
 * versions.
 */
public class TRBrokerConfig {
    /**
     * These are masks inside options, and each getter tests a single bit. For example, options
     * 0x19 is 0x10 | 0x08 | 0x01: timed access, iBeacon supported and iBeacon enabled, with every
     * other getter false.
     */
    static final int OPTION_TIMED_ACCESS = 0x01;
    static final int OPTION_RMS_EVENT = 0x02;
    static final int OPTION_RMS_ENCRYPTION = 0x04;
    static final int OPTION_IBEACON_SUPPORTED = 0x08;
    static final int OPTION_IBEACON_ENABLED = 0x10;
    static final int OPTION_ACCESS_CODE_REQUIRED = 0x20;

    long serialNumber;
    Long upi;
    Integer advertisingInterval;
    Integer beaconTxPower;
    String accessCode;
    byte[] batteryStatus;
    Integer burstModeDuration;
    Integer burstModeRate;
    Integer burstModeTxPower;
    Integer familyCode;
    Integer productCode;
    Integer lowPowerRate;
    Integer lowPowerModeTxPower;
    String moduleCode;
    Integer normalModeRate;
    Integer normalModeTxPower;
    byte[] iBeaconUuid;
    Integer iBeaconMajor;
    Integer iBeaconMinor;
    /**
     * Stored as a signed byte, so a value read from JSON is narrowed to 8 bits; 200 comes back as
     * -56.
     */
    Byte iBeaconPower;
    byte[] iBeaconMac;
    int options;
    /** The number of the programming cookie the lock was programmed with, for the tracking record. */
    long trackingInfo;
    /**
     * trackingInfo and timedAccesses are neither written by toJsonObject nor read by fillFromJson,
     * so they do not survive a JSON round trip. componentVersions is both written and read.
     */
    ArrayList<DKTimedAccess> timedAccesses = new ArrayList<>();
    ArrayList<TRComponentVersion> componentVersions = new ArrayList<>();

    public TRBrokerConfig() {
    }

    public long getSerialNumber() { return serialNumber; }
    public Integer getAdvertisingInterval() { return advertisingInterval; }
    public boolean isTimedAccessEnabled() { return ByteUtils.hasFlag(options, OPTION_TIMED_ACCESS); }
    public boolean isRmsEventEnabled() { return ByteUtils.hasFlag(options, OPTION_RMS_EVENT); }
    public boolean isRmsEncryptionEnabled() { return ByteUtils.hasFlag(options, OPTION_RMS_ENCRYPTION); }
    public boolean isIBeaconIsSupported() { return ByteUtils.hasFlag(options, OPTION_IBEACON_SUPPORTED); }
    public boolean isIBeaconEnabled() { return ByteUtils.hasFlag(options, OPTION_IBEACON_ENABLED); }
    public boolean isAccessCodeRequired() { return ByteUtils.hasFlag(options, OPTION_ACCESS_CODE_REQUIRED); }

    /** The product code as the firmware sets name it: four hex digits. */
    public String getProduct() {
        // %04X gives uppercase hex padded to four digits, so product code 26 gives "001A". A value
        // above 0xFFFF prints with more digits.
        return productCode == null ? null : String.format(Locale.US, "%04X", productCode);
    }

    /** The component versions' display names, in order, joined by spaces. */
    public String getFirmwareVersionSummary() {
        // Each display name goes through ValueDefaults.stringOrEmpty before the join, so a version
        // without a name still takes a place in the list.
        ArrayList<String> names = new ArrayList<>();
        for (TRComponentVersion version : componentVersions) {
            names.add(ValueDefaults.stringOrEmpty(version.toDisplayString()));
        }
        return TextUtils2.joinList(names, " ");
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "serialNumber", serialNumber);
        JsonUtils.put(json, "upi", upi);
        JsonUtils.put(json, "advertisingInterval", advertisingInterval);
        JsonUtils.put(json, "beaconTxPower", beaconTxPower);
        JsonUtils.put(json, "accessCode", accessCode);
        JsonUtils.put(json, "batteryStatus", batteryStatus);
        JsonUtils.put(json, "burstModeDuration", burstModeDuration);
        JsonUtils.put(json, "burstModeRate", burstModeRate);
        JsonUtils.put(json, "burstModeTxPower", burstModeTxPower);
        JsonUtils.put(json, "familyCode", familyCode);
        JsonUtils.put(json, "productCode", productCode);
        JsonUtils.put(json, "lowPowerRate", lowPowerRate);
        JsonUtils.put(json, "lowPowerModeTxPower", lowPowerModeTxPower);
        JsonUtils.put(json, "moduleCode", moduleCode);
        JsonUtils.put(json, "normalModeRate", normalModeRate);
        JsonUtils.put(json, "normalModeTxPower", normalModeTxPower);
        JsonUtils.put(json, "iBeaconUuid", iBeaconUuid);
        JsonUtils.put(json, "iBeaconMajor", iBeaconMajor);
        JsonUtils.put(json, "iBeaconMinor", iBeaconMinor);
        // The Byte is widened to int so the JSON holds a plain number; fillFromJson narrows it
        // back to a byte.
        JsonUtils.put(json, "iBeaconPower", iBeaconPower == null ? null : iBeaconPower.intValue());
        JsonUtils.put(json, "iBeaconMac", iBeaconMac);
        JsonUtils.put(json, "options", options);
        JSONArray versions = new JSONArray();
        for (TRComponentVersion version : componentVersions) {
            // Each version is written with the same serializer that fillFromJson reads with, so
            // the array elements round-trip.
            versions.put(TRComponentVersion.serializer.toJson(version));
        }
        JsonUtils.put(json, "componentVersions", versions);
        return json;
    }

    public void fillFromJson(JSONObject json) {
        // Every field listed here is assigned, so values from an earlier fill never remain. Only
        // serialNumber and options have an explicit default of 0 for a missing key.
        serialNumber = JsonUtils.getLong(json, "serialNumber", 0L);
        upi = JsonUtils.getLong(json, "upi");
        advertisingInterval = JsonUtils.getInteger(json, "advertisingInterval");
        beaconTxPower = JsonUtils.getInteger(json, "beaconTxPower");
        accessCode = JsonUtils.getString(json, "accessCode");
        batteryStatus = JsonUtils.getBytes(json, "batteryStatus");
        burstModeDuration = JsonUtils.getInteger(json, "burstModeDuration");
        burstModeRate = JsonUtils.getInteger(json, "burstModeRate");
        burstModeTxPower = JsonUtils.getInteger(json, "burstModeTxPower");
        familyCode = JsonUtils.getInteger(json, "familyCode");
        productCode = JsonUtils.getInteger(json, "productCode");
        lowPowerRate = JsonUtils.getInteger(json, "lowPowerRate");
        lowPowerModeTxPower = JsonUtils.getInteger(json, "lowPowerModeTxPower");
        moduleCode = JsonUtils.getString(json, "moduleCode");
        normalModeRate = JsonUtils.getInteger(json, "normalModeRate");
        normalModeTxPower = JsonUtils.getInteger(json, "normalModeTxPower");
        iBeaconUuid = JsonUtils.getBytes(json, "iBeaconUuid");
        iBeaconMajor = JsonUtils.getInteger(json, "iBeaconMajor");
        iBeaconMinor = JsonUtils.getInteger(json, "iBeaconMinor");
        Integer power = JsonUtils.getInteger(json, "iBeaconPower");
        iBeaconPower = power == null ? null : power.byteValue();
        iBeaconMac = JsonUtils.getBytes(json, "iBeaconMac");
        options = JsonUtils.getInt(json, "options", 0);
        // Cleared first, so filling an existing config replaces its versions instead of appending
        // to them.
        componentVersions.clear();
        for (JSONObject version : JsonUtils.toObjectList(JsonUtils.getJsonArray(json, "componentVersions"))) {
            // The cast expects the serializer to return a TRComponentVersion; any other type
            // throws ClassCastException.
            componentVersions.add((TRComponentVersion) TRComponentVersion.serializer.fromJson(version));
        }
    }
}
