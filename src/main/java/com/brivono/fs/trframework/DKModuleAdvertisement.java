package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Container for DK module advertisement data
 */
public class DKModuleAdvertisement implements Parcelable{
    /**
     * CREATOR for Parcelable interface
     */
    public static final Parcelable.Creator<DKModuleAdvertisement> CREATOR = new Parcelable.Creator<DKModuleAdvertisement>() {
        public DKModuleAdvertisement createFromParcel(Parcel in) {
            // Parcels are read through the JSON codec, so only fields handled by CODEC survive.
            // writeToParcel must keep using the same codec.
            return CODEC.readObject(in);
        }

        public DKModuleAdvertisement[] newArray(int size) {
            return new DKModuleAdvertisement[size];
        }
    };

    /**
     * The module's capabilities
     */
    private ProductCapabilities capabilities;

    /**
     * The module's serial number
     */
    private long serialNumber;

    /**
     * The module's system code
     */
    private long systemCode;

    /**
     * The module's status flags
     */
    private int statusFlags;

    /**
     * The module's battery capacity
     */
    private int batteryCapacity;

    /**
     * The module's manufacturing code
     */
    private String manufacturingCode;

    /**
     * The module's friendly name
     */
    private String friendlyName;

    /**
     * The module's capability bits
     */
    private String capabilityBits;

    /**
     * The module's capability bits version
     */
    private int capabilityBitsVersion;

    /**
     * The module's product code
     */
    private int productCode;

    /**
     * The module's capabilities reference ID
     */
    private int capabilitiesReferenceId;

    /**
     * The module's capability flags
     */
    private int capabilityFlags;

    /**
     * Whether the door is unlocked
     */
    private boolean doorUnlocked;

    /**
     * Whether the door is open
     */
    private boolean doorOpen;

    /**
     * Whether the privacy deadbolt is set
     */
    private boolean privacyDeadboltSet;

    /**
     * The module's RTC reset requirement status
     */
    private boolean rtcResetRequired;

    /**
     * Whether the module supports credentialing mode 0x04
     */
    private boolean supportsCredentialingMode4;

    /**
     * Whether the module supports credentialing mode 0x06
     */
    private boolean supportsCredentialingMode6;

    /**
     * Whether the module supports credentialing mode 0x07
     */
    private boolean supportsCredentialingMode7;

    /**
     * Whether the module supports credentialing mode 0x08
     */
    private boolean supportsCredentialingMode8;

    /**
     * Whether the module's one way RMS support is enabled
     */
    private boolean oneWayRmsEnabled;

    /**
     * Whether the module's one way RMS encryption is enabled
     */
    private boolean oneWayRmsEncryptionEnabled;

    /**
     * Whether the module's iBeacon support is enabled
     */
    private boolean iBeaconEnabled;

    /**
     * Whether the module's two way ORMS support is enabled
     */
    private boolean twoWayOrmsEnabled;

    /**
     * Whether the module's OPL support is enabled
     */
    private boolean oplEnabled;

    /**
     * The event counter
     */
    private Integer eventCounter;

    /**
     * The encrypted event data
     */
    private byte[] encryptedEventData;

    static final JsonSerializer2<DKModuleAdvertisement> CODEC = new JsonSerializer2<DKModuleAdvertisement>() {
        @Override
        public DKModuleAdvertisement fromJson(JSONObject json) {
            // The empty constructor already ran initCapabilities with a product code and reference
            // ID of 0. That result is overwritten at the end of this method.
            DKModuleAdvertisement out = new DKModuleAdvertisement();
            out.serialNumber = JsonUtils.getLong(json, "serialNumber");
            out.systemCode = JsonUtils.getLong(json, "systemCode");
            out.statusFlags = JsonUtils.getInt(json, "statusFlags");
            out.batteryCapacity = JsonUtils.getInt(json, "batteryCapacity");
            out.manufacturingCode = JsonUtils.getString(json, "manufacturingCode");
            out.friendlyName = JsonUtils.getString(json, "friendlyName");
            out.capabilityBits = JsonUtils.getString(json, "capabilityBits");
            out.capabilityBitsVersion = JsonUtils.getInt(json, "capabilityBitsVersion");
            out.productCode = JsonUtils.getInt(json, "productCode");
            out.capabilitiesReferenceId = JsonUtils.getInt(json, "capabilitiesReferenceId");
            out.capabilityFlags = JsonUtils.getInt(json, "capabilityFlags");
            out.doorUnlocked = JsonUtils.getBoolean(json, "isDoorUnlocked");
            out.doorOpen = JsonUtils.getBoolean(json, "isDoorOpen");
            out.privacyDeadboltSet = JsonUtils.getBoolean(json, "isPrivacyDeadboltSet");
            out.rtcResetRequired = JsonUtils.getBoolean(json, "isRtcResetRequired");
            out.supportsCredentialingMode4 = JsonUtils.getBoolean(json, "supportsCredentialingMode4");
            out.supportsCredentialingMode6 = JsonUtils.getBoolean(json, "supportsCredentialingMode6");
            out.supportsCredentialingMode7 = JsonUtils.getBoolean(json, "supportsCredentialingMode7");
            out.supportsCredentialingMode8 = JsonUtils.getBoolean(json, "supportsCredentialingMode8");
            out.oneWayRmsEnabled = JsonUtils.getBoolean(json, "isOneWayRmsEnabled");
            out.oneWayRmsEncryptionEnabled = JsonUtils.getBoolean(json, "isOneWayRmsEncryptionEnabled");
            out.iBeaconEnabled = JsonUtils.getBoolean(json, "isIBeaconEnabled");
            out.twoWayOrmsEnabled = JsonUtils.getBoolean(json, "isTwoWayOrmsEnabled");
            out.oplEnabled = JsonUtils.getBoolean(json, "isOplEnabled");
            out.eventCounter = JsonUtils.getInteger(json, "eventCounter");
            out.encryptedEventData = JsonUtils.getBytes(json, "encryptedEventData");
            // Capabilities are never written to JSON. They are rebuilt here from productCode and
            // capabilitiesReferenceId, so this line must stay after both are read. It replaces the
            // value the empty constructor derived from zeros.
            out.capabilities = ProductCapabilities.fromProductCode(out.productCode, out.capabilitiesReferenceId);
            return out;
        }

        @Override
        public JSONObject toJson(DKModuleAdvertisement obj) {
            JSONObject json = new JSONObject();
            // Each key here must exactly match the key read in fromJson, including the "is" prefix
            // on the boolean keys. A field added to the class must also be added to fromJson,
            // equals and hashCode.
            JsonUtils.put(json, "serialNumber", obj.serialNumber);
            JsonUtils.put(json, "systemCode", obj.systemCode);
            JsonUtils.put(json, "statusFlags", obj.statusFlags);
            JsonUtils.put(json, "batteryCapacity", obj.batteryCapacity);
            JsonUtils.put(json, "manufacturingCode", obj.manufacturingCode);
            JsonUtils.put(json, "friendlyName", obj.friendlyName);
            JsonUtils.put(json, "capabilityBits", obj.capabilityBits);
            JsonUtils.put(json, "capabilityBitsVersion", obj.capabilityBitsVersion);
            JsonUtils.put(json, "productCode", obj.productCode);
            JsonUtils.put(json, "capabilitiesReferenceId", obj.capabilitiesReferenceId);
            JsonUtils.put(json, "capabilityFlags", obj.capabilityFlags);
            JsonUtils.put(json, "isDoorUnlocked", obj.doorUnlocked);
            JsonUtils.put(json, "isDoorOpen", obj.doorOpen);
            JsonUtils.put(json, "isPrivacyDeadboltSet", obj.privacyDeadboltSet);
            JsonUtils.put(json, "isRtcResetRequired", obj.rtcResetRequired);
            JsonUtils.put(json, "supportsCredentialingMode4", obj.supportsCredentialingMode4);
            JsonUtils.put(json, "supportsCredentialingMode6", obj.supportsCredentialingMode6);
            JsonUtils.put(json, "supportsCredentialingMode7", obj.supportsCredentialingMode7);
            JsonUtils.put(json, "supportsCredentialingMode8", obj.supportsCredentialingMode8);
            JsonUtils.put(json, "isOneWayRmsEnabled", obj.oneWayRmsEnabled);
            JsonUtils.put(json, "isOneWayRmsEncryptionEnabled", obj.oneWayRmsEncryptionEnabled);
            JsonUtils.put(json, "isIBeaconEnabled", obj.iBeaconEnabled);
            JsonUtils.put(json, "isTwoWayOrmsEnabled", obj.twoWayOrmsEnabled);
            JsonUtils.put(json, "isOplEnabled", obj.oplEnabled);
            JsonUtils.put(json, "eventCounter", obj.eventCounter);
            // The key is omitted when there is no event data. The Base64 text written here must be
            // what JsonUtils.getBytes accepts when reading it back, or the bytes will not survive
            // a round trip.
            if (obj.encryptedEventData != null) {
                JsonUtils.put(json, "encryptedEventData", Base64.encodeToString(obj.encryptedEventData, Base64.DEFAULT));
            }
            return json;
        }
    };

    /**
     * Creates an object from a beacon peripheral
     *
     * @param peripheral the BeaconPeripheral instance to parse
     */
    public DKModuleAdvertisement(BeaconPeripheral peripheral) {
        serialNumber = peripheral.getSequence();
        systemCode = peripheral.getRawValue();
        statusFlags = peripheral.getFlags();
        batteryCapacity = peripheral.getGroupId();
        // The hex text produced here is what equals, hashCode and the JSON form compare and store,
        // not the raw type code.
        manufacturingCode = ByteStringUtil.formatHex(peripheral.getTypeCode(), 4);
        friendlyName = peripheral.getPayloadString();
        capabilityBits = peripheral.getEncodedPayload();
        capabilityBitsVersion = peripheral.dc;
        productCode = peripheral.unit;
        capabilitiesReferenceId = peripheral.bl;
        capabilityFlags = peripheral.capabilityFlags;
        doorUnlocked = peripheral.isFlag1();
        doorOpen = peripheral.isFlag2();
        privacyDeadboltSet = peripheral.isFlag4();
        rtcResetRequired = peripheral.isFlag128();
        supportsCredentialingMode4 = peripheral.isSixOnly();
        supportsCredentialingMode6 = peripheral.supportsModeSix();
        supportsCredentialingMode7 = peripheral.supportsModeSeven();
        supportsCredentialingMode8 = peripheral.supportsModeEight();
        oneWayRmsEnabled = peripheral.isOption1();
        oneWayRmsEncryptionEnabled = peripheral.isOption2();
        iBeaconEnabled = peripheral.isOption4();
        twoWayOrmsEnabled = peripheral.isOption8();
        oplEnabled = peripheral.isOption16();
        eventCounter = peripheral.getIntegerRecord();
        encryptedEventData = peripheral.getBinaryRecord();
        // This must run last, after productCode and capabilitiesReferenceId have been copied from
        // the peripheral, because capabilities are derived from those two values.
        initCapabilities();
    }

    /**
     * Create an object with empty data
     */
    public DKModuleAdvertisement() {
        // All numeric fields are still 0 and the object fields are still null here, so
        // capabilities come from product code 0 and reference ID 0. eventCounter and
        // encryptedEventData stay null.
        initCapabilities();
    }

    /**
     * Initializes capabilities
     */
    private void initCapabilities() {
        capabilities = ProductCapabilities.fromProductCode(productCode, capabilitiesReferenceId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the write side of the CODEC round trip that CREATOR reads back.
        CODEC.writeObject(this, dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes instead of using instanceof means a subclass instance never equals a
        // base instance. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        DKModuleAdvertisement that = (DKModuleAdvertisement) o;
        return serialNumber == that.serialNumber
                && systemCode == that.systemCode
                && statusFlags == that.statusFlags
                && batteryCapacity == that.batteryCapacity
                && Objects.equals(manufacturingCode, that.manufacturingCode)
                && capabilityBitsVersion == that.capabilityBitsVersion
                && productCode == that.productCode
                && capabilitiesReferenceId == that.capabilitiesReferenceId
                && capabilityFlags == that.capabilityFlags
                && doorUnlocked == that.doorUnlocked
                && doorOpen == that.doorOpen
                && privacyDeadboltSet == that.privacyDeadboltSet
                && rtcResetRequired == that.rtcResetRequired
                && supportsCredentialingMode4 == that.supportsCredentialingMode4
                && supportsCredentialingMode6 == that.supportsCredentialingMode6
                && supportsCredentialingMode7 == that.supportsCredentialingMode7
                && supportsCredentialingMode8 == that.supportsCredentialingMode8
                && oneWayRmsEnabled == that.oneWayRmsEnabled
                && oneWayRmsEncryptionEnabled == that.oneWayRmsEncryptionEnabled
                && iBeaconEnabled == that.iBeaconEnabled
                && twoWayOrmsEnabled == that.twoWayOrmsEnabled
                && oplEnabled == that.oplEnabled
                && Objects.equals(friendlyName, that.friendlyName)
                && Objects.equals(capabilityBits, that.capabilityBits)
                && Objects.equals(eventCounter, that.eventCounter)
                && Arrays.equals(encryptedEventData, that.encryptedEventData)
                && Objects.equals(capabilities, that.capabilities);
    }

    /**
     * Getter
     * @return the batteryCapacity
     */
    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    /**
     * Getter
     * @return the module's capabilities
     */
    public HashMap<String, String> getCapabilities() {
        // Null capabilities yield an empty map, so callers never receive null from this method.
        if (capabilities != null) return capabilities.toMap();
        return new HashMap<>();
    }

    /**
     * Getter
     * @return the module's capability bits
     */
    public String getCapabilityBits() {
        // Null capability bits come back as an empty string, like the friendly name and
        // manufacturing code.
        return ValueDefaults.stringOrEmpty(capabilityBits);
    }

    /**
     * Getter
     * @return the module's capability bits version
     */
    public int getCapabilityBitsVersion() {
        return capabilityBitsVersion;
    }

    /**
     * Getter
     * @return the capability flags
     */
    public int getCapabilityFlags() {
        return capabilityFlags;
    }

    /**
     * Getter
     * @return the encryptedEventData
     */
    public byte[] getEncryptedEventData() {
        // The stored array is returned as is. Changes made through it show up in equals and
        // hashCode. The value is null when no event data was set.
        return encryptedEventData;
    }

    /**
     * Getter
     * @return the eventCounter
     */
    public Integer getEventCounter() {
        // This may be null, for example on an object made with the empty constructor or when no
        // event counter was present. Callers must check before unboxing to int.
        return eventCounter;
    }

    /**
     * Getter
     * @return the friendlyName or an empty string if null
     */
    public String getFriendlyName() {
        return ValueDefaults.stringOrEmpty(friendlyName);
    }

    /**
     * Getter
     * @return the manufacturingCode or an empty string if null
     */
    public String getManufacturingCode() {
        return ValueDefaults.stringOrEmpty(manufacturingCode);
    }

    /**
     * Getter
     * @return the product code
     */
    public int getProductCode() {
        return productCode;
    }

    /**
     * Getter
     * @return the serial number
     */
    public long getSerialNumber() {
        return serialNumber;
    }

    /**
     * Getter
     * @return the status flags
     */
    public int getStatusFlags() {
        return statusFlags;
    }

    /**
     * Getter
     * @return the system code
     */
    public long getSystemCode() {
        return systemCode;
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(serialNumber,
                systemCode,
                statusFlags,
                batteryCapacity,
                manufacturingCode,
                friendlyName,
                capabilityBits,
                capabilityBitsVersion,
                productCode,
                capabilitiesReferenceId,
                capabilityFlags,
                doorUnlocked,
                doorOpen,
                privacyDeadboltSet,
                rtcResetRequired,
                supportsCredentialingMode4,
                supportsCredentialingMode6,
                supportsCredentialingMode7,
                supportsCredentialingMode8,
                oneWayRmsEnabled,
                oneWayRmsEncryptionEnabled,
                iBeaconEnabled,
                twoWayOrmsEnabled,
                oplEnabled,
                eventCounter,
                capabilities);
        // The array is folded in separately because Objects.hash would use the array's identity
        // hash. Two advertisements with equal bytes would then hash differently, even though
        // equals treats them as equal.
        result = 31 * result + Arrays.hashCode(encryptedEventData);
        return result;
    }

    /**
     * Getter
     * @return the doorOpen
     */
    public boolean isDoorOpen() {
        return doorOpen;
    }

    /**
     * Getter
     * @return the doorUnlocked
     */
    public boolean isDoorUnlocked() {
        return doorUnlocked;
    }

    /**
     * Getter
     * @return if iBeacon support is enabled
     */
    public boolean isIBeaconEnabled() {
        return iBeaconEnabled;
    }

    /**
     * Getter
     * @return if one way RMS support is enabled
     */
    public boolean isOneWayRmsEnabled() {
        return oneWayRmsEnabled;
    }

    /**
     * Getter
     * @return if one way RMS encryption is enabled
     */
    public boolean isOneWayRmsEncryptionEnabled() {
        return oneWayRmsEncryptionEnabled;
    }

    /**
     * Getter
     * @return if OPL support is enabled
     */
    public boolean isOplEnabled() {
        return oplEnabled;
    }

    /**
     * Getter
     * @return the privacyDeadboltSet
     */
    public boolean isPrivacyDeadboltSet() {
        return privacyDeadboltSet;
    }

    /**
     * Getter
     * @return the rtcResetRequired
     */
    public boolean isRtcResetRequired() {
        return rtcResetRequired;
    }

    /**
     * Getter
     * @return the supportsCredentialingMode4
     */
    public boolean isSupportsCredentialingMode4() {
        return supportsCredentialingMode4;
    }

    /**
     * Getter
     * @return the supportsCredentialingMode6
     */
    public boolean isSupportsCredentialingMode6() {
        return supportsCredentialingMode6;
    }

    /**
     * Getter
     * @return the supportsCredentialingMode7
     */
    public boolean isSupportsCredentialingMode7() {
        return supportsCredentialingMode7;
    }

    /**
     * Getter
     * @return the supportsCredentialingMode8
     */
    public boolean isSupportsCredentialingMode8() {
        return supportsCredentialingMode8;
    }

    /**
     * Getter
     * @return if two-way ORMS support is enabled
     */
    public boolean isTwoWayOrmsEnabled() {
        return twoWayOrmsEnabled;
    }
}
