/*
 * Maps FieldId and TableType values to the V2.3 plugin storage layout, where fields are addressed
 * by five-letter string tokens rather than numeric codes. Callers label a field through
 * getFieldToken, and createField wraps the data in a DbField under that token with no IV.
 * Checksums and key attachment do nothing here, so records pass through appendChecksum and
 * verifyChecksum unchanged. No cipher or key resolver is needed before createField or
 * createRecord.
 */
package com.telmerex.mobile.sdk.dbformat;

import com.telmerex.mobile.sdk.crypto.StorageCrypto;
import com.telmerex.mobile.sdk.dbdata.DbField;
import com.telmerex.mobile.sdk.dbdata.DbRecord;
import com.telmerex.mobile.sdk.keys.KeyIdResolver;
import com.telmerex.mobile.sdk.model.DataRecord;
import com.telmerex.mobile.sdk.storage.DataName;

class FormatV23 extends PluginDataFormat {

    // ---------- TABLES ----------
    private final static int kDbConfigTableId = 10;
    private final static int kPluginFilesTableId = 11;

    // ---------- V2.3 Field IDs ----------
    private final static int kDbConfigDataVersionId = 10;
    private final static int kPluginFilesDataVersionId = 11;
    /**
     * These are the same numbers as the table and data version ids, but only getMagicWordCode
     * reads these two.
     */
    private final static int kDbConfigMagicWordId = 10;
    private final static int kPluginFilesMagicWordId = 11;

    // ---------- V2.3 Field NAMES ----------
    private final static String kDbConfigDataVersionToken = "XPOVP";
    private final static String kPluginFilesDataVersionToken = "LACQJ";
    private final static String kDbConfigMagicWordToken = "YTVCU";
    private final static String kPluginFilesMagicWordToken = "YFYVS";

    private final static String kDbConfigIvToken = "PGDEI";
    private final static String kDbConfigKeyToken = "DBVTH";
    private final static String kDbConfigKeyVersionToken = "LHBLY";
    private final static String kPluginFilesIvToken = "UADKL";
    private final static String kPluginFilesKeyToken = "ONANV";
    private final static String kPluginFilesKeyVersionToken = "FIJPS";

    // ---------- V2.3 Magic word NAMES ----------
    private final static String kDbConfigMagicWordName = "SIPFU";
    private final static String kPluginFilesMagicWordName = "LTOZB";

    // ---------- V2.3 Table NAMES ----------
    private static String tableConfigName = "ROURI";
    private static String tableFilesName = "XUVNB";

    public FormatV23() {
        super();
    }

    @Override
    public  int getTableId(TableType type) {
        switch (type) {
            case TABLE_PLUGIN_CONFIG:
                return kDbConfigTableId;
            case TABLE_PLUGIN_FILES:
                return kPluginFilesTableId;
            // Unreachable with the two current TableType constants; a new constant would get the
            // 10000 sentinel here instead of an exception.
            default:
                return NOT_IMPLEMENTED;
        }
    }

    @Override
    public  String getTableName(TableType type) throws ApiGateway {
        switch (type) {
            case TABLE_PLUGIN_CONFIG:
                return tableConfigName;
            case TABLE_PLUGIN_FILES:
                return tableFilesName;
            default:
                throw new ApiGateway("ID not found");
        }
    }

    @Override
    public int getFieldCode(FieldId id) throws ApiGateway {
        // V2.3 addresses fields by token, so every numeric code lookup fails; callers must use
        // getFieldToken for this format.
        throw new ApiGateway(" Not implemented in V2.3");
    }

    @Override
    public  String getFieldName(FieldId id) throws ApiGateway {
        switch (id) {
            case kDbConfigMagicWord:
                return kDbConfigMagicWordName;
            case kPluginFilesMagicWord:
                return kPluginFilesMagicWordName;
            // Every id but the two magic words throws, including the data version and key ids that
            // do have tokens.
            default:
                throw new ApiGateway("ID not found");
        }
    }

    @Override
    public  String getFieldToken(FieldId id) throws ApiGateway {

        switch (id) {
            case kDbConfigMagicWord:
                return kDbConfigMagicWordToken;
            case kPluginFilesMagicWord:
                return kPluginFilesMagicWordToken;
            case kDbConfigDataVersion:
                return kDbConfigDataVersionToken;
            case kPluginFilesDataVersion:
                return kPluginFilesDataVersionToken;
            case kDbConfigIv:
                return kDbConfigIvToken;
            case kDbConfigKey:
                return kDbConfigKeyToken;
            case kDbConfigKeyVersion:
                return kDbConfigKeyVersionToken;
            case kPluginFilesIv:
                return kPluginFilesIvToken;
            case kPluginFilesKey:
                return kPluginFilesKeyToken;
            case kPluginFilesKeyVersion:
                return kPluginFilesKeyVersionToken;

            // The two table secret ids fall through to here, so V2.3 has no token for them.
            default:
                throw new ApiGateway("ID not found");
        }
    }

    @Override
    public int getDataVersion(FieldId id) {
        switch (id) {
            case kDbConfigDataVersion:
                return kDbConfigDataVersionId;
            case kPluginFilesDataVersion:
                return kPluginFilesDataVersionId;
            // Any other id returns the 10000 sentinel rather than throwing, so callers must
            // compare against NOT_IMPLEMENTED.
            default:
                return NOT_IMPLEMENTED;
        }
    }

    @Override
    public int getMagicWordCode(FieldId id) {
        switch (id) {
            case kDbConfigMagicWord:
                return kDbConfigMagicWordId;
            case kPluginFilesMagicWord:
                return kPluginFilesMagicWordId;
            // As with getDataVersion, an unmatched id yields the sentinel, not an exception.
            default:
                return NOT_IMPLEMENTED;
        }
    }

    /**
     * With no V2.3 checksum, the record's data is left exactly as given.
     */
    @Override
    public void appendChecksum(DataRecord data) {
    }

    /**
     * Accepts any data, since appendChecksum added nothing to strip.
     */
    @Override
    public void verifyChecksum(DataRecord data) {
    }

    @Override
    public DbField createField(FieldId id, byte[] data) throws ApiGateway {
        // Ids without a token, such as kDbConfigTableSecret, throw ApiGateway here before any
        // DbField is built.
        String fieldToken = getFieldToken(id);
        return new DbField(fieldToken, data);
    }

    @Override
    public DbRecord createRecord(long id,
                                 DataName dbName,
                                 DataName tabelName,
                                 byte[] record) {
        return new DbRecord(id, dbName, tabelName, record);
    }

    @Override
    public DbRecord createRecord(DataName dbName,
                                    DataName tabelName,
                                    byte[] record) {
        // V2.3 resolves no ids, so every record created without one gets id 0.
        long id = 0;
        return new DbRecord(id, dbName, tabelName, record);
    }

    /**
     * The keys are ignored because no V2.3 method computes MACs, creates IVs or resolves ids.
     */
    @Override
    public void attachKeys(StorageCrypto cipher, KeyIdResolver keyMaterial) {
    }
}
