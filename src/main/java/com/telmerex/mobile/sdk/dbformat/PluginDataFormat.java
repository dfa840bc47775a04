/*
 * Defines the contract each storage format version fulfils: lookups from TableType and FieldId to
 * names, codes, tokens and version numbers, checksum handling for DataRecord blocks, and creation
 * of DbField and DbRecord objects. Subclasses choose which lookups they support and throw
 * ApiGateway or return NOT_IMPLEMENTED for the rest. Database names are fixed here, and neither
 * FormatV23 nor FormatV24 overrides getDbName.
 */
package com.telmerex.mobile.sdk.dbformat;

import com.telmerex.mobile.sdk.crypto.StorageCrypto;
import com.telmerex.mobile.sdk.dbdata.DbField;
import com.telmerex.mobile.sdk.dbdata.DbRecord;
import com.telmerex.mobile.sdk.keys.KeyIdResolver;
import com.telmerex.mobile.sdk.model.DataRecord;
import com.telmerex.mobile.sdk.storage.DataName;

public abstract class PluginDataFormat {

    // returned for ids that have no code
    static final int NOT_IMPLEMENTED = 10000;

    public enum DbType {
        DB_PLUGIN_CONFIG(0),
        DB_PLUGIN_FILES(1);

        private int code;

        private DbType(int code) {
            this.code = code;
        }
    }

    public enum TableType {
        TABLE_PLUGIN_CONFIG(0),
        TABLE_PLUGIN_FILES(1);

        private int code;

        private TableType(int code) {
            this.code = code;
        }
    }

    /**
     * This throws only if DbType gains a constant without a case here.
     */
    public String getDbName(DbType type) throws ApiGateway {
        switch (type) {
            case DB_PLUGIN_CONFIG:
                return "FHEH";
            case DB_PLUGIN_FILES:
                return "FIZF";
            default:
                throw new ApiGateway("ID not found");
        }
    }

    public abstract String getTableName(TableType type) throws ApiGateway;
    public abstract int getTableId(TableType type);

    public abstract String getFieldName(FieldId id) throws ApiGateway;
    public abstract int getFieldCode(FieldId id) throws ApiGateway;
    public abstract String getFieldToken(FieldId id) throws ApiGateway;
    public abstract int getDataVersion(FieldId id);
    public abstract int getMagicWordCode(FieldId id);

    public abstract void appendChecksum(DataRecord data) throws ApiGateway;
    public abstract void verifyChecksum(DataRecord data) throws ApiGateway;

    public abstract DbField createField(FieldId id, byte[] data) throws ApiGateway;

    public abstract DbRecord createRecord(long id, DataName dbName, DataName tableName, byte[] data) throws  ApiGateway;
    public abstract DbRecord createRecord(DataName dbName, DataName tableName, byte[] data) throws  ApiGateway;

    /**
     * Must be called before a subclass that needs the cipher or resolver creates fields, records
     * or checksums; FormatV23 ignores both arguments.
     */
    public abstract void attachKeys(StorageCrypto cipher, KeyIdResolver keyMaterial);

}
