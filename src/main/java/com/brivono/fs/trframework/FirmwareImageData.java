/*
 * Holds one firmware image record: it is filled from server JSON, written to and read from a row
 * of the tr_firmware_image table, and its image text is split into byte blocks. fillFromJson sets
 * the fields, works out the component id and image format, and parses the version into major and
 * minor numbers; getImageBlocks then decodes the image by that format. schemaForVersion is the one
 * column list behind the migrations, getColumnNames and getValueColumns. toContentValues and
 * readFrom follow the same version branches, and with getSchemaVersion fixed at 2 both blocks
 * always run.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * FirmwareImageData
 */
class FirmwareImageData implements DbRecord, JsonParcelable {

    // Fields ---------------------------------------------------------------------------------------------------------
    private String image;
    private Long firmwareImageId;
    private Long firmwareSetId;
    private String name;
    private String version;
    private String imageFormat;
    private Integer versionMajor;
    private Integer versionMinor;
    private Integer firmwareComponent;
    private Long ownerId;
    private Long modifiedDate;
    private String modifiedBy;

    /**
     * Package-visible so FirmwareSetData.createFromUri can tie an image to its set's guid;
     * fillFromJson resets it to null and only readFrom fills it from the table.
     */
    String firmwareSetGuid;

    /**
     * Primary key of the version 2 table, set only by readFrom; a record built from JSON keeps it
     * null, so toContentValues leaves the id key out.
     */
    private Long rowId;


    // Default Constructor --------------------------------------------------------------------------------------------
	
	/**
	 * FirmwareImageData
	 */
    public FirmwareImageData() {
        super();

    }

    /**
     * FirmwareImageData Schema, Version 1
     *
     * @return ArrayList:Migration containing table information
     */
    public static ArrayList getMigrationsV1() {

        // Order matters in this list: the old table is renamed first so the new table can take the
        // original name, and it is dropped only after its rows are copied.
        ArrayList migs = new ArrayList();

        int v1 = 1;
        int v2 = 2;

        //Rename table for migration
        migs.add(MigrationBuilder.renameTable("tr_firmware_image", "tr_firmware_image_old_v1"));

        //Create table v2
        migs.add(MigrationBuilder.createTable("tr_firmware_image", schemaForVersion(v2), null));

        //Migrate data
        String[] columns = columnDefinitions(v1);
        // Only the version 1 column names are passed, the ones the renamed table has; columns new
        // in version 2 are not among them.
        migs.add(MigrationBuilder.copyTableData("tr_firmware_image_old_v1", "tr_firmware_image", columns));

        //Drop old table
        migs.add(MigrationBuilder.dropTable("tr_firmware_image_old_v1"));

        return migs;
    }

    /**
     * FirmwareImageData Schema, Version 2
     *
     * @return ArrayList:Migration containing table information
     */
    public static ArrayList getMigrationsV2() {

        // Rebuilds the table with the version 1 schema, using the same rename, create, copy and
        // drop order as getMigrationsV1.
        ArrayList migs = new ArrayList();

        int v1 = 1;

        //Rename table for migration
        migs.add(MigrationBuilder.renameTable("tr_firmware_image", "tr_firmware_image_old_v2"));

        //Create table v1
        migs.add(MigrationBuilder.createTable("tr_firmware_image", schemaForVersion(v1), null));

        //Migrate data
        String[] columns = columnDefinitions(v1);
        // The version 1 column list serves for both create and copy, so the version 2 columns of
        // the renamed table go away when it is dropped.
        migs.add(MigrationBuilder.copyTableData("tr_firmware_image_old_v2", "tr_firmware_image", columns));

        //Drop old table
        migs.add(MigrationBuilder.dropTable("tr_firmware_image_old_v2"));

        return migs;
    }

    /**
     * Parses the version string to assign major & minor values
     */
    private void parseVersion() {
        // Acts only on text with exactly two dot-separated parts: "3.14" gives major 3 and minor
        // 14, while "3" or "3.14.1" sets neither. For "3.x" major is already set to 3 when the
        // minor parse throws, so minor keeps its old value and the error is logged, not passed up.
        try {
            String version = this.getVersion();
            if (version != null && version.length() > 0) {
                // The dot is escaped because split takes a regular expression, where a bare dot
                // matches any character.
                String[] parts = version.split("\\.");
                if (parts.length == 2) {
                    this.setVersionMajor(Integer.valueOf(parts[0], 10));
                    this.setVersionMinor(Integer.valueOf(parts[1], 10));
                }
            }
        } catch (Exception err) {
            Logger2.logException(this.getClass(), "parseVersion", err);
        }
    }

    public void setFirmwareComponent(Integer firmwareComponent) {
        this.firmwareComponent = firmwareComponent;
    }

    public void setVersionMajor(Integer versionMajor) {
        this.versionMajor = versionMajor;
    }


    // Interface Database ---------------------------------------------------------------------------------------------

	/**
	 * getTableName()
	 *
	 * @return String
	 */
    @Override
    public final String getTableName() {
        return "tr_firmware_image";
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setVersion(String version) {
        this.version = version;
    }


	/**
	 * getOrderBy()
	 *
	 * @return String
	 */
    @Override
    public final String getOrderBy() {
        // getSchemaVersion always returns 2, so only the second branch runs and the result is "id
        // = ?".
        if (this.getSchemaVersion() == 1) {
            return String.format("%s = ?", "firmware_image_id");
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

        // Name, image and version must be set here before the component, format and version steps
        // below read them.
        this.setFirmwareImageId(JsonUtils.readLong(obj, "FirmwareImage_ID"));
        this.setFirmwareSetId(JsonUtils.readLong(obj, "FirmwareSet_ID"));
        this.setName(JsonUtils.readString(obj, "Name"));
        this.setVersion(JsonUtils.readString(obj, "Version"));
        this.setModifiedBy(JsonUtils.readString(obj, "ModifiedBy"));
        this.setModifiedDate(JsonUtils.readDate(obj, "ModifedDate"));
        this.setImage(JsonUtils.readString(obj, "Image"));
        this.setImageFormat(JsonUtils.readStringOrDefault(obj, "ImageFormat", (String) null));  // null value indicates property does not exist

        // See if the name maps to a component
        ComponentType componentType = ComponentType.fromLabel(this.name);
        // An unknown name leaves firmwareComponent as it was.
        if (componentType != null) {
            this.setFirmwareComponent(componentType.getId());
        }

        // Attempt to determine image format if not set
        if (this.imageFormat == null) {
            // When the JSON has no ImageFormat, CRLF line breaks in the image text mark it as
            // S-Record; anything else, a null image included, counts as Binary.
            if (this.image != null && this.image.contains("\r\n")) {
                this.setImageFormat("S-Record");
            } else {
                this.setImageFormat("Binary");
            }
        }

        // Set to invalid values
        this.firmwareSetGuid = null;
        // The guid and both version numbers are cleared first, so a version that parseVersion
        // cannot split leaves them null rather than kept from an earlier fill.
        this.setVersionMajor(null);
        this.setVersionMinor(null);

        // Parse the version
        this.parseVersion();

    }


    // Public Members -------------------------------------------------------------------------------------------------

    public final ArrayList getImageBlocks() {
        // Format names match without regard to case; any other format, or none, gives an empty
        // list.
        ArrayList imageBlocks = new ArrayList();
        if ("Binary".equalsIgnoreCase(this.imageFormat)) {
            this.addBinaryBlock(imageBlocks);
        } else if ("S-Record".equalsIgnoreCase(this.imageFormat)) {
            this.addSRecordBlocks(imageBlocks);
        }
        return imageBlocks;
    }


    // Private Members ------------------------------------------------------------------------------------------------

    /*
     * Adds a single byte block from the image data 
     */
    private void addBinaryBlock(ArrayList imageBlocks) {
        // The whole Base64 image becomes a single block; a null image adds nothing.
        if (this.image == null) {
            return;
        }
        byte[] img = Base64.decode(this.image, Base64.NO_WRAP);
        if (img != null) {
            imageBlocks.add(img);
        }
    }

    /*
     * Adds each S-Record line as a separate image block
     */
    private void addSRecordBlocks(ArrayList imageBlocks) {
        // String.split drops trailing empty strings, so "L1\r\nL2\r\n" gives two lines, and a line
        // that decodes to no bytes is skipped.
        String[] sRecordLines = this.image.split("\\r\\n");
        for (String line : sRecordLines) {
            byte[] img = TextUtils2.fromHex(line);
            if (img != null && img.length > 0) {
                imageBlocks.add(img);
            }
        }
    }


    /// Interface DbRecord --------------------------------------------------------------------------------------------

    @Override
    public String[] getColumnNames() {
        return columnDefinitions(2);
    }

    public Integer getFirmwareComponent() {
        return firmwareComponent;
    }

    public Long getFirmwareImageId() {
        return firmwareImageId;
    }

    public String getImageFormat() {
        return imageFormat;
    }

    public String getVersion() {
        return version;
    }

    public final int getSchemaVersion() {
        return 2;
    }

    public Integer getVersionMajor() {
        return versionMajor;
    }

    public Integer getVersionMinor() {
        return versionMinor;
    }

    @Override
    public String toString() {
        try {
            // A null id prints as "null" under %d; if formatting fails, the default object text is
            // returned instead.
            return String.format(Locale.US, "id: %d, setId: %d, name: %s, version: %s", this.firmwareImageId, this.firmwareSetId, this.name, this.version);
        } catch (Exception ex) {
            return super.toString();
        }
    }

    public void setFirmwareImageId(Long firmwareImageId) {
        this.firmwareImageId = firmwareImageId;
    }

    public void setFirmwareSetId(Long firmwareSetId) {
        this.firmwareSetId = firmwareSetId;
    }

    public void setVersionMinor(Integer versionMinor) {
        this.versionMinor = versionMinor;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ContentValues toContentValues() {

        // The ContentValuesHelper puts skip null fields, so their keys are absent rather than
        // stored as NULL.
        ContentValues values = new ContentValues();
        int schema = this.getSchemaVersion();

        if (schema >= 1) {
            ContentValuesHelper.putLong(values, "firmware_image_id", this.firmwareImageId);
            ContentValuesHelper.putLong(values, "firmware_set_id", this.firmwareSetId);
            ContentValuesHelper.putString(values, "image", this.image);
            ContentValuesHelper.putLong(values, "modified_date", this.modifiedDate);
            ContentValuesHelper.putString(values, "modified_by", this.modifiedBy);
            ContentValuesHelper.putString(values, "name", this.name);
            ContentValuesHelper.putString(values, "version", this.version);
            ContentValuesHelper.putInteger(values, "firmware_component", this.firmwareComponent);
            ContentValuesHelper.putLong(values, "owner_id", this.ownerId);
            ContentValuesHelper.putInteger(values, "version_major", this.versionMajor);
            ContentValuesHelper.putInteger(values, "version_minor", this.versionMinor);
        }
        if (schema >= 2) {
            ContentValuesHelper.putString(values, "image_format", this.imageFormat);
            ContentValuesHelper.putString(values, "firmware_set_guid", this.firmwareSetGuid);
            ContentValuesHelper.putLong(values, "id", this.rowId);
        }

        return values;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    public void setModifiedDate(Long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public final String getWhereClause() {
        // As in getOrderBy, only the version 2 branch runs, so this returns null.
        if (this.getSchemaVersion() == 1) {
            return "firmware_image_id";
        } else {
            return null;
        }
    }

    private static String[] columnsForVersion(int version) {
        return MigrationBuilder.valueColumns(FirmwareImageData.schemaForVersion(version));
    }

    private static Map schemaForVersion(int version) {

        // LinkedHashMap keeps insertion order, so column lists and created tables put the version
        // 1 columns first and the version 2 additions after them.
        Map schemaMap = new LinkedHashMap();

        // Version 1 has no image format and no guid
        if (version >= 1) {
            schemaMap.put("firmware_image_id", "INTEGER(8)");     // FirmwareImageId
            schemaMap.put("firmware_set_id", "INTEGER(8)");       // FirmwareSetId
            schemaMap.put("image", "TEXT");                       // Image
            schemaMap.put("modified_date", "INTEGER(8)");         // ModifiedDate
            schemaMap.put("modified_by", "TEXT");                 // Modified By
            schemaMap.put("name", "TEXT");                        // Component name
            schemaMap.put("version", "TEXT");                     // Version string
            schemaMap.put("firmware_component", "INTEGER(1)");    // Firmware Component ID
            schemaMap.put("owner_id", "INTEGER(8)");              // OwnerId
            schemaMap.put("version_major", "INTEGER(4)");         // Version Major number
            schemaMap.put("version_minor", "INTEGER(4)");         // Version Minor number
        }

        // Version 2 has image format and guid
        if (version >= 2) {
            schemaMap.put("image_format", "TEXT");                // Image format
            schemaMap.put("firmware_set_guid", "TEXT");           // Firmware Set GUID
            schemaMap.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT"); // Primary Key
        }

        return schemaMap;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    private static String[] columnDefinitions(int version) {
        return MigrationBuilder.columnNames(FirmwareImageData.schemaForVersion(version));
    }

    @Override
    public void readFrom(Cursor cursor) {

        int schema = this.getSchemaVersion();

        if (schema >= 1) {
            // Long columns go through CursorUtils.getLongColumn, while the three int columns use
            // getInt, which autoboxes, so those fields are never null after a read.
            this.firmwareImageId = CursorUtils.getLongColumn(cursor, "firmware_image_id");
            this.firmwareSetId = CursorUtils.getLongColumn(cursor, "firmware_set_id");
            this.image = cursor.getString(cursor.getColumnIndex("image"));
            this.modifiedDate = CursorUtils.getLongColumn(cursor, "modified_date");
            this.modifiedBy = cursor.getString(cursor.getColumnIndex("modified_by"));
            this.name = cursor.getString(cursor.getColumnIndex("name"));
            this.version = cursor.getString(cursor.getColumnIndex("version"));
            this.firmwareComponent = cursor.getInt(cursor.getColumnIndex("firmware_component"));
            this.ownerId = CursorUtils.getLongColumn(cursor, "owner_id");
            this.versionMajor = cursor.getInt(cursor.getColumnIndex("version_major"));
            this.versionMinor = cursor.getInt(cursor.getColumnIndex("version_minor"));
        }
        if (schema >= 2) {
            this.imageFormat = cursor.getString(cursor.getColumnIndex("image_format"));
            this.firmwareSetGuid = cursor.getString(cursor.getColumnIndex("firmware_set_guid"));
            this.rowId = CursorUtils.getLongColumn(cursor, "id");
        }

    }

    @Override
    public String[] getValueColumns() {
        return columnsForVersion(2);
    }

    @Override
    public final String[] getKeyColumns() {
        // Follows the same version branch as getOrderBy, so with schema 2 the key is the row id as
        // text.
        if (this.getSchemaVersion() == 1) {
            return new String[]{String.valueOf(this.firmwareImageId)};
        } else {
            return new String[]{String.valueOf(this.rowId)};
        }
    }

}
