/*
 * Holds the state of one device connection attempt: identifiers, raw battery bytes, timing values,
 * per-step errors and connection metrics. The errors of an attempt sit in single fields until
 * archiveErrors moves them into a history, which getExitCodesHex and getRetryErrors read back as
 * hex exit codes. Parcelling goes through JSON: writeToParcel writes the string form of
 * toJsonObject, and the parcel constructor parses it back through fillFromJson, so only the fields
 * toJsonObject writes survive a round trip. startSession creates the metrics, and resetSession and
 * updateLocation read metrics or session, so those must be set before either is called.
 */
package com.brivono.fs.trframework;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class DeviceStatus implements Parcelable, JsonParcelable {
    /**
     * Each entry is a map built by archiveErrors; getExitCodesHex reads only its "exitCode" key.
     */
    private final ArrayList errorHistory = new ArrayList();

    int exitCode;
    TRError startSessionError;
    OperationError sessoinOperationError;
    OperationError notification;
    OperationError teardownError;
    OperationError disconnectError;
    BeaconPeripheral beaconPeripheral;
    ArrayList auditLogRecords;
    DKTracking tracking;
    ArrayList trackingList;
    byte[] lastPayload;
    short familyCode;
    short productCode;
    short firmwareVersion;
    long brokerTimestampMs;
    long lastUpdateMs;
    int connectAttempts;
    int commandCount;
    long brokerTime;
    byte[] rawBatteryStatus;
    byte[] auxBytes;
    int connectionMode;
    int mtu;
    int lastCommand;
    Location location;
    long brokerReferenceTime;
    long keytime;
    double adjustedTicks;
    String deviceName;
    String sessionId;
    int retryCount;
    byte[] dataBytes;
    Long optionalTime;
    ConnectionStats metrics;
    ConnectionSettings session;
    CommandType command;
    final HashMap listsByKey;
    long serialNumber;
    long systemCode;
    int rssi;
    String permissionId;
    String logTag;
    byte[] beaconMfgData;
    byte[] rawTetheringId;

    /**
     * The flags argument is ignored; CREATOR uses this constructor to reach the private parcel
     * constructor.
     */
    public DeviceStatus(Parcel parcel, int flags) {
        this(parcel);
    }

    /**
     * Formats each archived exit code as uppercase hex with no padding, e.g. 255 becomes "FF" and
     * 0 becomes "0". Locale.US keeps the digits ASCII, and entries whose exitCode is not an
     * Integer are skipped.
     */
    public ArrayList getExitCodesHex() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < this.errorHistory.size(); i++) {
            Object exitCode = ((HashMap) this.errorHistory.get(i)).get("exitCode");
            if (exitCode instanceof Integer) {
                list.add(String.format(Locale.US, "%X", new Object[]{(Integer) exitCode}));
            }
        }
        return list;
    }

    /**
     * Decodes byte 0 as BCD and returns 0 when no battery bytes were received.
     */
    public int getBatteryStatus() {
        byte[] bytes = this.rawBatteryStatus;
        if (bytes == null) {
            return 0;
        }
        return ByteUtils.readBcdByte(bytes, 0);
    }

    /**
     * Only this constructor assigns a random session id; the parcel constructor leaves sessionId
     * null.
     */
    public DeviceStatus() {
        this.command = CommandType.None;
        this.listsByKey = new HashMap();
        this.sessionId = ByteStringUtil.randomUuid();
    }

    /**
     * The list is created on the first record, so auditLogRecords stays null until something is
     * added.
     */
    public void addAuditLogRecord(DKAuditLogRecord record) {
        if (this.auditLogRecords == null) {
            this.auditLogRecords = new ArrayList();
        }
        this.auditLogRecords.add(record);
    }

    // Stores the current exit code and errors in the history and clears them
    public void archiveErrors() {
        // The map keys do not all match the field names, e.g. sessoinOperationError is stored
        // under "serviceDiscoveryError".
        HashMap map = new HashMap();
        map.put("exitCode", Integer.valueOf(this.exitCode));
        map.put("startSessionError", this.startSessionError);
        map.put("serviceDiscoveryError", this.sessoinOperationError);
        map.put("characteristicNotifyStateSetupError", this.notification);
        map.put("characteristicNotifyStateTeardownError", this.teardownError);
        map.put("disconnectError", this.disconnectError);
        this.errorHistory.add(map);
        // Clearing after archiving gives the next attempt a blank slate; calling this again with
        // no new errors adds an entry with exitCode 0.
        this.exitCode = 0;
        this.startSessionError = null;
        this.sessoinOperationError = null;
        this.notification = null;
        this.teardownError = null;
        this.disconnectError = null;
    }

    /**
     * Created on first use, like auditLogRecords, so trackingList is null until a tracking is
     * added.
     */
    public void addTracking(DKTracking tracking) {
        if (this.trackingList == null) {
            this.trackingList = new ArrayList();
        }
        this.trackingList.add(tracking);
    }

    /**
     * Reads byte 1 as unsigned tenths, e.g. 37 gives 3.7f, so the battery bytes must hold at least
     * two bytes.
     */
    public float getBatteryLevel() {
        byte[] bytes = this.rawBatteryStatus;
        if (bytes == null) {
            return 0.0f;
        }
        return ((float) ByteUtils.readUnsignedByte(bytes, 1)) / 10.0f;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields not written by toJsonObject, such as location, deviceName and the error fields,
        // are lost in the parcel.
        parcel.writeString(toJsonObject().toString());
    }

    public void updateLocation() {
        // session must be set; without a provider the previous location is kept.
        TRLocationProvider locationProvider = this.session.locationProvider;
        if (locationProvider != null) {
            this.location = locationProvider.getLocation();
        }
    }

    public void resetSession() {
        // Needs both metrics and session set.
        this.metrics.restartSession();
        this.session.reset();
        this.metrics.onSessionEnd();
    }

    public void startSession() {
        // Replaces any earlier metrics, discarding their metrics.
        ConnectionStats connectionStats = new ConnectionStats();
        this.metrics = connectionStats;
        connectionStats.startSession();
    }

    /**
     * Returns null when no lists exist or on any exception; keys whose list is empty are skipped,
     * so the result can be an empty object when every list is empty.
     */
    public JSONObject toJsonLists() {
        try {
            if (this.listsByKey.isEmpty()) {
                return null;
            }
            JSONObject object = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.listsByKey.entrySet()) {
                ArrayList list = (ArrayList) entry.getValue();
                if (!list.isEmpty()) {
                    JsonUtils.put(object, entry.getKey(), list);
                }
            }
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    @Override // com.brivono.fs.trframework.JsonParcelable
    public void fillFromJson(JSONObject object) {
        this.keytime = JsonUtils.getLong(object, "keytime");
        this.adjustedTicks = JsonUtils.getDouble(object, "adjustedTicks");
        this.brokerReferenceTime = JsonUtils.getLong(object, "brokerReferenceTime");
        this.brokerTime = JsonUtils.getLong(object, "brokerTime");
        this.mtu = JsonUtils.getInt(object, "mtu");
        this.exitCode = JsonUtils.getInt(object, "exitCode");
        this.lastCommand = JsonUtils.getInt(object, "lastCommand");
        this.connectionMode = JsonUtils.getInt(object, "connectionMode");
        this.firmwareVersion = (short) JsonUtils.getInt(object, "firmwareVersion");
        this.familyCode = (short) JsonUtils.getInt(object, "familyCode");
        this.productCode = (short) JsonUtils.getInt(object, "productCode");
        String batteryHex = JsonUtils.getString(object, "rawBatteryStatus", (String) null);
        if (batteryHex != null) {
            this.rawBatteryStatus = ByteStringUtil.hexToBytes(batteryHex);
        }
        // metrics is cleared first so a JSON without "metrics" leaves it null rather than stale.
        this.metrics = null;
        JSONObject metrics = (JSONObject) JsonUtils.getObject(JSONObject.class, object, "metrics");
        if (metrics != null) {
            ConnectionStats connectionStats = new ConnectionStats();
            this.metrics = connectionStats;
            connectionStats.fillFromJson(metrics);
        }
    }

    @Override // com.brivono.fs.trframework.JsonParcelable
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        JsonUtils.put(object, (Object) "keytime", (Object) Long.valueOf(this.keytime));
        JsonUtils.put(object, (Object) "adjustedTicks", (Object) Double.valueOf(this.adjustedTicks));
        JsonUtils.put(object, (Object) "brokerReferenceTime", (Object) Long.valueOf(this.brokerReferenceTime));
        JsonUtils.put(object, (Object) "brokerTime", (Object) Long.valueOf(this.brokerTime));
        // metrics is left out when null, as after fillFromJson read a JSON without
        // "metrics".
        if (this.metrics != null) {
            JsonUtils.put(object, (Object) "metrics", (Object) this.metrics.toJsonObject());
        }
        JsonUtils.put(object, (Object) "mtu", (Object) Integer.valueOf(this.mtu));
        JsonUtils.put(object, (Object) "exitCode", (Object) Integer.valueOf(this.exitCode));
        JsonUtils.put(object, (Object) "lastCommand", (Object) Integer.valueOf(this.lastCommand));
        JsonUtils.put(object, (Object) "connectionMode", (Object) Integer.valueOf(this.connectionMode));
        JsonUtils.put(object, (Object) "firmwareVersion", (Object) Short.valueOf(this.firmwareVersion));
        JsonUtils.put(object, (Object) "familyCode", (Object) Short.valueOf(this.familyCode));
        JsonUtils.put(object, (Object) "productCode", (Object) Short.valueOf(this.productCode));
        JsonUtils.put(object, (Object) "rawBatteryStatus", (Object) ByteStringUtil.toHexString(this.rawBatteryStatus));
        return object;
    }

    /**
     * Recreates instances from the JSON string that writeToParcel wrote.
     */
    public static final Parcelable.Creator<DeviceStatus> CREATOR = new Parcelable.Creator<DeviceStatus>() {
        @Override // android.os.Parcelable.Creator
        public DeviceStatus createFromParcel(Parcel parcel) {
            return new DeviceStatus(parcel, 0);
        }

        @Override // android.os.Parcelable.Creator
        public DeviceStatus[] newArray(int size) {
            return new DeviceStatus[size];
        }
    };

    /**
     * Sets the same defaults as the public constructor except sessionId; if the string does not
     * parse, the object keeps those defaults.
     */
    private DeviceStatus(Parcel parcel) {
        this.command = CommandType.None;
        this.listsByKey = new HashMap();
        JSONObject object = JsonUtils.parseObject(parcel.readString());
        if (object != null) {
            fillFromJson(object);
        }
    }

    /** The exit codes of the archived attempts, as hex. */
    public ArrayList<String> getRetryErrors() {
        return getExitCodesHex();
    }

    /** The per-command lists, or null when there are none. */
    public JSONObject getCommandRetries() {
        return toJsonLists();
    }
}
