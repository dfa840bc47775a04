/*
 * Records a start and an end in wall-clock milliseconds, with zero meaning not yet set. It reports
 * either the live or the finished span, and stores both values as JSON under the TimeKey names.
 * Parcelling also goes through that JSON, so the parcel and JSON forms always agree.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

class ElapsedTimer implements JsonParcelable, Parcelable {
    long startMillis;
    long endMillis;

    /**
     * The constant names are the JSON keys, so renaming one changes the stored format.
     */
    public enum TimeKey {
        startTime,
        endTime;
    }

    public ElapsedTimer() {
    }

    /**
     * Restores the fields through the JsonParcelable helper, which mirrors writeToParcel.
     */
    private ElapsedTimer(Parcel in) {
        fillJsonFromParcel(in);
    }

    public static final Creator<ElapsedTimer> CREATOR = new Creator<ElapsedTimer>() { // from class: com.brivono.fs.trframework.ElapsedTimer.1
        @Override // android.os.Parcelable.Creator
        public ElapsedTimer createFromParcel(Parcel in) {
            return new ElapsedTimer(in);
        }

        @Override // android.os.Parcelable.Creator
        public ElapsedTimer[] newArray(int size) {
            return new ElapsedTimer[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Example: with start 1000, end still 0, and the clock at 1500, this gives 500. Once end is
     * set, the span is fixed.
     */
    public long getElapsed() {
        if (this.startMillis != 0 && this.endMillis != 0) {
            return this.endMillis - this.startMillis;
        }
        if (this.startMillis != 0) {
            return System.currentTimeMillis() - this.startMillis;
        }
        return 0L;
    }

    /**
     * With overwrite false, the first recorded end is kept, and later calls do nothing.
     */
    public void markEnd(boolean overwrite) {
        if (this.endMillis == 0 || overwrite) {
            this.endMillis = System.currentTimeMillis();
        }
    }

    public void end() {
        markEnd(true);
    }

    public void markStart(boolean overwrite) {
        if (this.startMillis == 0 || overwrite) {
            this.startMillis = System.currentTimeMillis();
        }
    }

    public void start() {
        markStart(true);
    }

    /**
     * Unlike getElapsed, this stays 0 while the timer is still running.
     */
    public long getDuration() {
        if (this.startMillis != 0 && this.endMillis != 0) {
            return this.endMillis - this.startMillis;
        }
        return 0L;
    }

    @Override // com.brivono.fs.trframework.JsonParcelable
    public void fillFromJson(JSONObject json) {
        this.startMillis = JsonUtils.optLong(json, TimeKey.startTime.name());
        this.endMillis = JsonUtils.optLong(json, TimeKey.endTime.name());
    }

    @Override // com.brivono.fs.trframework.JsonParcelable
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, TimeKey.startTime, Long.valueOf(this.startMillis));
        JsonUtils.put(jsonObject, TimeKey.endTime, Long.valueOf(this.endMillis));
        return jsonObject;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        writeJsonToParcel(out, flags);
    }
}
