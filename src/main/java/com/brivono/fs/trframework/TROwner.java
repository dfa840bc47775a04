package com.brivono.fs.trframework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The TROwner class represents information about an inventory owning account.
 */
public final class TROwner implements Parcelable {
    private long id;
    private String name;
    private String systemCode;
    private String address;
    private String webUrl;
    private String email;
    private String phone;
    private Boolean inventoryOwner;
    private Boolean meteringRequired;
    private String logoPath;

    /**
     * Maps image name to the file path of that image. The map is final, so the constructors and
     * fromJson clear it and refill it in place.
     */
    private final HashMap images = new HashMap<String, String>();

    /*
     * JSON keys used when serializing an owner; the constant names are the keys.
     */
    public enum OwnerField {
        id,
        name,
        systemCode,
        address,
        webUrl,
        email,
        phone,
        IsInventoryOwner,
        MeteringRequired,
        logoPath,
        images
    }
	
	/*
	 * Delete the file that corresponds to the supplied file path
	 */
    private void deleteFile(String filePath) {
        try {
            File fp = new File(filePath);
            boolean result = fp.delete();
            String absFilePath = fp.getAbsolutePath();
            Logger2.debug(TROwner.class, "deleteFile", "delete file " + absFilePath + " returned " + result);
        } catch (Exception e) {
            Logger2.error(TROwner.class, "deleteFile", e);
        }
    }
	
	/**
	 * Deletes the image.
	 *
	 * @param imageName Name of the image.
	 */
    public void deleteImage(String imageName) {
        // Removes the file only. The map entry stays, so getImageNames still lists the name, and
        // loadImage returns null once the file can no longer be decoded.
        if (this.images.containsKey(imageName)) {
            String filePath = (String)this.images.get(imageName);
            if (filePath != null) {
                deleteFile(filePath);
            }
        }
    }
	
	/**
	 * Deletes the logo.
	 */
    public void deleteLogo() {
        // The logo path can be null, which ends in a logged error from deleteFile instead of an
        // exception.
        deleteFile(this.logoPath);
    }
	
	/**
	 * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
	 *
	 */
    @Override
    public int describeContents() {
        // Zero because the parcel carries only a string and no file descriptors.
        return 0;
    }
	
	/**
	 * Get the address of the owner
	 *
	 * @return String address of the owner
	 */
    public String getAddress() {
        return this.address;
    }
	
	/**
	 * Get the email address of the owner
	 *
	 * @return String email address of the owner
	 */
    public String getEmail() {
        return this.email;
    }
	
	/**
	 * Get the id of the owner
	 *
	 * @return long id of the owner
	 */
    public long getId() {
        return this.id;
    }
	
	/**
	 * Get the names of the images that are associated with this owner.
	 *
	 * @return names of the images that are associated with this owner.
	 */
    public ArrayList<String> getImageNames() {

        // Returns a copy, so changing the list does not affect this owner. The order follows
        // HashMap iteration and is not defined.
        ArrayList<String> imageNames = new ArrayList<String>(this.images.keySet());
        return imageNames;
    }
	
	/**
	 * Check if the owner is an inventory owner
	 *
	 * @return whether this owner is an inventory owner
	 */
    public Boolean getInventoryOwner() {
        // This is boxed and stays null when never set, for example after the default constructor.
        // Callers must handle null before unboxing.
        return this.inventoryOwner;
    }
	
	/**
	 * Check if the owner requires metering
	 *
	 * @return whether this owner requires metering
	 */
    public Boolean getMeteringRequired() {
        return this.meteringRequired;
    }
	
	/**
	 * Get the name of the owner
	 *
	 * @return String name of the owner
	 */
    public String getName() {
        return this.name;
    }
	
	/**
	 * Get the phone number of the owner
	 *
	 * @return String phone number of the owner
	 */
    public String getPhone() {
        return this.phone;
    }
	
	/**
	 * Get the system code of the owner.
	 *
	 * @return String system code of the owner.
	 */
    public String getSystemCode() {
        return this.systemCode;
    }
	
	/**
	 * Get the web URL of the owner
	 *
	 * @return String web URL of the owner
	 */
    public String getWebUrl() {
        return this.webUrl;
    }
	
	/**
	 * Invalidates the supplied image of this owner in the database.
	 *
	 * @param imageName The image name to be invalidated.
	 */
    public void invalidateImage(String imageName) {

        TRDatabase.sharedInstance().invalidateOwnerImage(this.id, imageName);
    }
	
	/**
	 * Invalidates the logo of this owner in the database.
	 */
    public void invalidateLogo() {

        TRDatabase.sharedInstance().invalidateOwnerLogo(this.id);
    }
	
	/**
	 * Loads the specified image, which corresponds to one of the image names of this owner.
	 *
	 * @param imageName The image name to load.
	 * @return The Android Bitmap associated with the supplied image name, or null if the image is unavailable
	 */
    public Bitmap loadImage(String imageName) {

        // Null comes back for an unknown name, a null path, a file that cannot be decoded, or any
        // exception during decoding.
        Bitmap bitmap = null;

        try {

            if (this.images.containsKey(imageName)) {

                String filePath = (String)this.images.get(imageName);
                if (filePath != null) {
                    Logger2.debug(TROwner.class, "loadImage", "Loading bitmap for owner image: " + imageName + ", filepath: " + filePath);

                    bitmap = BitmapFactory.decodeFile(filePath);

                    if (bitmap == null) {
                        Logger2.debug(TROwner.class, "loadImage", "Unable to load image for: " + imageName);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(TROwner.class, "loadImage", e);
        }
        return bitmap;
    }
	
	/**
	 * Loads the image for the logo.
     *
     * @return The Android Bitmap associated with the logo, or null if the image is unavailable
	 */
    public Bitmap loadLogo() {

        try {
            if(((this.logoPath)!=null))
            {
                return BitmapFactory.decodeFile(this.logoPath);
            }
        } catch (Exception e) {
            Logger2.error(TROwner.class, "loadLogo", e);
        }
        return null;
    }
	
	/**
	 * Produces a human-readable description of the owner.
	 *
     * @return A string describing the owner
	 */
    @Override
    public String toString() {

        try {
            // Locale.US keeps the digits of the id in a fixed form. Null fields, including the
            // Boolean flags, print as "null".
            return String.format(Locale.US, "Id: %d, Name: %s, SystemCode: %s, Address: %s, WebUrl: %s, Email: %s, Phone: %s, IsInventoryOwner: %s, MeteringRequired: %s",
                    this.id, this.name, this.systemCode, this.address, this.webUrl, this.email, this.phone, this.inventoryOwner, this.meteringRequired);
        } catch (Exception e) {
            return super.toString();
        }
    }
	
	/**
	 * Default constructor
	 */
    public TROwner() {
		
    }
	
	/**
	 * Initializes the class from an owner record
	 */
    public TROwner(OwnerRecord record) {

        this.id = record.getOwnerId();
        this.name = record.getName();
        this.systemCode = record.getSystemCode();
        this.address = record.getAddress();
        this.webUrl = record.getWebUrl();
        this.email = record.getEmail();
        this.phone = record.getPhone();
        this.inventoryOwner = record.getInventoryOwner();
        this.meteringRequired = record.getMeteringRequired();

        this.logoPath = BinaryFileStore.getFilePath(record.getLogoFileName());

        // Clearing keeps an instance from holding images left over from an earlier fill.
        this.images.clear();

        if (record.images != null) {
            for (OwnerImage oi : (ArrayList<OwnerImage>) record.images) {
                String filePath = BinaryFileStore.getFilePath(oi.getImageFileName());
                // Images whose file path resolves to null are left out, so the name is not listed
                // at all.
                if (filePath != null) {
                    this.images.put(oi.name, filePath);
                }
            }
        }
    }
	
	/**
	 * Serialize the class to a JSON object, suitable for serializing to a Parcelable.
	 */
    public JSONObject toJson() {
		
        final JSONObject obj = new JSONObject();

        JsonUtils.safePut(obj, OwnerField.id, this.id);
        JsonUtils.safePut(obj, OwnerField.name, this.name);
        JsonUtils.safePut(obj, OwnerField.systemCode, this.systemCode);
        JsonUtils.safePut(obj, OwnerField.address, this.address);
        JsonUtils.safePut(obj, OwnerField.webUrl, this.webUrl);
        JsonUtils.safePut(obj, OwnerField.email, this.email);
        JsonUtils.safePut(obj, OwnerField.phone, this.phone);
        JsonUtils.safePut(obj, OwnerField.IsInventoryOwner, this.inventoryOwner);
        JsonUtils.safePut(obj, OwnerField.MeteringRequired, this.meteringRequired);
        JsonUtils.safePut(obj, OwnerField.logoPath, this.logoPath);

        // Images are written as an array of {"key": name, "val": path} objects. fromJson reads
        // back exactly these two keys.
        JSONArray array = new JSONArray();

        for (Object o : this.images.entrySet()) {

            Map.Entry mapping = (Map.Entry) o;

            JSONObject jo = new JSONObject();

            JsonUtils.safePut(jo, "key", mapping.getKey());
            JsonUtils.safePut(jo, "val", mapping.getValue());

            array.put(jo);
        }

        JsonUtils.safePut(obj, OwnerField.images, array);
		
        return obj;
    }
	
	/**
     * Create the TROwner from the supplied Parcel.
     */
    private TROwner(Parcel p) {

        // If the string does not parse, no field is set. The owner then keeps its defaults: id 0,
        // null strings and flags, and no images.
        JSONObject obj = JsonUtils.parseObject(p.readString());

        if (obj != null) {
            fromJson(obj);
        }
    }
	
	/**
     * Fill the TROwner from the supplied JSON object.
     */
    public void fromJson(JSONObject obj) {

        this.id = JsonUtils.getLong(obj, OwnerField.id.name());
        this.name = JsonUtils.getString(obj, OwnerField.name.name());
        this.systemCode = JsonUtils.getString(obj, OwnerField.systemCode.name());
        this.address = JsonUtils.getString(obj, OwnerField.address.name());
        this.webUrl = JsonUtils.getString(obj, OwnerField.webUrl.name());
        this.email = JsonUtils.getString(obj, OwnerField.email.name());
        this.phone = JsonUtils.getString(obj, OwnerField.phone.name());
        this.inventoryOwner = JsonUtils.getBoolean(obj, OwnerField.IsInventoryOwner.name());
        this.meteringRequired = JsonUtils.getBoolean(obj, OwnerField.MeteringRequired.name());

        this.logoPath = JsonUtils.getString(obj, OwnerField.logoPath.name());

        ArrayList<JSONObject> children = JsonUtils.toObjectList(JsonUtils.getArray(obj, OwnerField.images.name()));

        // Clearing first means an owner filled twice ends up with only the images from the latest
        // JSON.
        this.images.clear();

        if (children != null) {
            for (JSONObject jo : children) {
                String key = JsonUtils.getString(jo, "key");
                String val = JsonUtils.getString(jo, "val");

                // An entry missing either the name or the path is dropped and not stored with a
                // null.
                if ((key != null) && (val != null)) {
                    this.images.put(key, val);
                }
            }
        }
    }
	
	/**
     * Write the TROwner to the supplied Parcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
		
        // The whole owner travels as one JSON string. createFromParcel must read exactly one
        // string to match.
        out.writeString(toJson().toString());
    }
	
	/**
     * Creates the TROwner which was written to the corresponding Parcel.
     */
    public static final Parcelable.Creator<TROwner> CREATOR = new Parcelable.Creator<TROwner>() {
		
        public TROwner createFromParcel(Parcel in) {
			
            return new TROwner(in);
        }
		
        public TROwner[] newArray(int size) {
			
            return new TROwner[size];
        }
    };
}
