package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An audit log record describing a key access attempt.
 */
public final class DKAuditLogRecord implements Parcelable {
	private long deviceSerial;
	private long keySerial;
	private long deviceTimestamp;
	private String keyInfo;
	private long keyReadTime;
	private int operationCode;
	private int checksum;
	private long keySystemCode;
	private long brokerReferenceTime;

	/**
	 * Both reading and writing go through SERIALIZER, so the parcel layout stays the same on both
	 * sides.
	 */
	public static final Creator<DKAuditLogRecord> CREATOR = new Creator<DKAuditLogRecord>() {
		@Override
		public DKAuditLogRecord createFromParcel(final Parcel parcel) {
			return DKAuditLogRecord.SERIALIZER.readFromParcel(parcel);
		}

		@Override
		public DKAuditLogRecord[] newArray(final int i) {
			return new DKAuditLogRecord[i];
		}
	};

	/**
	 * JSON form of the record. The key info is stored under "keyInfoString". Missing fields read
	 * back as 0 or "", except operationCode, which reads back as -1.
	 */
	static final JsonSerializer2<DKAuditLogRecord> SERIALIZER = new JsonSerializer2<DKAuditLogRecord>() {
		@Override
		public DKAuditLogRecord fromJson(final JSONObject object) {
			final DKAuditLogRecord record = new DKAuditLogRecord();
			record.deviceSerial = JsonUtils.getLong(object, "deviceSerial", 0L);
			record.keySerial = JsonUtils.getLong(object, "keySerial", 0L);
			record.deviceTimestamp = JsonUtils.getLong(object, "deviceTimestamp", 0L);
			record.keyInfo = JsonUtils.getString(object, "keyInfoString", "");
			record.keyReadTime = JsonUtils.getLong(object, "keyReadTime", 0L);
			// -1 marks an absent operation code, since 0 is left free as a real value.
			record.operationCode = JsonUtils.getInt(object, "operationCode", -1);
			record.checksum = JsonUtils.getInt(object, "checksum", 0);
			record.keySystemCode = JsonUtils.getLong(object, "keySystemCode", 0L);
			record.brokerReferenceTime = JsonUtils.getLong(object, "brokerReferenceTime", 0L);
			return record;
		}

		@Override
		public JSONObject toJson(final DKAuditLogRecord record) {
			final JSONObject object = new JSONObject();
			JsonUtils.put(object, "deviceSerial", record.deviceSerial);
			JsonUtils.put(object, "keySerial", record.keySerial);
			JsonUtils.put(object, "deviceTimestamp", record.deviceTimestamp);
			JsonUtils.put(object, "keyInfoString", record.keyInfo);
			JsonUtils.put(object, "keyReadTime", record.keyReadTime);
			JsonUtils.put(object, "operationCode", record.operationCode);
			JsonUtils.put(object, "checksum", record.checksum);
			JsonUtils.put(object, "keySystemCode", record.keySystemCode);
			JsonUtils.put(object, "brokerReferenceTime", record.brokerReferenceTime);
			return object;
		}

		@Override
		public JSONArray toJsonArray(final ArrayList<DKAuditLogRecord> list) {
			final JSONArray array = new JSONArray();
			// Any failure while building gives an empty array, never a partial one.
			try {
				for (final DKAuditLogRecord record : list)
					array.put(DKAuditLogRecord.SERIALIZER.toJson(record));
				return array;
			} catch (final Exception e) {
				return new JSONArray();
			}
		}

		@Override
		public ArrayList<DKAuditLogRecord> fromJsonArray(final JSONArray array) {
			ArrayList<DKAuditLogRecord> list = new ArrayList<>();
			// A null array yields an empty list, and null entries are skipped.
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						final JSONObject jsonObject = array.getJSONObject(i);
						if (jsonObject != null)
							list.add(DKAuditLogRecord.SERIALIZER.fromJson(jsonObject));
					}
				} catch (final Exception e) {
					// A malformed entry discards the whole list
					list = new ArrayList<>();
				}
			}
			return list;
		}
	};

	/**
	 * Null values from the tracking record take the same defaults as missing JSON fields: 0, ""
	 * and -1 for the operation code.
	 */
	public DKAuditLogRecord(final TrackingRecord trackingRecord) {
		deviceSerial = ValueDefaults.longOrDefault(trackingRecord.getDeviceSerial(), 0L);
		keySerial = ValueDefaults.longOrDefault(trackingRecord.getKeySerial(), 0L);
		deviceTimestamp = ValueDefaults.longOrDefault(trackingRecord.getActivityTimestamp(), 0L);
		keyInfo = ValueDefaults.firstNonNull(trackingRecord.getKeyholderInfo(), "");
		keyReadTime = ValueDefaults.longOrDefault(trackingRecord.getKeyTimestamp(), 0L);
		operationCode = ValueDefaults.intOrDefault(trackingRecord.getOperationCode(), -1);
		checksum = ValueDefaults.intOrDefault(trackingRecord.getChecksum(), 0);
		keySystemCode = ValueDefaults.longOrDefault(trackingRecord.getKeySystemCode(), 0L);
		brokerReferenceTime = ValueDefaults.longOrDefault(trackingRecord.getBrokerReferenceTime(), 0L);
	}

	/**
	 * Only fromJson uses this, and it assigns every field.
	 */
	private DKAuditLogRecord() {
	}

	/**
	 * Gets the broker reference time.
	 * 
	 * @return The broker reference time.
	 */
	public long getBrokerReferenceTime() {
		return brokerReferenceTime;
	}

	/**
	 * Gets the checksum.
	 * 
	 * @return The checksum.
	 */
	public int getChecksum() {
		return checksum;
	}

	/**
	 * Gets the device serial number.
	 * 
	 * @return The device serial number.
	 */
	public long getDeviceSerial() {
		return deviceSerial;
	}

	/**
	 * Gets the device timestamp.
	 * 
	 * @return The device timestamp.
	 */
	public long getDeviceTimestamp() {
		return deviceTimestamp;
	}

	/**
	 * Gets the key info.
	 * 
	 * @return The key info.
	 */
	public String getKeyInfo() {
		return keyInfo;
	}

	/**
	 * Gets the date and time at which the key was read.
	 * 
	 * @return The date and time at which the key was read.
	 */
	public long getKeyReadTime() {
		return keyReadTime;
	}

	/**
	 * Gets the key serial number.
	 * 
	 * @return The key serial number.
	 */
	public long getKeySerial() {
		return keySerial;
	}

	/**
	 * Gets the key system code.
	 * 
	 * @return The key system code.
	 */
	public long getKeySystemCode() {
		return keySystemCode;
	}

	/**
	 * Gets the operation code.
	 * 
	 * @return The operation code.
	 */
	public int getOperationCode() {
		return operationCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int flags) {
		SERIALIZER.writeToParcel(this, parcel, flags);
	}
}
