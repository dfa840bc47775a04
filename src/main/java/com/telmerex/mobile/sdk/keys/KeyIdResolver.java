package com.telmerex.mobile.sdk.keys;

import com.telmerex.mobile.sdk.storage.DataName;

/**
 * Gives the record id under which a table's data is kept.
 */
public interface KeyIdResolver {
    long resolveKeyId(String table, DataName dbName, DataName tableName) throws Exception;
}
