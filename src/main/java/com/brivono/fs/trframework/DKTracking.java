/*
 * Carries one tracking record as a flat set of values and moves it between a TrackingRecord, JSON
 * and an Android Parcel. The TrackingRecord constructor and serializer.fromJson fill missing
 * values with the same defaults: -1 for operationCode, 0 for other numbers, an empty string, the
 * shared empty byte array and the code of defaultDownloadType. The Parcelable methods delegate to
 * serializer's readObject and writeObject, and the serializer sets fields through the static
 * setters. The no-argument constructor leaves fields at Java defaults, including null keyInfo,
 * deviceBatteryStatus and downloadType, until something sets them.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DKTracking implements Parcelable
{
    /**
     * The <code>CREATOR</code> object for serialization.
     *
     */
    public final static Creator<DKTracking> CREATOR = new Creator<DKTracking>() {
        // Rebuilds through the same serializer that writeToParcel writes with, so the two stay in
        // step.
        public DKTracking createFromParcel(Parcel in) {
            return serializer.readObject(in);
        }

        public DKTracking[] newArray(int size) {
            return new DKTracking[size];
        }
    };

    // =============================================================================================
    // Statics
    // =============================================================================================

    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Used whenever no download type is known. toJson writes its code for a null downloadType, and
     * fromJson and the TrackingRecord constructor use that code when the value is missing.
     */
    private static final DKDownloadType defaultDownloadType = DKDownloadType.Extra;

    // =============================================================================================
    // Serialization
    // =============================================================================================

    static final JsonSerializer2<DKTracking> serializer = new JsonSerializer2<DKTracking>() {
        // The keys written here must match those read in fromJson. downloadType is stored as its
        // numeric code; when it is unset the default code is written.
        @Override
        public JSONObject toJson(DKTracking value) {
            JSONObject json = new JSONObject();

            JsonUtils.put(json, "keySerial", value.keySerial);
            JsonUtils.put(json, "operationCode", value.operationCode);
            JsonUtils.put(json, "deviceSerial", value.deviceSerial);
            JsonUtils.put(json, "keyTimestamp", value.keyTimestamp);
            JsonUtils.put(json, "deviceSystemCode", value.deviceSystemCode);
            JsonUtils.put(json, "latitude", value.latitude);
            JsonUtils.put(json, "longitude", value.longitude);
            JsonUtils.put(json, "locationAccuracy", value.locationAccuracy);
            JsonUtils.put(json, "locationTimestamp", value.locationTimestamp);
            JsonUtils.put(json, "remoteProgrammingId", value.remoteProgrammingId);
            JsonUtils.put(json, "keyInfo", value.keyInfo);
            JsonUtils.put(json, "activityDate", value.activityDate);
            JsonUtils.put(json, "deviceBatteryStatus", value.deviceBatteryStatus);
            // Reading this back through fromJson yields the default type, not null, so a null
            // downloadType does not survive a round trip.
            JsonUtils.put(json, "downloadType", (value.downloadType != null ? value.downloadType : getDefaultDownloadType()).getCode());
            JsonUtils.put(json, "checksum", value.checksum);
            JsonUtils.put(json, "keySystemCode", value.keySystemCode);
            JsonUtils.put(json, "brokerReferenceTime", value.brokerReferenceTime);

            return json;
        }

        @Override
        public DKTracking fromJson(JSONObject json) {
            // Starts from the no-argument constructor and then sets every field. A key missing
            // from json therefore takes the default given here rather than a Java default;
            // operationCode defaults to -1, unlike the other numbers.
            DKTracking value = new DKTracking();

            DKTracking.setKeySerial(value, JsonUtils.getLong(json, "keySerial", 0L));
            DKTracking.setOperationCode(value, JsonUtils.getInt(json, "operationCode", -1));
            DKTracking.setDeviceSerial(value, JsonUtils.getLong(json, "deviceSerial", 0L));
            DKTracking.setKeyTimestamp(value, JsonUtils.getLong(json, "keyTimestamp", 0L));
            DKTracking.setDeviceSystemCode2(value, JsonUtils.getLong(json, "deviceSystemCode", 0L));
            DKTracking.setLatitude2(value, JsonUtils.getDouble(json, "latitude", 0.0));
            DKTracking.setLongitude2(value, JsonUtils.getDouble(json, "longitude", 0.0));
            DKTracking.setLocationAccuracy2(value, JsonUtils.getDouble(json, "locationAccuracy", 0.0));
            DKTracking.setLocationTimestamp2(value, JsonUtils.getLong(json, "locationTimestamp", 0L));
            DKTracking.setRemoteProgrammingId2(value, JsonUtils.getLong(json, "remoteProgrammingId", 0L));
            DKTracking.setKeyInfo(value, JsonUtils.getString(json, "keyInfo", ""));
            DKTracking.setActivityDate(value, JsonUtils.getLong(json, "activityDate", 0L));
            // A missing battery status becomes the shared EMPTY_BYTES array, so several objects
            // can hold the same zero-length instance.
            DKTracking.setDeviceBatteryStatus(value, JsonUtils.getBytes(json, "deviceBatteryStatus", EMPTY_BYTES));
            // The code read, or the default code when the key is missing, goes through
            // DKDownloadType.fromCode to become the enum value.
            DKTracking.setDownloadType(value, DKDownloadType.fromCode(JsonUtils.getInt(json, "downloadType", getDefaultDownloadType().getCode())));
            DKTracking.setChecksum(value, JsonUtils.getInt(json, "checksum", 0));
            DKTracking.setKeySystemCode(value, JsonUtils.getLong(json, "keySystemCode", 0L));
            DKTracking.setBrokerReferenceTime(value, JsonUtils.getLong(json, "brokerReferenceTime", 0L));

            return value;
        }

        @Override
        public JSONArray toJsonArray(ArrayList<DKTracking> objects) {
            JSONArray json = new JSONArray();
            try {
                for (DKTracking object : objects) {
                    json.put(DKTracking.serializer.toJson(object));
                }
            } catch (Exception ex) {
                json = new JSONArray();
            }
            return json;
        }

        @Override
        public ArrayList<DKTracking> fromJsonArray(JSONArray json) {
            ArrayList<DKTracking> objects = new ArrayList<DKTracking>();
            if (json != null) {
                try {
                    for (int n = 0; n < json.length(); ++n) {
                        JSONObject jsonObject = json.getJSONObject(n);
                        if (jsonObject != null) {
                            objects.add(serializer.fromJson(jsonObject));
                        }
                    }
                } catch (Exception ex) {
                    objects = new ArrayList<>();
                }
            }
            return objects;
        }
    };

    /**
     * Delegates to serializer, the counterpart of CREATOR.createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        serializer.writeObject(this, out, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // =============================================================================================
    // Fields
    // =============================================================================================

    private long keySerial;
    /**
     * Set to -1 by both the TrackingRecord constructor and fromJson when no code is available, but
     * left at 0 by the no-argument constructor.
     */
    private int operationCode;
    private long deviceSerial;
    private long keyTimestamp;
    private long deviceSystemCode;
    /**
     * Latitude, longitude and accuracy default to 0.0 when absent, so 0.0 stands both for a
     * missing value and for a real reading of 0.0.
     */
    private double latitude;
    private double longitude;
    private double locationAccuracy;
    private long locationTimestamp;
    private long remoteProgrammingId;
    private String keyInfo;
    private long activityDate;
    /**
     * Raw bytes passed through JsonUtils.getBytes and put in the JSON form. An absent value
     * becomes EMPTY_BYTES rather than null, except after the no-argument constructor.
     */
    private byte[] deviceBatteryStatus;
    /**
     * May be null after the no-argument constructor; toJson writes the default type's code in that
     * case.
     */
    private DKDownloadType downloadType;
    private int checksum;
    private long keySystemCode;
    private long brokerReferenceTime;

    // =============================================================================================
    // Constructors
    // =============================================================================================

    public DKTracking(TrackingRecord record) {
        // Each value from the record passes through ValueDefaults with the same default that
        // fromJson uses. Missing values are therefore filled the same way whichever path builds
        // the object.
        this.keySerial = ValueDefaults.longOrDefault(record.getKeySerial(), 0L);
        this.operationCode = ValueDefaults.intOrDefault(record.getOperationCode(), -1);
        this.deviceSerial = ValueDefaults.longOrDefault(record.getDeviceSerial(), 0L);
        this.keyTimestamp = ValueDefaults.longOrDefault(record.getKeyTimestamp(), 0L);
        this.deviceSystemCode = ValueDefaults.longOrDefault(record.getDeviceSystemCode(), 0L);
        this.latitude = ValueDefaults.doubleOrDefault(record.getLatitude(), 0.0d);
        this.longitude = ValueDefaults.doubleOrDefault(record.getLongitude(), 0.0d);
        this.locationAccuracy = ValueDefaults.doubleOrDefault(record.getLocationAccuracy(), 0.0d);
        this.locationTimestamp = ValueDefaults.longOrDefault(record.getLocationTimestamp(), 0L);
        this.remoteProgrammingId = ValueDefaults.longOrDefault(record.getRemoteProgrammingId(), 0L);
        this.keyInfo = ValueDefaults.firstNonNull(record.getKeyholderInfo(), "");
        this.activityDate = ValueDefaults.longOrDefault(record.getActivityTimestamp(), 0L);
        this.deviceBatteryStatus = ValueDefaults.firstNonNullBytes(record.getBatteryStatus(), EMPTY_BYTES);
        // A missing download type in the record becomes the default code before fromCode, so this
        // field is always set from a code.
        this.downloadType = DKDownloadType.fromCode(ValueDefaults.intOrDefault(record.getDownloadType(), getDefaultDownloadType().getCode()));
        this.checksum = ValueDefaults.intOrDefault(record.getChecksum(), 0);
        this.keySystemCode = ValueDefaults.longOrDefault(record.getKeySystemCode(), 0L);
        this.brokerReferenceTime = ValueDefaults.longOrDefault(record.getBrokerReferenceTime(), 0L);
    }

    /**
     * serializer.fromJson uses this and then sets every field. Other callers get Java defaults,
     * which are null for the string, the array and the enum.
     */
    public DKTracking() {
    }

    // =============================================================================================
    // Getter
    // =============================================================================================

    public long getActivityDate() {
        return activityDate;
    }

    public long getBrokerReferenceTime() {
        return brokerReferenceTime;
    }

    public int getChecksum() {
        return checksum;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show in this object.
     */
    public byte[] getDeviceBatteryStatus() {
        return deviceBatteryStatus;
    }

    public long getDeviceSerial() {
        return deviceSerial;
    }

    public long getDeviceSystemCode() {
        return deviceSystemCode;
    }

    public DKDownloadType getDownloadType() {
        return downloadType;
    }

    public String getKeyInfo() {
        return keyInfo;
    }

    public long getKeySerial() {
        return keySerial;
    }

    public long getKeySystemCode() {
        return keySystemCode;
    }

    public long getKeyTimestamp() {
        return keyTimestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLocationAccuracy() {
        return locationAccuracy;
    }

    public long getLocationTimestamp() {
        return locationTimestamp;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOperationCode() {
        return operationCode;
    }

    public long getRemoteProgrammingId() {
        return remoteProgrammingId;
    }

    /**
     * The instance setters cover only the device system code and the location fields. The other
     * fields change through the static setters further down.
     */
    public void setDeviceSystemCode(long deviceSystemCode) {
        this.deviceSystemCode = deviceSystemCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationAccuracy(double locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public void setLocationTimestamp(long locationTimestamp) {
        this.locationTimestamp = locationTimestamp;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRemoteProgrammingId(long remoteProgrammingId) {
        this.remoteProgrammingId = remoteProgrammingId;
    }

    /**
     * Returns the shared zero-length array used as the missing-value default, the same instance on
     * every call.
     */
    public static byte[] getEmptyBytes() {
        return EMPTY_BYTES;
    }

    /**
     * Returns the DKDownloadType.Extra constant fixed above.
     */
    public static DKDownloadType getDefaultDownloadType() {
        return defaultDownloadType;
    }

    /**
     * The static getters and setters take the target object as an argument and read or write its
     * private field directly. Each one works on the field whose name it shares.
     */
    public static long getKeySerial3(DKTracking object) {
        return object.keySerial;
    }

    public static int getOperationCode3(DKTracking object) {
        return object.operationCode;
    }

    public static long getDeviceSerial3(DKTracking object) {
        return object.deviceSerial;
    }

    public static long getKeyTimestamp2(DKTracking object) {
        return object.keyTimestamp;
    }

    public static long getDeviceSystemCode2(DKTracking object) {
        return object.deviceSystemCode;
    }

    public static double getLatitude2(DKTracking object) {
        return object.latitude;
    }

    public static double getLongitude2(DKTracking object) {
        return object.longitude;
    }

    public static double getLocationAccuracy2(DKTracking object) {
        return object.locationAccuracy;
    }

    public static long getLocationTimestamp2(DKTracking object) {
        return object.locationTimestamp;
    }

    public static long getRemoteProgrammingId2(DKTracking object) {
        return object.remoteProgrammingId;
    }

    public static String getKeyInfo3(DKTracking object) {
        return object.keyInfo;
    }

    public static long getActivityDate2(DKTracking object) {
        return object.activityDate;
    }

    public static byte[] getDeviceBatteryStatus2(DKTracking object) {
        return object.deviceBatteryStatus;
    }

    public static DKDownloadType getDownloadType2(DKTracking object) {
        return object.downloadType;
    }

    public static int getChecksum3(DKTracking object) {
        return object.checksum;
    }

    public static long getKeySystemCode3(DKTracking object) {
        return object.keySystemCode;
    }

    public static long getBrokerReferenceTime3(DKTracking object) {
        return object.brokerReferenceTime;
    }

    /**
     * serializer.fromJson calls these setters once per field, in the same order as the keys toJson
     * writes.
     */
    public static void setKeySerial(DKTracking object, long value) {
        object.keySerial = value;
    }

    public static void setOperationCode(DKTracking object, int value) {
        object.operationCode = value;
    }

    public static void setDeviceSerial(DKTracking object, long value) {
        object.deviceSerial = value;
    }

    public static void setKeyTimestamp(DKTracking object, long value) {
        object.keyTimestamp = value;
    }

    public static void setDeviceSystemCode2(DKTracking object, long value) {
        object.deviceSystemCode = value;
    }

    public static void setLatitude2(DKTracking object, double value) {
        object.latitude = value;
    }

    public static void setLongitude2(DKTracking object, double value) {
        object.longitude = value;
    }

    public static void setLocationAccuracy2(DKTracking object, double value) {
        object.locationAccuracy = value;
    }

    public static void setLocationTimestamp2(DKTracking object, long value) {
        object.locationTimestamp = value;
    }

    public static void setRemoteProgrammingId2(DKTracking object, long value) {
        object.remoteProgrammingId = value;
    }

    public static void setKeyInfo(DKTracking object, String value) {
        object.keyInfo = value;
    }

    public static void setActivityDate(DKTracking object, long value) {
        object.activityDate = value;
    }

    public static void setDeviceBatteryStatus(DKTracking object, byte[] value) {
        object.deviceBatteryStatus = value;
    }

    public static void setDownloadType(DKTracking object, DKDownloadType value) {
        object.downloadType = value;
    }

    public static void setChecksum(DKTracking object, int value) {
        object.checksum = value;
    }

    public static void setKeySystemCode(DKTracking object, long value) {
        object.keySystemCode = value;
    }

    public static void setBrokerReferenceTime(DKTracking object, long value) {
        object.brokerReferenceTime = value;
    }
}
