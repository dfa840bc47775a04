/*
 * Maps FieldId and TableType values to the V2.4 plugin storage layout, where fields carry numeric
 * codes from 100 to 111 instead of string tokens, and adds MAC checksums and IVs. attachKeys
 * stores the StorageCrypto and KeyIdResolver that the checksum, field and record methods use, so
 * it has to be called first; until then those methods fail with an ApiGateway wrapping the
 * NullPointerException. appendChecksum appends a MAC to a DataRecord's bytes and verifyChecksum
 * checks and strips it, so a block written with one is read back with the other. Every created
 * DbField and DbRecord gets a fresh IV from the cipher.
 */
package com.telmerex.mobile.sdk.dbformat;

import com.telmerex.mobile.sdk.crypto.StorageCrypto;
import com.telmerex.mobile.sdk.dbdata.DbField;
import com.telmerex.mobile.sdk.dbdata.DbRecord;
import com.telmerex.mobile.sdk.keys.KeyIdResolver;
import com.telmerex.mobile.sdk.model.DataRecord;
import com.telmerex.mobile.sdk.storage.DataName;

import java.util.Arrays;

class FormatV24 extends PluginDataFormat{

        // ---------- TABLES ----------
        private final static int kDbConfigTableId = 10;
        private final static int kPluginFilesTableId = 11;

        // ---------- V2.4 Field codes ----------
        private final static int kDbConfigDataVersionId = 100;
        private final static int kPluginFilesDataVersionId = 101;
        private final static int kDbConfigMagicWordId = 110;
        private final static int kPluginFilesMagicWordId = 111;
        /**
         * Only getFieldCode reads the table secret, IV and key codes; V2.3 has no entry for the
         * table secret ids at all.
         */
        private final static int kDbConfigTableSecretId = 102;
        private final static int kPluginFilesTableSecretId = 103;
        private final static int kDbConfigIvId = 104;
        private final static int kPluginFilesIvId = 107;
        private final static int kDbConfigKeyId = 105;
        private final static int kPluginFilesKeyId = 108;
        private final static int kDbConfigKeyVersionId = 106;
        private final static int kPluginFilesKeyVersionId = 109;

        // ---------- V2.4 Magic word NAMES ----------
        private static String kDbConfigMagicWordName = "IYCAM";
        private static String kPluginFilesMagicWordName = "DNBKP";

        // ---------- V2.4 Table NAMES ----------
        private static String tableConfigName = "ZKZNF";
        private static String tableFilesName = "OAJCO";

        // length of the checksum trailing a data block
        private final static int kFSKeyLength = 32;

        /**
         * Both stay null until attachKeys runs, and the checksum, IV and id-resolving methods
         * dereference them without a check.
         */
        private StorageCrypto cipher = null;
        private KeyIdResolver keyMaterial = null;

        public FormatV24() {
        }

        @Override
        public void attachKeys(StorageCrypto cipher, KeyIdResolver keyMaterial) {
            // A later call replaces the earlier pair, so the instance always uses whatever was
            // attached last.
            this.cipher = cipher;
            this.keyMaterial = keyMaterial;
        }

        @Override
        public int getTableId(TableType type) {
            switch (type) {
                case TABLE_PLUGIN_CONFIG:
                    return kDbConfigTableId;
                case TABLE_PLUGIN_FILES:
                    return kPluginFilesTableId;
                // Unreachable with the two current TableType constants; a new one would get the
                // 10000 sentinel.
                default:
                    return NOT_IMPLEMENTED;
            }
        }

        @Override
        public int getFieldCode(FieldId id) throws ApiGateway {
            switch (id) {
                case kDbConfigMagicWord:
                    return kDbConfigMagicWordId;
                case kPluginFilesMagicWord:
                    return kPluginFilesMagicWordId;

                case kDbConfigDataVersion:
                    return kDbConfigDataVersionId;
                case kPluginFilesDataVersion:
                    return kPluginFilesDataVersionId;

                case kDbConfigTableSecret:
                    return kDbConfigTableSecretId;
                case kkPluginFilesTableSecret:
                    return kPluginFilesTableSecretId;

                case kDbConfigIv:
                    return kDbConfigIvId;
                case kDbConfigKey:
                    return kDbConfigKeyId;
                case kDbConfigKeyVersion:
                    return kDbConfigKeyVersionId;
                case kPluginFilesIv:
                    return kPluginFilesIvId;
                case kPluginFilesKey:
                    return kPluginFilesKeyId;
                case kPluginFilesKeyVersion:
                    return kPluginFilesKeyVersionId;

                // Every current FieldId has a case above, so this is reached only if the enum
                // gains a constant.
                default:
                    throw new ApiGateway("ID not found");
            }
        }

        @Override
        public String getFieldName(FieldId id) throws ApiGateway {

            switch (id) {
                case kDbConfigMagicWord:
                    return kDbConfigMagicWordName;
                case kPluginFilesMagicWord:
                    return kPluginFilesMagicWordName;
                default:
                    throw new ApiGateway("ID not found");
            }
        }

        @Override
        public String getFieldToken(FieldId id) throws ApiGateway {
            // V2.4 addresses fields by numeric code, so callers must use getFieldCode for this
            // format.
            throw new ApiGateway(" Not implemented in V2.4");
        }

        @Override
        public int getDataVersion(FieldId id) {
            switch (id) {
                case kDbConfigDataVersion:
                    // Literal 10 and 11, not the 100 and 101 that getFieldCode returns for the
                    // same ids.
                    return 10;
                case kPluginFilesDataVersion:
                    return 11;
                default:
                    return NOT_IMPLEMENTED;
            }
        }

        @Override
        public int getMagicWordCode(FieldId id) {
            switch (id) {
                case kDbConfigMagicWord:
                    // Likewise 10 and 11 here, while getFieldCode gives 110 and 111 for the same
                    // magic word ids.
                    return 10;
                case kPluginFilesMagicWord:
                    return 11;
                default:
                    return NOT_IMPLEMENTED;
            }
        }

        @Override
        public String getTableName(TableType type) throws ApiGateway {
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
        public void verifyChecksum(DataRecord dataBlock) throws ApiGateway {
            // Any failure, including a short block or an unattached cipher, leaves the record's
            // data untouched and surfaces as ApiGateway.
            try {
                byte[] data = dataBlock.getData();
                byte[] cs = new byte[kFSKeyLength];
                // Data shorter than 32 bytes makes this length negative, which throws and is
                // wrapped below; for example, 100 bytes gives a 68-byte body and the last 32 bytes
                // as the stored MAC.
                byte[] body = new byte[data.length - kFSKeyLength];
                System.arraycopy(data, 0, body, 0, data.length - kFSKeyLength);
                System.arraycopy(data, body.length, cs, 0, cs.length);
                // Only the trailing 32 bytes are compared, so a round trip with appendChecksum
                // needs computeMac to return exactly kFSKeyLength bytes; Arrays.equals is false
                // for any other length.
                if (!Arrays.equals(cipher.computeMac(body), cs))
                    throw new ApiGateway("Invalid checksum");
                // The block is replaced by its body only after the MAC matched, so later readers
                // see the data without the checksum.
                dataBlock.setData(body);
            } catch (Exception e) {
                // The Invalid checksum exception thrown above is also caught here and wrapped
                // again, so callers find it as the cause.
                throw new ApiGateway(e);
            }
        }

        @Override
        public void appendChecksum(DataRecord dataBlock) throws ApiGateway {
            try {
                byte[] data = dataBlock.getData();
                // The MAC covers the whole current data; for example, 40 bytes of data with a
                // 32-byte MAC become a 72-byte block.
                byte[] cs = cipher.computeMac(data);
                byte[] body = new byte[data.length + cs.length];
                System.arraycopy(data, 0, body, 0, data.length);
                System.arraycopy(cs, 0, body, data.length, cs.length);
                dataBlock.setData(body);
            } catch (Exception e) {
                throw new ApiGateway(e);
            }
        }

        @Override
        public DbField createField(FieldId id, byte[] data) throws ApiGateway {
            try {
                // An id without a code fails here before an IV is drawn from the cipher.
                int fielCode = getFieldCode(id);
                byte[] iv = generateIv();
                // Unlike V2.3, the field carries its numeric code and its own IV rather than a
                // token.
                return new DbField(fielCode, data, iv);
            } catch (Exception e) {
                throw new ApiGateway(e);
            }
        }

        @Override
        public DbRecord createRecord(long id,
                                     DataName dbName,
                                     DataName tabelName,
                                     byte[] record) throws ApiGateway {
            try {
                // Each call draws a new IV, even when the same id is written again.
                byte[] iv = generateIv();
                // This constructor takes the payload before the names, unlike the four-argument
                // DbRecord constructor FormatV23 uses.
                return new DbRecord(id, record, dbName, tabelName, iv);
            } catch (Exception e) {
                throw new ApiGateway(e);
            }
        }

        @Override
        public DbRecord createRecord(DataName dbName,
                                        DataName tabelName,
                                        byte[] record) throws ApiGateway {
            try {
                // The id comes from the key resolver, keyed by the files table name plus the given
                // database and table names, regardless of which table is passed.
                long id = keyMaterial.resolveKeyId(tableFilesName, dbName, tabelName);
                // Delegating keeps IV creation in one method; an ApiGateway thrown there is
                // wrapped a second time by the catch below.
                return createRecord(id, dbName, tabelName, record);
            } catch (Exception e) {
                throw new ApiGateway(e);
            }
        }

        /**
         * Must run after attachKeys; a null cipher raises a NullPointerException that is wrapped
         * into ApiGateway.
         */
        private byte[] generateIv() throws ApiGateway {
            try {
                return cipher.createIv();
            } catch (Exception e) {
                throw new ApiGateway(e);
            }
        }
    }
