/*
 * Tracks the flashing of one firmware image: its state, a transmit fraction and four elapsed
 * timers for the transmit, reboot, verify and total phases. The whole record converts to a JSON
 * object keyed by ProgressKey names, and the Parcel form is that JSON as a string, so toJsonObject
 * and loadFromJson must stay in step. listFromJson rebuilds a list of such records from a JSON
 * array.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describes the detailed progress of flashing a single firmware image.
 */
@SuppressWarnings("unused")
public final class TRFlashImageProgress implements Parcelable {

    /**
     * Stored by ordinal in toJsonObject, so reordering or inserting constants changes how saved
     * states are read back.
     */
    public enum State {
        Pending, Transmit, WaitForReboot, Verify, Complete;


        /**
         * Linear search by ordinal; any number outside the declared range, such as the -1 default
         * for a missing key, yields null.
         */
        public static State fromOrdinal(int ordinal) {
            for (State state : State.values()) {
                if (state.ordinal() == ordinal) {
                    return state;
                }
            }

            return null;
        }
    }

    /**
     * loadFromJson reads keys through name(), so renaming a constant stops older data from loading
     * that field.
     */
    public enum ProgressKey {
        image, state, transmitTimeMetric, rebootTimeMetric, verifyTimeMetric,
        totalTimeMetric, transmitProgress
    }

    TRFirmwareImage image;
    State state;
    final ElapsedTimer transmitTimer = new ElapsedTimer();
    final ElapsedTimer rebootTimer = new ElapsedTimer();
    final ElapsedTimer verifyTimer = new ElapsedTimer();
    final ElapsedTimer totalTimer = new ElapsedTimer();
    float transmitProgress;

    public TRFlashImageProgress() { }

    /**
     * A new record starts Pending with zero transmit progress; the timers start as freshly made
     * ElapsedTimer objects.
     */
    public TRFlashImageProgress(TRFirmwareImage image) {
        this.image = image;
        state = State.Pending;
        transmitProgress = 0.0f;
    }

    /**
     * If the string does not parse, every field keeps its default, leaving image and state null.
     */
    private TRFlashImageProgress(Parcel in) {
        String json = in.readString();
        JSONObject jsonObject = JsonUtils.parseObject(json);
        if (jsonObject != null) {
            loadFromJson(jsonObject);
        }
    }


    /**
     * Handled internally, not needed for SDK integration.
     */
    /** The image's flash is over: its state becomes Complete and its timers stop. */
    public void markComplete() {
        state = State.Complete;
        stopTimers();
    }

    /**
     * Ends all four timers; markComplete calls this after setting the state.
     */
    public void stopTimers() {
        transmitTimer.markEnd(false);
        rebootTimer.markEnd(false);
        verifyTimer.markEnd(false);
        totalTimer.markEnd(false);
    }


    /**
     * Image and state are left out when null, so loadFromJson reads them back as null; the timers
     * and the progress are always written.
     */
    public JSONObject toJsonObject() {
        JSONObject jObj = new JSONObject();
        if (null != image) {
            JsonUtils.putValue(jObj, ProgressKey.image, TRFirmwareImage.jsonSerializer.toJson(image));
        }

        if (null != state) {
            JsonUtils.putValue(jObj, ProgressKey.state, state.ordinal());
        }

        JsonUtils.putValue(jObj, ProgressKey.transmitTimeMetric, transmitTimer.toJsonObject());
        JsonUtils.putValue(jObj, ProgressKey.rebootTimeMetric, rebootTimer.toJsonObject());
        JsonUtils.putValue(jObj, ProgressKey.verifyTimeMetric, verifyTimer.toJsonObject());
        JsonUtils.putValue(jObj, ProgressKey.totalTimeMetric, totalTimer.toJsonObject());
        JsonUtils.putValue(jObj, ProgressKey.transmitProgress, transmitProgress);
        return jObj;
    }

    public void loadFromJson(JSONObject jsonObject) {
        // Reset first so a record reloaded from JSON without an image does not keep the earlier
        // one.
        image = null;
        JSONObject jImage = JsonUtils.getJsonObject(jsonObject, ProgressKey.image.name());
        if (null != jImage) {
            image = TRFirmwareImage.jsonSerializer.fromJson(jImage);
        }

        state = State.fromOrdinal(JsonUtils.getInt(jsonObject, ProgressKey.state.name(), -1));

        transmitTimer.fillFromJson(JsonUtils.getJsonObject(jsonObject, ProgressKey.transmitTimeMetric.name()));
        rebootTimer.fillFromJson(JsonUtils.getJsonObject(jsonObject, ProgressKey.rebootTimeMetric.name()));
        verifyTimer.fillFromJson(JsonUtils.getJsonObject(jsonObject, ProgressKey.verifyTimeMetric.name()));
        totalTimer.fillFromJson(JsonUtils.getJsonObject(jsonObject, ProgressKey.totalTimeMetric.name()));

        // Read as a double and narrowed to float for the field.
        transmitProgress = (float) JsonUtils.getDouble(jsonObject, ProgressKey.transmitProgress.name());
    }

    public static ArrayList<TRFlashImageProgress> listFromJson(JSONObject jsonObject, Object key) {
        ArrayList<TRFlashImageProgress> list = new ArrayList<>();
        // Takes any key object by its toString, so a ProgressKey or a plain string both work; a
        // missing array or list gives an empty list, never null.
        JSONArray jArray = JsonUtils.getJsonArray(jsonObject, key.toString());
        if (null != jArray) {
            ArrayList<JSONObject> jObjArr = JsonUtils.toObjectList(jArray);
            if (null != jObjArr) {
                for (JSONObject jObj : jObjArr) {
                    TRFlashImageProgress flashImageProgress = new TRFlashImageProgress();
                    flashImageProgress.loadFromJson(jObj);
                    list.add(flashImageProgress);
                }
            }
        }
        return list;
    }

    public TRFirmwareImage getImage() {
        return image;
    }

    public State getState() {
        return state;
    }

    /**
     * Each time getter returns its timer's elapsed value as ElapsedTimer reports it.
     */
    public long getRebootTime() {
        return rebootTimer.getElapsed();
    }

    /**
     * Handled internally, not needed for SDK integration.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getTotalTime() {
        return totalTimer.getElapsed();
    }

    /**
     * Get the progress of flash image transmission.
     *
     * @return Progress of flash image transmission.
     */
    public float getTransmitProgress() {
        return transmitProgress;
    }

    public long getTransmitTime() {
        return transmitTimer.getElapsed();
    }

    public long getVerifyTime() {
        return verifyTimer.getElapsed();
    }

    /**
     * Handled internally, not needed for SDK integration.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the JSON text that the private Parcel constructor parses back.
        out.writeString(toJsonObject().toString());
    }


    public static final Creator<TRFlashImageProgress> CREATOR = new Creator<TRFlashImageProgress>() {
        @Override
        public TRFlashImageProgress createFromParcel(Parcel in) {
            return new TRFlashImageProgress(in);
        }

        @Override
        public TRFlashImageProgress[] newArray(int size) {
            return new TRFlashImageProgress[size];
        }
    };

}
