/*
 * Holds a named, versioned group of firmware images for one product, built from FirmwareSetData or
 * from JSON, and checks it against a lock's broker configuration. The JSON serializer doubles as
 * the Parcel format, and the static accessors let it reach the private fields. isCompatibleWith
 * pairs each reported component with the images of the same index, and requiresReverseFlashOrder
 * reads the order of the reported indices.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a group of firmware packages to be flashed to a device.
 */
@SuppressWarnings("unused")
public final class TRFirmwareSet implements Parcelable {
    public final static String SOURCE_SERVER = "Server";
    public final static String SOURCE_SIDELOAD = "SideLoad";

    private String name;
    private String version;
    private String source;
    /** The imported file's hash (kept as the set's description); null for a set from the server. */
    String fileHash;
    private String product;
    /**
     * Raw list holding TRFirmwareImage elements; getImages and imagesOf hand out this same list,
     * so changes made through them change the set.
     */
    private final ArrayList images = new ArrayList();
    String guid;

    /**
     * Reads and writes every field, including the images as a nested array, so a set survives JSON
     * and Parcel round trips; a new field needs a line in both methods.
     */
    static final JsonSerializer2<TRFirmwareSet> jsonSerializer =
            new JsonSerializer2<TRFirmwareSet>() {
        @Override
        public TRFirmwareSet fromJson(JSONObject json) {
            TRFirmwareSet element = new TRFirmwareSet();

            setName(element, JsonUtils.getString(json, "name"));
            setVersion(element, JsonUtils.getString(json, "version"));
            setSource(element, JsonUtils.getString(json, "source"));
            setProduct(element, JsonUtils.getString(json, "product"));
            element.guid = JsonUtils.getString(json, "guid");
            element.fileHash = JsonUtils.getString(json, "fileHash");

            // The list is final, so it is refilled in place rather than replaced.
            TRFirmwareSet.imagesOf(element).clear();
            JSONArray jsonArray = JsonUtils.getJsonArray(json, "images");
            TRFirmwareSet.imagesOf(element).addAll(
                    TRFirmwareImage.jsonSerializer.fromJsonArray(jsonArray));

            return element;
        }

        @Override
        public JSONObject toJson(TRFirmwareSet object) {
            JSONObject json = new JSONObject();

            JsonUtils.putValue(json, "name", nameOf(object));
            JsonUtils.putValue(json, "version", versionOf(object));
            JsonUtils.putValue(json, "source", sourceOf(object));
            JsonUtils.putValue(json, "product", productOf(object));
            JsonUtils.putValue(json, "guid", object.guid);
            JsonUtils.putValue(json, "fileHash", object.fileHash);
            JsonUtils.putValue(json, "images",
                    TRFirmwareImage.jsonSerializer.toJsonArray(imagesOf(object)));
            return json;
        }
    };

    public static final Parcelable.Creator<TRFirmwareSet> CREATOR
            = new Parcelable.Creator<TRFirmwareSet>() {
        public TRFirmwareSet createFromParcel(Parcel in) {
            return jsonSerializer.readObject(in);
        }

        public TRFirmwareSet[] newArray(int size) {
            return new TRFirmwareSet[size];
        }
    };

    public TRFirmwareSet(FirmwareSetData firmwareSet) {
        name = firmwareSet.getDescription();
        version = firmwareSet.getVersion();
        source = firmwareSet.getSource();
        product = firmwareSet.getProduct();
        guid = firmwareSet.getGuid();
        // fileHash is set only when the source equals FirmwareSetData.SOURCE_FILE, where the
        // description doubles as the hash; every other source gets null.
        fileHash = FirmwareSetData.SOURCE_FILE.equals(source) ? name : null;

        // Every FirmwareImageData is wrapped in a TRFirmwareImage, keeping its order.
        images.clear();
        for (FirmwareImageData image : (ArrayList<FirmwareImageData>) firmwareSet.getImages()) {
            images.add(new TRFirmwareImage(image));
        }
    }

    public TRFirmwareSet() { }

    public static String nameOf(TRFirmwareSet self) {
        return self.name;
    }

    public static String versionOf(TRFirmwareSet self) {
        return self.version;
    }

    public static String sourceOf(TRFirmwareSet self) {
        return self.source;
    }

    public static String productOf(TRFirmwareSet self) {
        return self.product;
    }

    public static ArrayList imagesOf(TRFirmwareSet self) {
        return self.images;
    }

    public static void setName(TRFirmwareSet self, String value) {
        self.name = value;
    }

    public static void setVersion(TRFirmwareSet self, String value) {
        self.version = value;
    }

    public static void setSource(TRFirmwareSet self, String value) {
        self.source = value;
    }

    public static void setProduct(TRFirmwareSet self, String value) {
        self.product = value;
    }

    /**
     * Handled internally, not needed for SDK integration.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get a condensed, user-friendly summary of the firmware versions in this set.
     */
    public String getFirmwareVersionSummary() {
        // Joins the display names of all images, in list order, with single spaces; two images
        // shown as X and Y give "X Y".
        ArrayList<String> displayNames = new ArrayList<>();
        for (TRFirmwareImage image : (ArrayList<TRFirmwareImage>)images) {
            String displayName = image.getDisplayName();
            displayNames.add(displayName);
        }

        return TextUtils2.joinList(displayNames, " ");
    }

    public ArrayList<TRFirmwareImage> getImages() {
        return images;
    }

    /**
     * A null name, product, source or version reads as the empty string through these getters,
     * while nameOf and the other static accessors return the raw value.
     */
    public String getName() {
        return ValueDefaults.stringOrEmpty(name);
    }

    public String getProduct() {
        return ValueDefaults.stringOrEmpty(product);
    }

    public String getSource() {
        return ValueDefaults.stringOrEmpty(source);
    }

    public String getVersion() {
        return ValueDefaults.stringOrEmpty(version);
    }

    /**
     * Handled internally, not needed for SDK integration.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        jsonSerializer.writeObject(this, out, flags);
    }

    /**
     * Returns whether every image of this set passes the version check against the
     * component of the same index in the given broker configuration.
     *
     * @param brokerConfig The broker configuration whose component versions are checked.
     * @return true if every matching component passes the check, otherwise false.
     */
    /**
     * Whether the images go to the lock last component first: when the lock lists its components
     * from the highest index down.
     */
    public boolean requiresReverseFlashOrder(TRBrokerConfig brokerConfig) {
        // Compares only the first and last reported indices: [2, 1, 0] gives 2 > 0, so true; [0,
        // 1, 2] gives false; one or no component gives false through the size check.
        ArrayList<TRComponentVersion> versions = brokerConfig.componentVersions;
        return versions.size() > 1 && versions.get(0).getComponentIndex() > versions.get(versions.size() - 1).getComponentIndex();
    }

    /**
     * Starts as compatible and turns false on the first failing pair; with no reported components,
     * or no image matching any reported index, the result is true.
     */
    public boolean isCompatibleWith(TRBrokerConfig brokerConfig) {
        boolean anyIncompatibilities = false;

        for (TRComponentVersion targetVer : (ArrayList<TRComponentVersion>)brokerConfig.componentVersions) {
            for (TRFirmwareImage image : (ArrayList<TRFirmwareImage>)images) {
                // An image without a component version matches every reported component and
                // isVersionApplicable returns false for it, so such an image makes the set
                // incompatible whenever the configuration lists a component.
                if (image.componentVersion == null
                        || targetVer.getComponentIndex() == image.componentVersion.getComponentIndex()) {
                    // The |= keeps a failure once seen; later passing pairs cannot clear it.
                    anyIncompatibilities |= !isVersionApplicable(targetVer, image);
                }
            }
        }

        return !anyIncompatibilities;
    }

    private boolean isVersionApplicable(TRComponentVersion targetVer, TRFirmwareImage image) {
        // A matched pair passes only when the reported version isNewerThan the image's version; a
        // null on either side fails.
        if (targetVer != null && image != null && image.componentVersion != null) {
            return targetVer.isNewerThan(image.componentVersion);
        }

        return false;
    }
}
