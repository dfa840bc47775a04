/*
 * Record of a plugin database table: its row id, the database and table names, and an IV beside
 * the data held by DataRecord. The shorter constructor uses an empty IV.
 */
package com.telmerex.mobile.sdk.dbdata;

import com.telmerex.mobile.sdk.model.DataRecord;
import com.telmerex.mobile.sdk.storage.DataName;

/**
 * One record of a plugin database table.
 */
public class DbRecord extends DataRecord {
    private final long id;
    private final DataName dbName;
    private final DataName tableName;
    private final byte[] iv;

    public DbRecord(long id, DataName dbName, DataName tableName, byte[] data) {
        this(id, data, dbName, tableName, new byte[0]);
    }

    public DbRecord(long id, byte[] data, DataName dbName, DataName tableName, byte[] iv) {
        super(data);
        this.id = id;
        this.dbName = dbName;
        this.tableName = tableName;
        this.iv = iv;
    }
}
