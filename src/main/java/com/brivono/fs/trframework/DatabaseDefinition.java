/*
 * Supplies DatabaseHelper with a database name, schema version, table records to create, and hooks
 * called after create, open and upgrade.
 */
package com.brivono.fs.trframework;

import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;

interface DatabaseDefinition
{
    String getDatabaseName();
    int getVersion();
    Vector getTableDefinitions();
    void handlePostCreate(SQLiteDatabase database);
    void handlePostOpen(SQLiteDatabase database);
    void handleUpgrade(SQLiteDatabase database, int oldVer, int newVer);
}
