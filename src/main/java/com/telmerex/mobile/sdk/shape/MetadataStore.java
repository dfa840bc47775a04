/*
 * Registration values live in one table keyed by the slot the layout gives each StorageKey, and
 * files live in another keyed by the record id the layout assigns. Each write seals the record
 * through the layout before Database.put. Each read runs onDrop on the stored bytes before
 * decoding them as UTF-8. The metadata version is kept as a decimal string under kMetadataVersion.
 * Storing a file first removes any entry with the same identifier, which reads and unseals every
 * stored file.
 */
package com.telmerex.mobile.sdk.shape;

import com.telmerex.mobile.sdk.data.FileEntry;
import com.telmerex.mobile.sdk.database.Database;
import com.telmerex.mobile.sdk.record.FileRecord;
import com.telmerex.mobile.sdk.record.KeyValueRecord;
import com.telmerex.mobile.sdk.storage.StorageBase;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.storage.StorageKey;
import com.telmerex.mobile.sdk.types.MigrationInfo;
import com.telmerex.mobile.sdk.types.NeonFileInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The synchronized files, the metadata version and the registration values, stored sealed through
 * the storage layout.
 */
public class MetadataStore {
    private final StorageBase layout;
    private final Database database;

    public MetadataStore(StorageBase layout, Database database) {
        this.layout = layout;
        this.database = database;
    }

    private String valueTable() throws StorageException {
        return layout.getCreateSql(StorageBase.TableName.TABLE_REGISTRATION);
    }

    private String fileTable() throws StorageException {
        return layout.getCreateSql(StorageBase.TableName.TABLE_FILES);
    }

    public void putValue(StorageKey key, String value) throws StorageException {
        // saveFile builds the record for the key, and its slot becomes the row id. The value is
        // stored as UTF-8 bytes.
        KeyValueRecord record = layout.saveFile(key, value.getBytes(StandardCharsets.UTF_8));
        layout.seal(record);
        database.put(valueTable(), record.getSlot(), record.getData());
    }

    /**
     * Null when the key holds no value.
     */
    public String getValue(StorageKey key) throws StorageException {
        // Called with empty data only to learn the key's slot; the stored bytes are set on the
        // record afterwards.
        KeyValueRecord record = layout.saveFile(key, new byte[0]);
        byte[] data = database.get(valueTable(), record.getSlot());
        if (data == null) {
            return null;
        }
        record.setData(data);
        // onDrop unseals the data in place, so getData then returns the plain UTF-8 value.
        layout.onDrop(record);
        return new String(record.getData(), StandardCharsets.UTF_8);
    }

    public void removeValue(StorageKey key) throws StorageException {
        // Uses the same slot lookup as getValue; nothing is read or unsealed.
        database.delete(valueTable(), layout.saveFile(key, new byte[0]).getSlot());
    }

    /**
     * 0 when nothing was synchronized yet or the value cannot be read, which asks for a full sync.
     */
    public long getVersion() {
        try {
            String version = getValue(StorageKey.kMetadataVersion);
            // The version is stored in decimal, e.g. "42" gives 42. Text that is not a number
            // throws NumberFormatException, which also gives 0.
            return version == null ? 0 : Long.parseLong(version);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setVersion(long version) throws StorageException {
        putValue(StorageKey.kMetadataVersion, String.valueOf(version));
    }

    /**
     * This install keeps no files of an older layout.
     */
    public List<MigrationInfo> getMigrationInfos() {
        return Collections.emptyList();
    }

    /**
     * Stores the file, replacing a stored file with the same identifier.
     */
    public void storeFile(NeonFileInfo file) throws StorageException {
        // Removal comes first, so only one entry per identifier remains. If removal throws,
        // nothing new is stored.
        removeFile(file.getIdentifier());
        FileRecord record = layout.fetchResult(new FileEntry(file));
        layout.seal(record);
        database.put(fileTable(), record.getId(), record.getData());
    }

    public void removeFile(String identifier) throws StorageException {
        // Every row is read and unsealed to compare identifiers, so one unreadable row makes
        // removal, and therefore storeFile, fail. The comparison is exact, and stored identifiers
        // are upper-cased, so "0a1b" matches nothing while "0A1B" does.
        for (long id : database.ids(fileTable())) {
            if (readFile(id).getIdentifier().equals(identifier)) {
                database.delete(fileTable(), id);
            }
        }
    }

    public List<NeonFileInfo> getFiles() throws StorageException {
        List<NeonFileInfo> files = new ArrayList<>();
        // The list follows the order of database.ids.
        for (long id : database.ids(fileTable())) {
            files.add(readFile(id));
        }
        return files;
    }

    private NeonFileInfo readFile(long id) throws StorageException {
        // Only the id and stored bytes are set; onDrop unseals the data in place before parsing.
        FileRecord record = new FileRecord(id, database.get(fileTable(), id));
        layout.onDrop(record);
        try {
            // fromJson requires a fileId string. A missing one, or bytes that are not a JSON
            // object, become an INVALID_STORAGE_DATA StorageException.
            return NeonFileInfo.fromJson(new JSONObject(new String(record.getData(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new StorageException(com.telmerex.mobile.sdk.error.ErrorFactory.create(
                    com.telmerex.mobile.sdk.error.ErrorCode.INVALID_STORAGE_DATA, "Invalid file", e), e);
        }
    }
}
