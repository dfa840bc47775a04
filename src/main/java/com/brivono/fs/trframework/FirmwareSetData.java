/*
 * Holds a firmware set and its list of FirmwareImageData. The set is built from server JSON, from
 * a raw firmware file or from a JSON file, and stored as a row of tr_firmware_set. fillFromJson
 * fills the set and parses its Images array into image records. createFromUri instead reads a
 * firmware header and wraps the whole file as one Binary image tied to a new random guid.
 * schemaForVersion supplies the columns for the migrations and column lists, and toContentValues
 * and readFrom mirror each other, including a one-character prefix on the product text.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * FirmwareSetData
 */
class FirmwareSetData implements DbRecord, JsonParcelable {

	// Fields ---------------------------------------------------------------------------------------------------------	

    private Long firmwareSetId;
    private String description;
    private String version;
    private String product;
    private Long ownerId;
    private Long modifiedDate;   // milliseconds
    private String modifiedBy;
    private String source;
    private String guid;
    /**
     * Primary key of the version 2 table; only readFrom sets it.
     */
    private Long id;

    /**
     * Final and created in the constructor, so getImages never returns null. setImages and
     * fillFromJson replace its contents in place, and callers of getImages, such as createFromUri,
     * add to this same list.
     */
    private final ArrayList images;


    /**
     * FirmwareSetData
     */
    public FirmwareSetData() {
        super();
        this.images = new ArrayList();
    }

    /**
     * FirmwareSetData Schema, Version 1
     *
     * @return ArrayList:Migration containing table information
     */
    public static ArrayList getMigrationsV1() {

        // Same order as in FirmwareImageData: the rename frees the name for the version 2 table,
        // and only the version 1 columns are copied across before the old table is dropped.
        ArrayList migs = new ArrayList();

        int v1 = 1;
        int v2 = 2;

        //Rename table for migration
        migs.add(MigrationBuilder.renameTable("tr_firmware_set", "tr_firmware_set_old_v1"));

        //Create table v2
        migs.add(MigrationBuilder.createTable("tr_firmware_set", schemaForVersion(v2), null));

        //Migrate data
        String[] columns = columnDefinitions(v1);
        migs.add(MigrationBuilder.copyTableData("tr_firmware_set_old_v1", "tr_firmware_set", columns));

        //Drop old table
        migs.add(MigrationBuilder.dropTable("tr_firmware_set_old_v1"));

        return migs;
    }

    /**
     * FirmwareSetData Schema, Version 2
     *
     * @return ArrayList:Migration containing table information
     */
    public static ArrayList getMigrationsV2() {

        // Rebuilds the table with the version 1 schema and copies its version 1 columns across
        // before the renamed table is dropped.
        ArrayList migs = new ArrayList();

        int v1 = 1;

        //Rename table for migration
        migs.add(MigrationBuilder.renameTable("tr_firmware_set", "tr_firmware_set_old_v2"));

        //Create table v1
        migs.add(MigrationBuilder.createTable("tr_firmware_set", schemaForVersion(v1), null));

        //Migrate data
        String[] columns = columnDefinitions(v1);
        migs.add(MigrationBuilder.copyTableData("tr_firmware_set_old_v2", "tr_firmware_set", columns));

        //Drop old table
        migs.add(MigrationBuilder.dropTable("tr_firmware_set_old_v2"));

        return migs;
    }


    // Interface Database ---------------------------------------------------------------------------------------------
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

	/**
	 * getTableName()
	 *
	 * @return String
	 */
    @Override
    public final String getTableName() {
        return "tr_firmware_set";
    }

    @Override
    public final String getWhereClause() {
        // getSchemaVersion always returns 2, so this returns null.
        if (this.getSchemaVersion() == 1) {
            return "firmware_set_id";
        } else {
            return null;
        }
    }

    @Override
    public ContentValues toContentValues() {

        // Null fields are left out by ContentValuesHelper, and both blocks run because the schema
        // version is fixed at 2.
        ContentValues values = new ContentValues();
        int schema = this.getSchemaVersion();

        if (schema >= 1) {
            ContentValuesHelper.putLong(values, "firmware_set_id", this.firmwareSetId);   // FirmwareSetId
            ContentValuesHelper.putString(values, "desc", this.description);             // Description
            ContentValuesHelper.putLong(values, "modified_date", this.modifiedDate);      // ModifiedDate
            ContentValuesHelper.putString(values, "modified_by", this.modifiedBy);        // ModifiedBy
            // The product is stored with a leading underscore that readFrom strips: "ABC" is
            // stored as "_ABC", and the empty product from createFromUri is stored as "_".
            ContentValuesHelper.putString(values, "product", "_" + this.product);         // Product
            ContentValuesHelper.putString(values, "version", this.version);               // Version String
            ContentValuesHelper.putLong(values, "owner_id", this.ownerId);                // OwnerId
        }
        if (schema >= 2) {
            ContentValuesHelper.putString(values, "source", this.source);
            ContentValuesHelper.putString(values, "guid", this.guid);
            ContentValuesHelper.putLong(values, "id", this.id);
        }

        return values;
    }


	/**
	 * getOrderBy()
	 *
	 * @return String
	 */
    @Override
    public final String getOrderBy() {
        // Only the second branch runs, giving "id = ?".
        if (this.getSchemaVersion() == 1) {
            return String.format("%s = ?", "firmware_set_id");
        } else {
            return String.format("%s = ?", "id");
        }
    }


    // Interface JsonParcelable --------------------------------------------------------------------------------------

	/**
	 * fillFromJson(org.json.JSONObject)
	 *
	 * @param obj JSONObject
	 */
    @Override
    public final void fillFromJson(JSONObject obj) {

        this.firmwareSetId = JsonUtils.readLong(obj, "FirmwareSet_ID");
        this.description = JsonUtils.readString(obj, "Description");
        this.version = JsonUtils.readString(obj, "Version");
        this.modifiedBy = JsonUtils.readString(obj, "ModifiedBy");
        this.modifiedDate = JsonUtils.readDate(obj, "ModifedDate");
        this.product = JsonUtils.readString(obj, "Product");
        this.version = JsonUtils.readString(obj, "Version");

        this.source = JsonUtils.readString(obj, "Source");
        // A JSON set with no Source is marked as coming from the server; fromUri overwrites this
        // afterwards.
        if (this.source == null) {
            this.source = "Server";     // Default source when the JSON has none
        }

        // Old images are cleared first, so a null parse result leaves the set with no images
        // rather than stale ones.
        this.images.clear();
        ArrayList imagesList = JsonUtils.parseList(FirmwareImageData.class, JsonUtils.readArray(obj, "Images"));
        if (imagesList != null) {
            this.images.addAll(imagesList);
        }
    }


    // Public Members -------------------------------------------------------------------------------------------------

    public String getDescription() {
        return this.description;
    }


    /// Interface DbRecord --------------------------------------------------------------------------------------------

    @Override
    public String[] getColumnNames() {
        return columnDefinitions(2);
    }

    public Long getFirmwareSetId() {
        return this.firmwareSetId;
    }

    public String getGuid() {
        return guid;
    }

    public ArrayList getImages() {
        return this.images;
    }

    public String getProduct() {
        return this.product;
    }

    public String getVersion() {
        return this.version;
    }

    public String getSource() {
        return source;
    }

    public final int getSchemaVersion() {
        return 2;
    }

    @Override
    public String toString() {
        try {
            // A null id prints as "null"; if formatting fails, the default object text is returned
            // instead.
            return String.format(Locale.US, "id: %d, version: %s", this.firmwareSetId, this.version);
        } catch (Exception e) {
            return super.toString();
        }
    }

    private static String[] columnDefinitions(int version) {
        return MigrationBuilder.columnNames(schemaForVersion(version));
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setImages(ArrayList images) {
        // Copies the elements into the set's own list, so later changes to the argument list do
        // not reach the set.
        this.images.clear();
        this.images.addAll(images);
    }

    private static String[] columnsForVersion(int version) {
        return MigrationBuilder.valueColumns(schemaForVersion(version));
    }

    @Override
    public void readFrom(Cursor cursor) {

        int schema = this.getSchemaVersion();

        if (schema >= 1) {
            this.firmwareSetId = CursorUtils.getLongColumn(cursor, "firmware_set_id");
            this.description = cursor.getString(cursor.getColumnIndex("desc"));
            this.modifiedDate = CursorUtils.getLongColumn(cursor, "modified_date");
            this.modifiedBy = cursor.getString(cursor.getColumnIndex("modified_by"));
            // substring(1) removes the underscore that toContentValues adds, so "_" reads back as
            // the empty product.
            this.product = cursor.getString(cursor.getColumnIndex("product")).substring(1);
            this.version = cursor.getString(cursor.getColumnIndex("version"));
            this.ownerId = CursorUtils.getLongColumn(cursor, "owner_id");
        }
        if (schema >= 2) {
            this.source = cursor.getString(cursor.getColumnIndex("source"));
            this.guid = cursor.getString(cursor.getColumnIndex("guid"));
            this.id = CursorUtils.getLongColumn(cursor, "id"); // Primary Key
        }
    }

    @Override
    public String[] getValueColumns() {
        return columnsForVersion(2);
    }

    @Override
    public final String[] getKeyColumns() {
        // Same version branch as getOrderBy, so with schema 2 the key is the row id as text.
        if (this.getSchemaVersion() == 1) {
            return new String[]{String.valueOf(this.firmwareSetId)};
        } else {
            return new String[]{String.valueOf(this.id)};
        }
    }

    private static Map schemaForVersion(int version) {
        // LinkedHashMap keeps insertion order, so the version 1 columns come first in every column
        // list.
        Map schemaMap = new LinkedHashMap();

        // Version 1 has no source, guid, or primary key
        if (version >= 1) {
            schemaMap.put("firmware_set_id", "INTEGER(8)");   // FirmwareSetId
            schemaMap.put("desc", "TEXT");                    // Description
            schemaMap.put("modified_date", "INTEGER(8)");     // ModifiedDate
            schemaMap.put("modified_by", "TEXT");             // ModifiedBy
            schemaMap.put("product", "TEXT");                 // Product
            schemaMap.put("version", "TEXT");                 // Version String
            schemaMap.put("owner_id", "INTEGER(8)");          // OwnerId
        }

        // Version 2 adds source, guid and primary key
        if (version >= 2) {
            schemaMap.put("source", "TEXT");                  // Source
            schemaMap.put("guid", "TEXT");                    // Guid
            schemaMap.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT"); // Primary Key
        }

        return schemaMap;
    }


    // Static Public Members ------------------------------------------------------------------------------------------

    /**
     * Factory method to create a firmware set instance with a single image
     *
     * @param context Android Context
     * @param uri     Location of the firmware file
     * @return FirmwareSetData instance, or null if the content uri cannot be parsed
     */
    public static FirmwareSetData createFromUri(Context context, Uri uri) {
        // Read the contents of the URI
        byte[] data = UriUtils.readUriBytes(context, uri);
        // Returns null when the URI cannot be read or its bytes do not parse as a firmware header,
        // so callers get either a full set or nothing.
        if (data == null) {
            return null;
        }

        // Parse the header information
        FirmwareHeader header = FirmwareHeader.parse(data);
        if (header == null) {
            return null;
        }

        // Create the firmware set
        FirmwareSetData firmwareSet = new FirmwareSetData();
        firmwareSet.description = UriUtils.readDisplayName(context, uri);
        // The set and its image both get id 0; the random guid set below, copied into the image's
        // firmwareSetGuid, is what links them.
        firmwareSet.firmwareSetId = 0L;
        // Built from the header numbers: major 3 and minor 14 give "3.14". The image reuses this
        // text and the same two numbers.
        firmwareSet.version = String.format(Locale.US, "%d.%d", header.versionMajor, header.versionMinor);
        firmwareSet.setProduct("");
        // The image copies this time and modifiedBy, so the set and its image carry the same
        // stamp.
        firmwareSet.modifiedDate = System.currentTimeMillis();
        firmwareSet.modifiedBy = "DKFramework Import";
        firmwareSet.source = "SideLoad";
        firmwareSet.guid = ByteStringUtil.randomUuid();

        // Create the firmware image
        FirmwareImageData firmwareImage = new FirmwareImageData();
        firmwareImage.setFirmwareComponent(header.componentVersion.getComponentIndex());
        firmwareImage.setFirmwareImageId(0L);
        firmwareImage.setFirmwareSetId(firmwareSet.firmwareSetId);
        firmwareImage.setModifiedBy(firmwareSet.modifiedBy);
        firmwareImage.setModifiedDate(firmwareSet.modifiedDate);
        firmwareImage.setName(header.deviceName);
        firmwareImage.setVersion(firmwareSet.version);
        firmwareImage.setVersionMajor(header.versionMajor);
        firmwareImage.setVersionMinor(header.versionMinor);
        // The format is set here, so no CRLF check is needed; the whole file, header included,
        // becomes the Base64 image that addBinaryBlock decodes as one block.
        firmwareImage.setImageFormat("Binary");
        firmwareImage.setImage(Base64.encodeToString(data, Base64.DEFAULT));
        firmwareImage.firmwareSetGuid = firmwareSet.guid;

        // Create the firmware image and firmware set relationship
        firmwareSet.getImages().add(firmwareImage);
        return firmwareSet;
    }


    /**
     * Source marker for sets read by fromUri; it replaces the "Server" default that fillFromJson
     * sets.
     */
    static final String SOURCE_FILE = "file";

    /** A firmware set from a file: its JSON form, with the file's hash as its description. */
    static FirmwareSetData fromUri(Context context, Uri uri) {
        byte[] bytes = UriUtils.readUriBytes(context, uri);
        // The bytes are read as UTF-8 JSON text; a failed read or text that does not parse returns
        // null.
        JSONObject json = bytes == null ? null : JsonUtils.parseObject(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
        if (json == null) {
            return null;
        }
        FirmwareSetData set = new FirmwareSetData();
        set.fillFromJson(json);
        // Set after fillFromJson, so the file hash replaces any Description from the JSON.
        set.description = UriUtils.computeHash(context, uri);
        set.source = SOURCE_FILE;
        return set;
    }
}
