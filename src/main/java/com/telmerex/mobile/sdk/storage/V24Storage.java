/*
 * Lays out storage so that five logical tables share one physical table while files and messages
 * each get their own, and protects record bytes with a MAC trailer. onUpgrade must run first: it
 * supplies the StorageCrypto, the data Database and the counter Database that seal, onDrop,
 * fetchResult, saveFile and loadEntry read, and before it those fields are null. seal appends
 * cipher.computeMac(data) to a record and onDrop strips a 32-byte trailer, recomputes the MAC and
 * rejects a mismatch, so the two form a round trip. Key-value records are addressed by the integer
 * from getFileVersion, while getFileHash throws for every key.
 */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.crypto.StorageCrypto;
import com.telmerex.mobile.sdk.data.FileEntry;
import com.telmerex.mobile.sdk.data.MessageEntry;
import com.telmerex.mobile.sdk.database.Database;
import com.telmerex.mobile.sdk.error.ErrorCode;
import com.telmerex.mobile.sdk.error.ErrorFactory;
import com.telmerex.mobile.sdk.model.DataRecord;
import com.telmerex.mobile.sdk.record.FileRecord;
import com.telmerex.mobile.sdk.record.InvalidDataException;
import com.telmerex.mobile.sdk.record.KeyValueRecord;
import com.telmerex.mobile.sdk.record.MessageRecord;
import com.telmerex.mobile.sdk.record.StringEncoder;

import java.util.Arrays;

final class V24Storage extends StorageBase {
    /**
     * Physical table shared by the SDK config, registration, BLE config, device info and cert
     * tables; getCreateSql returns it for all five.
     */
    private static String defaultTableName = "AFSPV";
    /**
     * Own table for file entries; fetchResult inserts into it.
     */
    private static String fileTableName = "NRIVT";
    /**
     * Name passed to counterStore.nextId in loadEntry, so message ids come from a counter rather
     * than from an insert.
     */
    private static String messageTableName = "WZBXN";
    /**
     * All three stay null until onUpgrade. Each method that uses them does so inside a try, so a
     * NullPointerException from an early call is rethrown as a StorageException.
     */
    private Database dataStore = null;
    private Database counterStore = null;
    private StorageCrypto cipher = null;

    public V24Storage() {
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public String getCreateSql(StorageBase.TableName tableName) throws StorageException {
        // Returns table names rather than SQL. Five TableName values map to the one shared name,
        // and getTableVersion gives those same five the version 1.
        switch (tableName) {
            case TABLE_SDK_CONFIG:
                return defaultTableName;
            case TABLE_REGISTRATION:
                return defaultTableName;
            case TABLE_FILES:
                return fileTableName;
            case TABLE_BLE_CONFIG:
                return defaultTableName;
            case TABLE_DEVICE_INFO:
                return defaultTableName;
            case TABLE_CERT_DATA:
                return defaultTableName;
            case TABLE_LC_MESSAGES:
                return messageTableName;
            default:
                throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "table not found"));
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public void seal(DataRecord record) throws StorageException {
        // The trailer length is whatever computeMac returns, while onDrop always cuts 32 bytes, so
        // the two round-trip only when the MAC is 32 bytes: a 100-byte payload becomes 132 bytes
        // here and splits back into 100 and 32 there.
        try {
            byte[] data = record.getData();
            byte[] mac = this.cipher.computeMac(data);
            byte[] sealed = new byte[data.length + mac.length];
            System.arraycopy(data, 0, sealed, 0, data.length);
            System.arraycopy(mac, 0, sealed, data.length, mac.length);
            // The record is changed in place; sealing the same record twice appends a second MAC,
            // and onDrop removes only one.
            record.setData(sealed);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error"), e);
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public int getFileOffset(StorageKey storageKey) {
        // The five shared-table version keys all give 1, the value getTableVersion returns for
        // their tables, while files keep 3 and messages 7; other keys get 10000.
        switch (storageKey) {
            case kSdkConfigDataVersion:
            case kRegistrationDataVersion:
                return 1;
            case kFileDataVersion:
                return 3;
            case kBleConfigDataVersion:
            case kDeviceInfoDataVersion:
            case kCertDataVersion:
                return 1;
            case kLcMessageDataVersion:
                return 7;
            default:
                return 10000;
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public int getFileLength(StorageKey storageKey) {
        // Magic-word keys follow the same grouping (shared tables 1, files 3, messages 7). Every
        // other key, including the listed IV, key and slot keys, falls through to 10000.
        switch (storageKey) {
            case kSdkConfigDataMagicWord:
                return 1;
            case kRegistrationDataMagicWord:
                return 1;
            case kFileDataMagicWord:
                return 3;
            case kBleConfigDataMagicWord:
                return 1;
            case kDeviceInfoDataMagicWord:
                return 1;
            case kCertDataMagicWord:
                return 1;
            case kLcMessageDataMagicWord:
                return 7;
            case kSdkConfigDataIv:
            case kSdkConfigDataKey:
            case kSdkConfigDataKeyVersion:
            case kSdkConfigDataVersion:
            case kRegistrationDataIv:
            case kRegistrationDataKey:
            case kRegistrationDataKeyVersion:
            case kRegistrationDataVersion:
            case kFileDataIv:
            case kFileDataKey:
            case kFileDataKeyVersion:
            case kFileDataVersion:
            case kBleConfigDataIv:
            case kBleConfigDataKey:
            case kBleConfigDataKeyVersion:
            case kBleConfigDataVersion:
            case kDeviceInfoDataIv:
            case kDeviceInfoDataKey:
            case kDeviceInfoDataKeyVersion:
            case kDeviceInfoDataVersion:
            case kCertDataIv:
            case kCertDataKey:
            case kCertDataKeyVersion:
            case kCertDataVersion:
            case kLcMessageDataIv:
            case kLcMessageDataKey:
            case kLcMessageDataKeyVersion:
            case kLcMessageDataVersion:
            case kCertSlot1:
            case kCertSlot2:
            case kCertSlot3:
            case kCertSlot4:
            case kCertSlot5:
            case kCertSlot6:
            case kIsRegistered:
            case kBleRegistered:
            case kHceRegistered:
            case kMobileInstanceId:
            case kMobileAppId:
            case kDeviceId:
            case kMetadataVersion:
            case kBleRole:
            case kRSSI:
            case kBlePowerLevel:
            case kPhoneVendor:
            case kPhoneModel:
            case kOsVersion:
            case kSdkVersion:
            case kPushType:
            case kPushToken:
            case kBleSupported:
            case kHceSupported:
            case kOsType:
            case kDeviceInfoSecurityCategory:
            case kCurrentSecurityCategory:
            default:
                return 10000;
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public int getTableVersion(StorageBase.TableName tableName) {
        // Must agree with getFileOffset and getFileLength: TABLE_DEVICE_INFO gives 1 here, just as
        // kDeviceInfoDataVersion and kDeviceInfoDataMagicWord do there.
        switch (tableName) {
            case TABLE_SDK_CONFIG:
                return 1;
            case TABLE_REGISTRATION:
                return 1;
            case TABLE_FILES:
                return 3;
            case TABLE_BLE_CONFIG:
                return 1;
            case TABLE_DEVICE_INFO:
                return 1;
            case TABLE_CERT_DATA:
                return 1;
            case TABLE_LC_MESSAGES:
                return 7;
            default:
                return 10000;
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public String getFileHash(StorageKey storageKey) throws StorageException {
        // Throws for every key; this class addresses key-value records through getFileVersion
        // instead, as saveFile shows.
        throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Not implemented in V2.4"));
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public int getFileVersion(StorageKey storageKey) throws StorageException {
        // Every listed key has its own integer, which saveFile uses as the record key. Each
        // table's five metadata keys form a block of five: IV at the base, then data version, key,
        // magic word and key version. SDK config therefore uses 100 to 104, registration 105 to
        // 109, and so on up to messages at 130 to 134. Table secrets run from 137 to 143, and the
        // remaining keys fall in the 200s, 300s, 400s and 500s.
        switch (storageKey) {
            case kSdkConfigDataIv:
                return 100;
            case kRegistrationDataIv:
                return 105;
            case kFileDataIv:
                return 110;
            case kBleConfigDataIv:
                return 115;
            case kDeviceInfoDataIv:
                return 120;
            case kCertDataIv:
                return 125;
            case kLcMessageDataIv:
                return 130;
            case kSdkConfigDataKey:
                return 102;
            case kRegistrationDataKey:
                return 107;
            case kFileDataKey:
                return 112;
            case kBleConfigDataKey:
                return 117;
            case kDeviceInfoDataKey:
                return 122;
            case kCertDataKey:
                return 127;
            case kLcMessageDataKey:
                return 132;
            case kSdkConfigDataKeyVersion:
                return 104;
            case kRegistrationDataKeyVersion:
                return 109;
            case kFileDataKeyVersion:
                return 114;
            case kBleConfigDataKeyVersion:
                return 119;
            case kDeviceInfoDataKeyVersion:
                return 124;
            case kCertDataKeyVersion:
                return 129;
            case kLcMessageDataKeyVersion:
                return 134;
            case kSdkConfigDataVersion:
                return 101;
            case kRegistrationDataVersion:
                return 106;
            case kFileDataVersion:
                return 111;
            case kBleConfigDataVersion:
                return 116;
            case kDeviceInfoDataVersion:
                return 121;
            case kCertDataVersion:
                return 126;
            case kLcMessageDataVersion:
                return 131;
            case kSdkConfigDataMagicWord:
                return 103;
            case kRegistrationDataMagicWord:
                return 108;
            case kFileDataMagicWord:
                return 113;
            case kBleConfigDataMagicWord:
                return 118;
            case kDeviceInfoDataMagicWord:
                return 123;
            case kCertDataMagicWord:
                return 128;
            case kLcMessageDataMagicWord:
                return 133;
            case kCertSlot1:
                return 500;
            case kCertSlot2:
                return 501;
            case kCertSlot3:
                return 502;
            case kCertSlot4:
                return 503;
            case kCertSlot5:
                return 504;
            case kCertSlot6:
                return 505;
            case kIsRegistered:
                return 200;
            case kBleRegistered:
                return 201;
            case kHceRegistered:
                return 202;
            case kMobileInstanceId:
                return 203;
            case kMobileAppId:
                return 204;
            case kDeviceId:
                return 205;
            case kMetadataVersion:
                return 206;
            case kBleRole:
                return 300;
            case kRSSI:
                return 301;
            case kBlePowerLevel:
                return 302;
            case kPhoneVendor:
                return 400;
            case kPhoneModel:
                return 401;
            case kOsVersion:
                return 402;
            case kSdkVersion:
                return 403;
            case kPushType:
                return 404;
            case kPushToken:
                return 405;
            case kBleSupported:
                return 406;
            case kHceSupported:
                return 407;
            case kOsType:
                return 408;
            case kDeviceInfoSecurityCategory:
                return 409;
            case kCurrentSecurityCategory:
                return 135;
            case kSdkConfigDataTableSecret:
                return 137;
            case kRegistrationDataTableSecret:
                return 138;
            case kFileDataTableSecret:
                return 139;
            case kBleConfigDataTableSecret:
                return 140;
            case kDeviceInfoDataTableSecret:
                return 141;
            case kCertDataTableSecret:
                return 142;
            case kLcMessageDataTableSecret:
                return 143;
            default:
                // Any key not listed throws here, and saveFile wraps that error.
                throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "error"));
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public void onDrop(DataRecord record) throws StorageException {
        try {
            // the last 32 bytes hold the MAC over the preceding payload
            byte[] data = record.getData();
            byte[] mac = new byte[32];
            // A record shorter than 32 bytes makes this size negative; the resulting
            // NegativeArraySizeException is caught below and rethrown as a StorageException.
            byte[] payload = new byte[data.length - 32];
            System.arraycopy(data, 0, payload, 0, data.length - 32);
            System.arraycopy(data, data.length - 32, mac, 0, 32);
            // The payload is kept only when the recomputed MAC matches byte for byte: for a
            // 132-byte record, the first 100 bytes are hashed and compared with the last 32.
            if (!Arrays.equals(this.cipher.computeMac(payload), mac)) {
                // This exception is caught by the handler below, so callers see a GENERAL_ERROR
                // StorageException whose cause carries INVALID_STORAGE_DATA.
                throw new InvalidDataException(ErrorFactory.create(ErrorCode.INVALID_STORAGE_DATA, "Error"));
            }
            // Replacing the data with the bare payload undoes seal, so the caller reads exactly
            // the bytes that were sealed.
            record.setData(payload);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error"), e);
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public String getFileName(StorageKey storageKey) throws StorageException {
        // Only the SDK config, file and message magic words have names, the same strings
        // V23Storage uses for them. The other four magic words share the default branch and throw.
        // The default label sits mid-switch, but Java still matches the two cases after it by
        // value.
        switch (storageKey) {
            case kSdkConfigDataMagicWord:
                return "WMJYL";
            case kRegistrationDataMagicWord:
            case kBleConfigDataMagicWord:
            case kDeviceInfoDataMagicWord:
            case kCertDataMagicWord:
            default:
                throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "error"));
            case kFileDataMagicWord:
                return "HHPHM";
            case kLcMessageDataMagicWord:
                return "FJEAI";
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public void onUpgrade(StorageCrypto cipher, Database dataStore, Database counterStore) {
        // Must run before any method that seals, verifies, inserts or creates IVs. It only stores
        // the three references, replacing any earlier ones.
        this.cipher = cipher;
        this.dataStore = dataStore;
        this.counterStore = counterStore;
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public FileRecord fetchResult(FileEntry entry) throws StorageException {
        try {
            // Serialization happens before the insert and before setId, so the content bytes never
            // include the id assigned here.
            byte[] content = StringEncoder.encode(FileEntry.serialize(entry).toString());
            // The id returned by the insert becomes the record id and is written back to the entry
            // with setId.
            long id = this.dataStore.insert(fileTableName, entry);
            byte[] iv = generateIv();
            entry.setId(id);
            // A file entry is tagged "FILE" with its file's identifier, and any other entry is
            // tagged "DEF" with its definition's identifier. Each record gets a fresh IV from
            // generateIv.
            return entry.isFile() ? new FileRecord(id, content, "FILE", entry.getFile().getIdentifier(), iv) : new FileRecord(id, content, "DEF", entry.getDefinition().getIdentifier(), iv);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error", e), e);
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public KeyValueRecord saveFile(StorageKey storageKey, byte[] data) throws StorageException {
        try {
            // The integer from getFileVersion is the record key, and each call draws a new IV from
            // the cipher; an unlisted key's StorageException is wrapped again here.
            return new KeyValueRecord(getFileVersion(storageKey), data, this.cipher.createIv());
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error", e), e);
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public MessageRecord loadEntry(MessageEntry entry) throws StorageException {
        try {
            byte[] content = StringEncoder.encode(MessageEntry.serialize(entry).toString());
            // length is the encoded byte count, so a message encoding to 40 bytes gives length 40.
            long length = content.length;
            // The id comes from counterStore's sequence for the message table. Unlike fetchResult,
            // nothing is inserted into dataStore here.
            long id = this.counterStore.nextId(messageTableName);
            byte[] iv = generateIv();
            return new MessageRecord(id, length, content, iv);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error", e), e);
        }
    }

    /**
     * Shared by fetchResult and loadEntry, so a null cipher or a failing createIv surfaces as a
     * StorageException. Those callers wrap it once more in their own handlers.
     */
    private byte[] generateIv() throws StorageException {
        try {
            return this.cipher.createIv();
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error", e), e);
        }
    }
}
