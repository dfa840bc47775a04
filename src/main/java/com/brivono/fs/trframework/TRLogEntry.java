/*
 * Carries one log record, with time, severity, source, context, serial numbers, duration and a
 * formatted line, as public fields, and moves it through an Android Parcel field by field.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public final class TRLogEntry implements Parcelable {
    public Long timestamp;
    public Long severity;
    public String app;
    public String category;
    public String action;
    public String logMessage;
    public Long keySerialNumber;
    public Long deviceSerialNumber;
    public String otherContext;
    public String machineName;
    public Long actionDuration;
    public String formattedLogLine;

    public TRLogEntry() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both lists the same way.
     */
    private TRLogEntry(Parcel in) {
        // Every Long field comes back boxed from a primitive, so after unparcelling none of them
        // is null.
        timestamp = in.readLong();
        severity = in.readLong();
        app = in.readString();
        category = in.readString();
        action = in.readString();
        logMessage = in.readString();
        keySerialNumber = in.readLong();
        deviceSerialNumber = in.readLong();
        otherContext = in.readString();
        machineName = in.readString();
        actionDuration = in.readLong();
        formattedLogLine = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<TRLogEntry> CREATOR = new Creator<TRLogEntry>() {
        public TRLogEntry createFromParcel(Parcel in) {
            return new TRLogEntry(in);
        }

        public TRLogEntry[] newArray(int size) {
            return new TRLogEntry[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so each Long field is unboxed here and must be non-null
        // before the entry is parcelled.
        dest.writeLong(timestamp);
        dest.writeLong(severity);
        dest.writeString(app);
        dest.writeString(category);
        dest.writeString(action);
        dest.writeString(logMessage);
        dest.writeLong(keySerialNumber);
        dest.writeLong(deviceSerialNumber);
        dest.writeString(otherContext);
        dest.writeString(machineName);
        dest.writeLong(actionDuration);
        dest.writeString(formattedLogLine);
    }
}
