/*
 * Describes one firmware image by its component version, numeric id and format, and converts it to
 * and from JSON. The same JSON form carries the object through an Android Parcel, so writeToParcel
 * and CREATOR stay in step only as long as toJson and fromJson do. The display getters read
 * through the component version.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A single firmware image within a {@link TRFirmwareSet}.
 */
@SuppressWarnings("unused")
public final class TRFirmwareImage implements android.os.Parcelable {
    public final static String FORMAT_S_RECORD = "S-Record";
    public final static String FORMAT_BINARY = "Binary";

    /**
     * Set by the FirmwareImageData constructor, but left null by the no-arg constructor and by JSON
     * with no componentVersion key.
     */
    TRComponentVersion componentVersion;
    String format;
    Long firmwareImageId;

    /**
     * Absent keys stay null on read, and a null componentVersion is left out on write, so an image
     * with no version round-trips to one with no version.
     */
    static final JsonSerializer2<TRFirmwareImage> jsonSerializer =
            new JsonSerializer2<TRFirmwareImage>() {
        @Override
        public TRFirmwareImage fromJson(JSONObject json) {
            TRFirmwareImage element = new TRFirmwareImage();

            JSONObject versionJson = JsonUtils.getJsonObject(json, "componentVersion");
            if (versionJson != null) {
                element.componentVersion = (TRComponentVersion) TRComponentVersion.serializer.fromJson(versionJson);
            }

            // -1 marks a missing id: both an absent key and a stored -1 come back as null.
            element.firmwareImageId = JsonUtils.getLong(json, "firmwareImageId", -1L);
            if (element.firmwareImageId == -1) {
                element.firmwareImageId = null;
            }

            element.format = JsonUtils.getString(json, "format", null);

            return element;
        }

        @Override
        public JSONObject toJson(TRFirmwareImage object) {
            JSONObject json = new JSONObject();

            if (object.componentVersion != null) {
                JsonUtils.putValue(json, "componentVersion",
                        TRComponentVersion.serializer.toJson(object.componentVersion));
            }

            JsonUtils.putValue(json, "firmwareImageId", object.firmwareImageId);
            JsonUtils.putValue(json, "format", object.format);
            return json;
        }
    };

    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<TRFirmwareImage> CREATOR
            = new Parcelable.Creator<TRFirmwareImage>() {
        public TRFirmwareImage createFromParcel(Parcel in) {
            return jsonSerializer.readObject(in);
        }

        public TRFirmwareImage[] newArray(int size) {
            return new TRFirmwareImage[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public TRFirmwareImage(FirmwareImageData firmwareImage) {
        // Builds the component version from the whole data object, so componentVersion is non-null
        // for every image made this way.
        componentVersion = new TRComponentVersion(firmwareImage);
        firmwareImageId = firmwareImage.getFirmwareImageId();
        format = firmwareImage.getImageFormat();
    }

    public TRFirmwareImage() { }


    /**
     * Get a condensed, user-friendly display name of this firmware image.
     */
    public String getDisplayName() {
        // This and the other getters that call into componentVersion expect it to be set, as it is
        // after the FirmwareImageData constructor.
        return ValueDefaults.stringOrEmpty(componentVersion.toDisplayString());
    }

    /**
     * Handled internally, not needed for SDK integration.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getComponentIndex() {
        return componentVersion.getComponentIndex();
    }

    public String getFormat() {
        // A null format reads as the empty string here, while getFriendlyName and getVersion
        // return the component version's value as it comes.
        return ValueDefaults.stringOrEmpty(format);
    }

    public String getFriendlyName() {
        return componentVersion.getFriendlyName();
    }

    public String getShortName() {
        return ValueDefaults.stringOrEmpty(componentVersion.getShortName());
    }

    public String getVersion() {
        return componentVersion.getFormattedVersion();
    }

    /**
     * Handled internally, not needed for SDK integration.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the toJson form; CREATOR reads it back through fromJson.
        jsonSerializer.writeObject(this, out, flags);
    }
}
