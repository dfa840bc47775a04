/*
 * Holds one metering record: its own id, a metering id, a from-owner id, a to-owner id and an
 * amount. fillFromJson reads it from JSON and toJsonObject writes every field but the id. The
 * Parcel form is that JSON with the id added back, sent as a string.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Represents a metering value to handle metering commands
 */
@SuppressWarnings("unused")
public final class TRMetering implements Parcelable, JsonParcelable {
    private Long id;
    private Long meteringId;
    private Long fromOwnerId;
    private Long toOwnerId;
    private Integer amount;

    /**
     * The only constructor, so instances come from CREATOR; an unparsable string leaves every
     * field null.
     */
    private TRMetering(Parcel in) {
        JSONObject jsonObject = JsonUtils.parseObject(in.readString());
        if (jsonObject != null) {
            fillFromJson(jsonObject);
        }
    }

    /**
     * Handled internally, not needed for SDK integration.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TRMetering> CREATOR = new Creator<TRMetering>() {
        @Override
        public TRMetering createFromParcel(Parcel in) {
            return new TRMetering(in);
        }

        @Override
        public TRMetering[] newArray(int size) {
            return new TRMetering[size];
        }
    };

    @Override
    public void fillFromJson(JSONObject jsonObject) {
        // Every field is overwritten, so calling this on a filled object replaces all five values.
        setId(JsonUtils.getLongOrNull(jsonObject, "ID"));
        setMeteringId(JsonUtils.getLongOrNull(jsonObject, "Metering_ID"));
        setFromOwnerId(JsonUtils.getLongOrNull(jsonObject, "FromOwner_ID"));
        setToOwnerId(JsonUtils.getLongOrNull(jsonObject, "ToOwner_ID"));
        setAmount(JsonUtils.getIntegerOrNull(jsonObject, "Amount"));
    }


    public Integer getAmount() {
        return amount;
    }

    public Long getFromOwnerId() {
        return fromOwnerId;
    }

    public Long getId() {
        return id;
    }

    public Long getMeteringId() {
        return meteringId;
    }

    public Long getToOwnerId() {
        return toOwnerId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setFromOwnerId(Long fromOwnerId) {
        this.fromOwnerId = fromOwnerId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMeteringId(Long meteringId) {
        this.meteringId = meteringId;
    }

    public void setToOwnerId(Long toOwnerId) {
        this.toOwnerId = toOwnerId;
    }

    /**
     * Converts the {@link TRMetering} to a {@link JSONObject}
     *
     * @return {@link JSONObject}
     */
    @Override
    public JSONObject toJsonObject() {
        // ID is not written here; only writeToParcel adds it, so this JSON alone does not carry
        // the id back through fillFromJson.
        JSONObject jObj = new JSONObject();

        JsonUtils.putValue(jObj, "Metering_ID", getMeteringId());
        JsonUtils.putValue(jObj, "FromOwner_ID", getFromOwnerId());
        JsonUtils.putValue(jObj, "ToOwner_ID", getToOwnerId());
        JsonUtils.putValue(jObj, "Amount", getAmount());

        return jObj;
    }

    @Override
    public String toString() {
        // If formatting throws, the default Object description is returned instead.
        try {
            return String.format(Locale.US, "Id: %d, MeteringId: %s, FromOwnerId: %s, ToOwnerId: %s, Amount: %s",
                    id, meteringId, fromOwnerId, toOwnerId, amount);
        } catch (Exception exc) {
            return super.toString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject jObj = toJsonObject();
        // Adds the id on top of toJsonObject so a Parcel round trip restores all five fields
        // through fillFromJson.
        JsonUtils.putValue(jObj, "ID", getId());
        dest.writeString(jObj.toString());
    }
}
