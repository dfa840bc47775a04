/*
 * Maps each storage table and storage key to fixed identifiers and wraps serialized entries into
 * records without any cryptographic step. Table lookups (getCreateSql, getTableVersion) and key
 * lookups (getFileOffset, getFileLength) share one numbering in which each of the seven tables has
 * its own value from 1 to 7, with certificate data at 4 and BLE config at 5. Key-value records are
 * addressed by the string from getFileHash, and getFileVersion throws for every key. seal and
 * onDrop leave records unchanged, and the class holds no state, so its calls may come in any
 * order.
 */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.data.FileEntry;
import com.telmerex.mobile.sdk.data.MessageEntry;
import com.telmerex.mobile.sdk.error.ErrorCode;
import com.telmerex.mobile.sdk.error.ErrorFactory;
import com.telmerex.mobile.sdk.model.DataRecord;
import com.telmerex.mobile.sdk.record.FileRecord;
import com.telmerex.mobile.sdk.record.KeyValueRecord;
import com.telmerex.mobile.sdk.record.MessageRecord;

final class V23Storage extends StorageBase {
    public V23Storage() {
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public String getCreateSql(StorageBase.TableName tableName) throws StorageException {
        // Each of the seven tables gets its own string, unlike V24Storage where five tables share
        // one name. Any TableName value not listed falls to the default branch and throws a
        // StorageException with "table not found".
        switch (tableName) {
            case TABLE_SDK_CONFIG:
                return "JDRJK";
            case TABLE_REGISTRATION:
                return "LHTEG";
            case TABLE_FILES:
                return "TPBYN";
            case TABLE_BLE_CONFIG:
                return "HVGAO";
            case TABLE_DEVICE_INFO:
                return "RUNWC";
            case TABLE_CERT_DATA:
                return "JPXBG";
            case TABLE_LC_MESSAGES:
                return "OWPAC";
            default:
                throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "table not found"));
        }
    }

    /**
     * Leaves the record's bytes as they are, so onDrop later receives the raw payload with no MAC
     * trailer to strip.
     */
    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public void seal(DataRecord record) {
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public int getFileOffset(StorageKey storageKey) {
        // Only the seven *DataVersion keys get a value, and it is the same per-table number
        // getTableVersion uses, for example 4 for both kCertDataVersion and TABLE_CERT_DATA; every
        // other key returns 10000.
        switch (storageKey) {
            case kSdkConfigDataVersion:
                return 1;
            case kRegistrationDataVersion:
                return 2;
            case kFileDataVersion:
                return 3;
            case kBleConfigDataVersion:
                return 5;
            case kDeviceInfoDataVersion:
                return 6;
            case kCertDataVersion:
                return 4;
            case kLcMessageDataVersion:
                return 7;
            default:
                return 10000;
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public int getFileLength(StorageKey storageKey) {
        // Only the seven *DataMagicWord keys get a per-table value, matching getFileOffset. The
        // long list of named keys below falls through to default together, so kCertSlot3, for
        // example, returns 10000 exactly as an unlisted key would.
        switch (storageKey) {
            case kSdkConfigDataMagicWord:
                return 1;
            case kRegistrationDataMagicWord:
                return 2;
            case kFileDataMagicWord:
                return 3;
            case kBleConfigDataMagicWord:
                return 5;
            case kDeviceInfoDataMagicWord:
                return 6;
            case kCertDataMagicWord:
                return 4;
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
        // Must stay in step with getFileOffset and getFileLength, which use the same number per
        // table: TABLE_BLE_CONFIG gives 5 here, as kBleConfigDataVersion and
        // kBleConfigDataMagicWord do there.
        switch (tableName) {
            case TABLE_SDK_CONFIG:
                return 1;
            case TABLE_REGISTRATION:
                return 2;
            case TABLE_FILES:
                return 3;
            case TABLE_BLE_CONFIG:
                return 5;
            case TABLE_DEVICE_INFO:
                return 6;
            case TABLE_CERT_DATA:
                return 4;
            case TABLE_LC_MESSAGES:
                return 7;
            default:
                return 10000;
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public String getFileHash(StorageKey storageKey) throws StorageException {
        // Gives every listed key its own five-letter string, which saveFile uses as the record
        // key, so stored values are told apart only by this string. Keys not listed here, such as
        // the *DataTableSecret keys that V24Storage numbers, throw a StorageException.
        switch (storageKey) {
            case kSdkConfigDataIv:
                return "VZZGG";
            case kRegistrationDataIv:
                return "GBDEJ";
            case kFileDataIv:
                return "GNMUQ";
            case kBleConfigDataIv:
                return "YBHEY";
            case kDeviceInfoDataIv:
                return "OMXXQ";
            case kCertDataIv:
                return "XLMUM";
            case kLcMessageDataIv:
                return "NJSGS";
            case kSdkConfigDataKey:
                return "FNCXI";
            case kRegistrationDataKey:
                return "LDDAB";
            case kFileDataKey:
                return "HLZGL";
            case kBleConfigDataKey:
                return "SSCVY";
            case kDeviceInfoDataKey:
                return "EATIO";
            case kCertDataKey:
                return "FILCM";
            case kLcMessageDataKey:
                return "MVPPR";
            case kSdkConfigDataKeyVersion:
                return "FSKSV";
            case kRegistrationDataKeyVersion:
                return "FFHBZ";
            case kFileDataKeyVersion:
                return "OYRDM";
            case kBleConfigDataKeyVersion:
                return "DBIYD";
            case kDeviceInfoDataKeyVersion:
                return "YZIRQ";
            case kCertDataKeyVersion:
                return "ZZATF";
            case kLcMessageDataKeyVersion:
                return "ZGUKU";
            case kSdkConfigDataVersion:
                return "CDVHX";
            case kRegistrationDataVersion:
                return "WSMMZ";
            case kFileDataVersion:
                return "TSRIU";
            case kBleConfigDataVersion:
                return "YONUT";
            case kDeviceInfoDataVersion:
                return "ZNWRW";
            case kCertDataVersion:
                return "BOFAJ";
            case kLcMessageDataVersion:
                return "YBTKZ";
            case kSdkConfigDataMagicWord:
                return "TOLYM";
            case kRegistrationDataMagicWord:
                return "NJRLJ";
            case kFileDataMagicWord:
                return "VVZMW";
            case kBleConfigDataMagicWord:
                return "YMKXY";
            case kDeviceInfoDataMagicWord:
                return "QTJQP";
            case kCertDataMagicWord:
                return "TYVEI";
            case kLcMessageDataMagicWord:
                return "ZXTAF";
            case kCurrentSecurityCategory:
                return "FEFLA";
            case kCertSlot1:
                return "UZWEW";
            case kCertSlot2:
                return "AOSMK";
            case kCertSlot3:
                return "FCMCZ";
            case kCertSlot4:
                return "FIYJZ";
            case kCertSlot5:
                return "CEASO";
            case kCertSlot6:
                return "KMQUI";
            case kIsRegistered:
                return "FBOAO";
            case kBleRegistered:
                return "HLSJL";
            case kHceRegistered:
                return "IKOZH";
            case kMobileInstanceId:
                return "UWXTR";
            case kMobileAppId:
                return "TXXGD";
            case kDeviceId:
                return "RZCGT";
            case kMetadataVersion:
                return "STOCO";
            case kBleRole:
                return "FHZOD";
            case kRSSI:
                return "CCWFM";
            case kBlePowerLevel:
                return "CDTRZ";
            case kPhoneVendor:
                return "TQSCU";
            case kPhoneModel:
                return "FPUIB";
            case kOsVersion:
                return "NIAPE";
            case kSdkVersion:
                return "IGSPQ";
            case kPushType:
                return "QBQDJ";
            case kPushToken:
                return "HUEJX";
            case kBleSupported:
                return "UEJZW";
            case kHceSupported:
                return "XXAHE";
            case kOsType:
                return "LXQNF";
            case kDeviceInfoSecurityCategory:
                return "TQMPA";
            default:
                throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "error"));
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public int getFileVersion(StorageKey storageKey) throws StorageException {
        // Throws for every key; in this class key-value records are addressed through getFileHash
        // instead, as saveFile shows.
        throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Not implemented in V2.3"));
    }

    /**
     * Returns the record unchanged, the counterpart of the empty seal above, so there is no MAC to
     * verify or strip.
     */
    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public void onDrop(DataRecord record) {
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public String getFileName(StorageKey storageKey) throws StorageException {
        // Only the seven magic-word keys have file names. V24Storage returns these same strings
        // for the SDK config, file and message magic words.
        switch (storageKey) {
            case kSdkConfigDataMagicWord:
                return "WMJYL";
            case kRegistrationDataMagicWord:
                return "RYIBO";
            case kFileDataMagicWord:
                return "HHPHM";
            case kBleConfigDataMagicWord:
                return "YNCRK";
            case kDeviceInfoDataMagicWord:
                return "BEXKM";
            case kCertDataMagicWord:
                return "IXPZN";
            case kLcMessageDataMagicWord:
                return "FJEAI";
            default:
                throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "error"));
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public FileRecord fetchResult(FileEntry entry) throws StorageException {
        try {
            // validate runs before serialization, so an entry it rejects is never serialized;
            // whatever it throws is caught below and wrapped as a GENERAL_ERROR StorageException
            // with the original as cause.
            entry.validate();
            // getBytes with a charset name declares UnsupportedEncodingException, which the catch
            // below also handles.
            byte[] bytes = FileEntry.serialize(entry).toString().getBytes("UTF-8");
            // The record carries only the entry id and the UTF-8 bytes, with no type tag or IV as
            // in V24Storage.
            return new FileRecord(entry.getId(), bytes);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error", e), e);
        }
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public KeyValueRecord saveFile(StorageKey storageKey, byte[] data) throws StorageException {
        // getFileHash is not wrapped here, so an unlisted key propagates its own StorageException
        // with the message "error".
        return new KeyValueRecord(getFileHash(storageKey), data);
    }

    @Override // com.telmerex.mobile.sdk.storage.StorageBase
    public MessageRecord loadEntry(MessageEntry entry) throws StorageException {
        try {
            byte[] bytes = MessageEntry.serialize(entry).toString().getBytes("UTF-8");
            // The record gets id 0 and an empty IV array, because no counter or cipher is used
            // here. Length is the byte count, so a message serializing to 40 UTF-8 bytes yields
            // MessageRecord(0, 40, bytes, empty array).
            return new MessageRecord(0L, bytes.length, bytes, new byte[0]);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.create(ErrorCode.GENERAL_ERROR, "Error", e), e);
        }
    }
}
