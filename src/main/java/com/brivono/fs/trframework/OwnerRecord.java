/*
 * Holds one owner's details and moves them between the tr_owner_data table, server JSON and files
 * on disk. fillFromJson takes a server payload, writes the logo and each image's bytes to
 * BinaryFileStore, and keeps the images list. toJsonObject sends back the owner id with the logo
 * and image dates, reporting 0 for any file that is not present. readFrom and toContentValues map
 * the table row, and the static builders return ordered SQL command lists for the table's schema
 * migrations.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OwnerRecord implements DbRecord, JsonParcelable
{
    private Long ownerId;
    private String name;
    private String systemCode;
    private String address;
    private String webUrl;
    private String email;
    private String phone;
    /**
     * toContentValues unboxes both flags, so they must be non-null before a row is written;
     * readFrom always sets them.
     */
    private Boolean inventoryOwner;
    private Boolean meteringRequired;
    private long lastLogoUpdate;
    /**
     * Holds the OwnerImage objects from the last fillFromJson; they are not stored in this table
     * and readFrom does not fill them.
     */
    ArrayList images;

    public OwnerRecord()
    {
    }

    public Long getOwnerId()
    {
        return ownerId;
    }
    public void setOwnerId(Long value)
    {
        ownerId = value;
    }

    public String getName()
    {
        return name;
    }
    public void setName(String value)
    {
        name = value;
    }

    public String getSystemCode()
    {
        return systemCode;
    }
    public void setSystemCode(String value)
    {
        systemCode = value;
    }

    public String getAddress()
    {
        return address;
    }
    public void setAddress(String value)
    {
        address = value;
    }

    public String getWebUrl()
    {
        return webUrl;
    }
    public void setWebUrl(String value)
    {
        webUrl = value;
    }

    public String getEmail()
    {
        return email;
    }
    public void setEmail(String value)
    {
        email = value;
    }

    public String getPhone()
    {
        return phone;
    }
    public void setPhone(String value)
    {
        phone = value;
    }

    public void setInventoryOwner(Boolean value)
    {
        inventoryOwner = value;
    }

    public Boolean getInventoryOwner()
    {
        return inventoryOwner;
    }

    public void setMeteringRequired(Boolean value)
    {
        meteringRequired = value;
    }

    public Boolean getMeteringRequired()
    {
        return meteringRequired;
    }

    public long getLastLogoUpdate()
    {
        return lastLogoUpdate;
    }
    public void setLastLogoUpdate(long value)
    {
        lastLogoUpdate = value;
    }

    @Override
    public final String getTableName()
    {
        return "tr_owner_data";
    }

    @Override
    public final String getOrderBy()
    {
        return null;
    }

    @Override
    public final String[] getKeyColumns()
    {
        // This single key value is bound to the one placeholder in getWhereClause; a null id
        // becomes the text null.
        return new String[] { String.valueOf(getOwnerId()) };
    }

    public String getLogoFileName()
    {
        // Example: owner 42 gives OwnerLogo_42, the same name fillFromJson saves the logo under.
        return String.format(Locale.US, "OwnerLogo_%d", ownerId);
    }

    @Override
    public void readFrom(Cursor c)
    {
        setOwnerId(CursorUtils.getLongColumn(c, "id"));
        setName(c.getString(c.getColumnIndex("name")));
        setSystemCode(c.getString(c.getColumnIndex("system_code")));
        setAddress(c.getString(c.getColumnIndex("address")));
        setWebUrl(c.getString(c.getColumnIndex("web_url")));
        setEmail(c.getString(c.getColumnIndex("email")));
        setPhone(c.getString(c.getColumnIndex("phone")));
        setLastLogoUpdate(c.getLong(c.getColumnIndex("last_logo_update")));
        // Any stored value other than 1 reads as false.
        setInventoryOwner(c.getInt(c.getColumnIndex("is_inventory_owner")) == 1);
        setMeteringRequired(c.getInt(c.getColumnIndex("metering_required")) == 1);
    }

    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();

        ContentValuesHelper.putLong(values, "id", this.getOwnerId());
        ContentValuesHelper.putString(values, "name", this.getName());
        ContentValuesHelper.putString(values, "system_code", this.getSystemCode());
        ContentValuesHelper.putString(values, "address", this.getAddress());
        ContentValuesHelper.putString(values, "web_url", this.getWebUrl());
        ContentValuesHelper.putString(values, "email", this.getEmail());
        ContentValuesHelper.putString(values, "phone", this.getPhone());
        ContentValuesHelper.putLong(values, "last_logo_update", this.getLastLogoUpdate());
        // Booleans are stored as 1 or 0 to match readFrom's equals-1 check.
        ContentValuesHelper.putInteger(values, "is_inventory_owner", this.getInventoryOwner() ? 1 : 0);
        ContentValuesHelper.putInteger(values, "metering_required", this.getMeteringRequired() ? 1 : 0);

        return values;
    }

    @Override
    public final JSONObject toJsonObject()
    {
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "ID", getOwnerId());

        long updateDate = this.lastLogoUpdate;
        // A missing logo file reports a date of 0, so the payload shows the logo as never received
        // even when lastLogoUpdate is set.
        if (!BinaryFileStore.doesFileExist(this.getLogoFileName()))
            updateDate = 0;

        JSONObject logo = new JSONObject();
        JsonUtils.put(logo, "BinaryUpdateDate", DateUtil.formatUtcMillis(updateDate));
        JsonUtils.put(object, "Logo", logo);

        JSONArray images = new JSONArray();
        if (this.images != null)
        {
            // Each entry is cast to OwnerImage, the type fillFromJson parses the list into; an
            // image whose file is missing also reports 0.
            for (Object imageObject : this.images)
            {
                OwnerImage image = (OwnerImage)imageObject;
                JSONObject imgObj = new JSONObject();
                JsonUtils.put(imgObj, "Name", image.name);
                long imgDate = image.lastUpdate;
                if (!BinaryFileStore.doesFileExist(image.getImageFileName()))
                    imgDate = 0;
                JsonUtils.put(imgObj, "BinaryUpdateDate", DateUtil.formatUtcMillis(imgDate));
                images.put(imgObj);
            }
        }
        JsonUtils.put(object, "Images", images);

        return object;
    }

    @Override
    public final void fillFromJson(JSONObject jsonObject)
    {
        // The id is set first because the logo file name and each image's ownerId below depend on
        // it.
        setOwnerId(JsonUtils.readLong(jsonObject, "ID"));
        setName(JsonUtils.readString(jsonObject, "Name"));
        setSystemCode(JsonUtils.readString(jsonObject, "SystemCode"));
        setAddress(JsonUtils.readString(jsonObject, "Address"));
        setWebUrl(JsonUtils.readString(jsonObject, "WebUrl"));
        setEmail(JsonUtils.readString(jsonObject, "Email"));
        setPhone(JsonUtils.readString(jsonObject, "Phone"));
        setInventoryOwner(JsonUtils.readBoolean(jsonObject, "IsInventoryOwner"));
        setMeteringRequired(JsonUtils.readBoolean(jsonObject, "MeteringRequired"));

        //Normalize short system codes to eight hex digits
        if (systemCode != null && systemCode.length() < 8)
            systemCode = String.format(Locale.US, "%08X", ParseUtils.parseLongRadix(systemCode, 16, 0L));

        JSONObject logo = JsonUtils.readObject(jsonObject, "Logo");
        // lastLogoUpdate takes the payload date even when no binary data is present; the logo file
        // is written only when bytes arrive.
        if (logo != null)
        {
            byte[] binaryData = JsonUtils.readBytes(logo, "BinaryData");
            setLastLogoUpdate(JsonUtils.readDate(logo, "BinaryUpdateDate"));
            if (binaryData != null)
                BinaryFileStore.saveBinaryFile(this.getLogoFileName(), binaryData);
        }

        // The images list is replaced on every call with whatever JsonUtils.parseArray returns for
        // the Images array.
        images = JsonUtils.parseArray(OwnerImage.class, JsonUtils.readArray(jsonObject, "Images"));
        if (images != null)
        {
            for (Object imageObject : images)
            {
                OwnerImage image = (OwnerImage)imageObject;
                image.ownerId = ownerId;
                // Names that would put a path into the file name are skipped. Owner 5 with the
                // image name a/b gives OwnerImage_5_a/b, whose last path part b differs, so
                // nothing is saved.
                if (image.imageData != null && isPlainFileName(image.getImageFileName()))
                    BinaryFileStore.saveBinaryFile(image.getImageFileName(), image.imageData);
            }
        }
    }

    private static boolean isPlainFileName(String fileName)
    {
        // True only when the name has no directory part, judged by File.getName returning the
        // whole string; null gives false.
        return fileName != null && fileName.equals(new File(fileName).getName());
    }

    @Override
    public final String getWhereClause()
    {
        return String.format("%s = ?", "id");
    }

    @Override
    public String toString()
    {
        try
        {
            return String.format(Locale.US, "id: %d, name: %s, systemCode: %s, phone: %s, address: %s" +
                    ", webUrl: %s, isInventoryOwner: %s, meteringRequired: %s, lastLogoUpdate: %s", ownerId, name,
                systemCode, phone, address, webUrl, inventoryOwner,
                meteringRequired, DateUtil.formatUtcIso(lastLogoUpdate));
        }

        catch(Exception exception)
        {
            // toString falls back to the default object text if formatting fails.
            return super.toString();
        }
    }

    /**
     * Column list for the version 2 rebuild, without web_url or the two flag columns; it matches
     * the keys of columnDefinitions.
     */
    private static String[] columnNames()
    {
        return new String[] {
            "id",
            "name",
            "system_code",
            "address",
            "email",
            "phone",
            "last_logo_update",
            "logo_path"
        };
    }

    private static String[] columnNamesWithWebUrl()
    {
        return new String[] {
                "id",
                "name",
                "system_code",
                "address",
                "email",
                "phone",
                "last_logo_update",
                "logo_path",
                "web_url"
        };
    }

    private static Map columnDefinitions()
    {
        Map map = new HashMap();
        // id is an autoincrement primary key; the other seven columns are plain TEXT or
        // INTEGER(8).
        map.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");

        map.put("name", "TEXT");
        map.put("system_code", "TEXT");
        map.put("address", "TEXT");
        map.put("email", "TEXT");
        map.put("phone", "TEXT");
        map.put("last_logo_update", "INTEGER(8)");
        map.put("logo_path", "TEXT");

        return map;
    }

    private static Map columnDefinitionsWithWebUrl()
    {
        // Same eight columns as columnDefinitions plus web_url, matching columnNamesWithWebUrl.
        Map map = columnDefinitions();
        map.put("web_url", "TEXT");
        return map;
    }

    @Override
    public String[] getValueColumns()
    {
        // Types line up index by index with getColumnNames: eleven entries each, ending with
        // web_url TEXT and the two INTEGER(1) flags.
        return new String[] {
            "INTEGER PRIMARY KEY AUTOINCREMENT",
            "TEXT",
            "TEXT",
            "TEXT",
            "TEXT",
            "TEXT",
            "INTEGER(8)",
            "TEXT",
            "TEXT",
            "INTEGER(1)",
            "INTEGER(1)"
        };
    }

    @Override
    public String[] getColumnNames()
    {
        // Unlike the rebuild lists, this one includes the two flag columns added by
        // meteringMigrations.
        return new String[] {
            "id",
            "name",
            "system_code",
            "address",
            "email",
            "phone",
            "last_logo_update",
            "logo_path",
            "web_url",
            "is_inventory_owner",
            "metering_required"
        };
    }

    /**
     * The commands must run in this order, because the copy reads the renamed table before the
     * drop removes it. The new table has only the columnDefinitions columns, so any other old
     * column goes away with the old table.
     */
    public static ArrayList tableRebuildV2()
    {
        ArrayList commands = new ArrayList();

        //Rename the existing table
        commands.add(MigrationBuilder.renameTable("tr_owner_data", "tr_owner_data_old_v2"));

        //Create the new table
        commands.add(MigrationBuilder.createTable("tr_owner_data", columnDefinitions(), null));

        //Copy data from the old table to the new table
        commands.add(MigrationBuilder.copyTableData("tr_owner_data_old_v2", "tr_owner_data", columnNames()));

        //Drop the old table
        commands.add(MigrationBuilder.dropTable("tr_owner_data_old_v2"));

        return commands;
    }

    /**
     * Uses the same rename, create, copy and drop sequence as tableRebuildV2 with web_url added.
     * The copy names web_url, so the table being rebuilt needs that column already.
     */
    public static ArrayList tableRebuildV3()
    {
        ArrayList commands = new ArrayList();

        //Rename the existing table
        commands.add(MigrationBuilder.renameTable("tr_owner_data", "tr_owner_data_old_v3"));
        //Create the new table
        commands.add(MigrationBuilder.createTable("tr_owner_data", columnDefinitionsWithWebUrl(), null));
        //Copy data from the old table to the new table
        commands.add(MigrationBuilder.copyTableData("tr_owner_data_old_v3", "tr_owner_data", columnNamesWithWebUrl()));
        //Drop the old table
        commands.add(MigrationBuilder.dropTable("tr_owner_data_old_v3"));

        return commands;
    }

    public static ArrayList webUrlMigrations()
    {
        ArrayList commands = new ArrayList();

        // A single column addition; unlike the rebuilds, existing rows and columns stay in place.
        commands.add(MigrationBuilder.addColumn("tr_owner_data", "web_url", "TEXT"));

        return commands;
    }

    public static ArrayList meteringMigrations()
    {
        ArrayList commands = new ArrayList();

        // Adds both flag columns that readFrom reads and toContentValues writes.
        commands.add(MigrationBuilder.addColumn("tr_owner_data", "is_inventory_owner", "INTEGER(1)"));
        commands.add(MigrationBuilder.addColumn("tr_owner_data", "metering_required", "INTEGER(1)"));

        return commands;
    }
}
