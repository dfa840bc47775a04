/*
 * Opens a SQLCipher database from a DatabaseDefinition. On first create it builds each table from
 * its record's SQL, and it passes open and upgrade events to the definition's hooks. Create
 * failures propagate, while open and upgrade failures are only logged.
 */
package com.brivono.fs.trframework;

import android.content.Context;

import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper
{
    private DatabaseDefinition definition;

    public DatabaseHelper(Context appContext, DatabaseDefinition databaseDefinition, boolean enableAuditing)
    {
        // The definition's name and version are read once here; a version above the stored one
        // makes the base class call onUpgrade.
        super(appContext, databaseDefinition.getDatabaseName(), null, databaseDefinition.getVersion(),
                (enableAuditing ? new CipherMigrationHook() : null));
        this.definition = databaseDefinition;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Exceptions are logged and rethrown, so a failed create is rolled back and runs again on
        // the next open.
        try
        {
            //We need to create our tables
            Vector tableDefinitions = definition.getTableDefinitions();
            int tableCount = tableDefinitions.size();

            for(int index = 0; index < tableCount; index++)
            {
                // Each element must be a DbRecord; any other type fails the cast, and the
                // exception path below rethrows it.
                DbRecord record = (DbRecord)tableDefinitions.elementAt(index);
                String sql = MigrationBuilder.buildCreateTableSql(record);
                logSql(sql);

                db.execSQL(sql);
            }

            definition.handlePostCreate(db);
        }

        catch(Exception exception)
        {
            logException("onCreate", exception);
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase database)
    {
        super.onOpen(database);

        try
        {
            //Hook for post-open functionality
            definition.handlePostOpen(database);
        }

        catch(Exception exception)
        {
            // Unlike onCreate, a failing post-open hook is logged and swallowed, so the database
            // still opens.
            logException("onOpen", exception);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        try
        {
            definition.handleUpgrade(database, oldVersion, newVersion);
        }

        catch(Exception exception)
        {
            // An upgrade failure is logged, not rethrown, so the open goes on with whatever the
            // hook finished.
            logException("onUpgrade", exception);
        }
    }

    private void logException(String method, Throwable exception)
    {
        Logger2.logException(getClass(), "logException", method, exception);
    }

    private void logSql(String sql)
    {
        Logger2.log(getClass(), "logSql", sql);
    }
}
