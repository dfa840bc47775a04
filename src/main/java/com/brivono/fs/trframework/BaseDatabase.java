/*
 * Keeps one process-wide SQLCipher database behind a static reference. init opens it with a
 * passphrase, and destroy closes it and deletes its file. Record classes are created reflectively
 * through no-argument constructors, turned into ContentValues for writes and filled from a Cursor
 * for reads. Inserts, updates, deletes and queries catch their own exceptions, log them and fall
 * back to null, 0, an empty list or the caller's default, so those results can mean failure. The
 * database field is set only in init, so init must succeed before any instance method is used.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shared encrypted database: a subclass defines the schema (DatabaseDefinition) and this class
 * opens it with the app's passphrase and reads and writes DbRecord objects. A record's where
 * clause and key columns select its row.
 */
abstract class BaseDatabase implements DatabaseDefinition {
    /**
     * The single open instance: init replaces it only when it is null or of another type, and
     * destroy clears it.
     */
    static BaseDatabase theSharedDatabase;

    private Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    /** Opens (creating or upgrading) the database of the given type and makes it the shared one. */
    static synchronized TRError init(Context context, Class<? extends BaseDatabase> type, String passphrase) {
        try {
            // Asking again for the type already open returns at once without reopening;
            // throughout, a null result means success, and a TRError comes back only on failure.
            if (theSharedDatabase != null && type.isInstance(theSharedDatabase)) {
                return null;
            }
            // The subclass needs a no-argument constructor, which setAccessible makes callable
            // even when it is private.
            Constructor<? extends BaseDatabase> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            BaseDatabase db = constructor.newInstance();
            // The static instance keeps the application context rather than a possibly short-lived
            // one, falling back to the given context when that is null.
            db.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // SQLCipher's native libraries must be loaded before the helper opens the encrypted
            // file.
            SQLiteDatabase.loadLibs(db.context);
            db.helper = new DatabaseHelper(db.context, db, false);
            db.database = db.helper.getWritableDatabase(passphrase);
            // The instance is published only after the open succeeds, so any failure leaves the
            // previous shared instance in place.
            theSharedDatabase = db;
            return null;
        } catch (Exception ex) {
            Logger2.logException(BaseDatabase.class, "init", ex);
            return TRError.undefinedErrorMessage("Unable to open the database: " + ex.getMessage());
        }
    }

    /** Closes the shared database and deletes its file. */
    static synchronized TRError destroy(Context context, Class<? extends BaseDatabase> type) {
        try {
            String name = null;
            // With an open instance, that instance's name is used whatever type is passed, and its
            // helper is closed first. Without one, a throwaway instance of the type is built only
            // to learn the file name.
            if (theSharedDatabase != null) {
                name = theSharedDatabase.getDatabaseName();
                theSharedDatabase.helper.close();
                theSharedDatabase = null;
            } else {
                Constructor<? extends BaseDatabase> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                name = constructor.newInstance().getDatabaseName();
            }
            context.deleteDatabase(name);
            return null;
        } catch (Exception ex) {
            Logger2.logException(BaseDatabase.class, "destroy", ex);
            return TRError.undefinedErrorMessage("Unable to delete the database: " + ex.getMessage());
        }
    }

    Context getContext() {
        return context;
    }

    SQLiteDatabase getReadWriteDatabase() {
        return database;
    }

    /** Drops every row of every table of the current schema. */
    void resetDatabase() {
        // Each table definition is cast to DbRecord to get its table name; the rows are deleted
        // but the tables remain.
        for (Object record : getTableDefinitions()) {
            truncateTable(((DbRecord) record).getTableName());
        }
    }

    /**
     * Instantiates through the no-argument constructor, private or not; it is used both to learn a
     * table name and to create each row's object.
     */
    private static <T> T newRecord(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Inserts the record and returns it as read back from its new row, or null when the insert fails. */
    <T extends DbRecord> T addObject(Class<T> type, T record) {
        try {
            // insert reports failure by returning -1 rather than throwing, which the rowId check
            // below catches.
            long rowId = database.insert(record.getTableName(), null, record.toContentValues());
            logSql("INSERT INTO " + record.getTableName() + " -> " + rowId);
            if (rowId < 0) {
                return null;
            }
            // Reading the row back by rowid returns what was actually stored, including any values
            // the database filled in itself.
            return querySingleObject(type, "rowid = ?", new String[]{String.valueOf(rowId)}, null);
        } catch (Exception ex) {
            logException("addObject", ex);
            return null;
        }
    }

    /** Inserts all records in one transaction. */
    <T extends DbRecord> void bulkInsert(Class<T> type, List<T> records) {
        // An exception stops the loop, and setTransactionSuccessful is never reached, so the whole
        // batch rolls back. An insert that only returns -1 does not stop the loop.
        database.beginTransaction();
        try {
            for (T record : records) {
                database.insert(record.getTableName(), null, record.toContentValues());
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            logException("bulkInsert", ex);
        } finally {
            safeEndTransaction(database);
        }
    }

    /**
     * The selection of the record's row, bound to its key columns: whichever of getWhereClause
     * and getOrderBy holds the "?" placeholders (the records differ in which one they use).
     */
    static String selectionOf(DbRecord record) {
        // For example, a where clause "zuid = ?" is used as is. A null clause, or one without "?",
        // falls back to getOrderBy, whose placeholders must then match getKeyColumns.
        String where = record.getWhereClause();
        return where != null && where.contains("?") ? where : record.getOrderBy();
    }

    /** Updates the record's row, or inserts it when no row matches. */
    <T extends DbRecord> void updateObject(Class<T> type, T record) {
        try {
            String selection = selectionOf(record);
            // Without a usable selection, the call counts as zero rows updated, so the record is
            // inserted instead.
            int rows = selection == null ? 0
                    : database.update(record.getTableName(), record.toContentValues(), selection, record.getKeyColumns());
            // update returns the number of rows changed, so 0 means no row matched, and the insert
            // turns the call into an upsert; a failed insert here goes unreported.
            if (rows == 0) {
                database.insert(record.getTableName(), null, record.toContentValues());
            }
        } catch (Exception ex) {
            logException("updateObject", ex);
        }
    }

    <T extends DbRecord> void deleteObject(Class<T> type, T record) {
        // When selectionOf yields null, the delete runs with no WHERE clause and clears the whole
        // table; errors and the deleted count are dropped.
        delete(record.getTableName(), selectionOf(record), record.getKeyColumns());
    }

    <T extends DbRecord> T querySingleObject(Class<T> type, String where, String[] args, String orderBy) {
        // LIMIT "1" fetches at most one row, and an empty result and a query error both give null.
        ArrayList<T> list = queryMultipleObjects(type, where, args, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Each row becomes a new T filled by readFrom; limit is an SQL LIMIT value such as "20,10". */
    <T extends DbRecord> ArrayList<T> queryMultipleObjects(Class<T> type, String where, String[] args, String orderBy, String limit) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A throwaway instance supplies the table name, because getTableName is an instance
            // method.
            String table = newRecord(type).getTableName();
            cursor = database.query(table, null, where, args, null, null, orderBy, limit);
            // Each row gets a fresh object; if an exception hits mid-way, the rows read so far are
            // still returned.
            while (cursor.moveToNext()) {
                T record = newRecord(type);
                record.readFrom(cursor);
                list.add(record);
            }
        } catch (Exception ex) {
            logException("queryMultipleObjects", ex);
        } finally {
            StreamUtils.closeQuietly(cursor);
        }
        return list;
    }

    int countRecordsInTable(String table, String where, String[] args) {
        // The where text is concatenated and only args are bound; a null where counts every row,
        // and a failed query yields 0.
        return querySingleIntCell(database, "SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where), args, 0);
    }

    int countRecordsInTable(String table, String where) {
        return countRecordsInTable(table, where, null);
    }

    int delete(String table, String where, String[] args) {
        try {
            return database.delete(table, where, args);
        } catch (Exception ex) {
            logException("delete", ex);
            return 0;
        }
    }

    void truncateTable(String table) {
        // A null where clause makes the delete remove every row.
        delete(table, null, null);
    }

    void execSql(String sql) {
        execSql(sql, null);
    }

    void execSql(String sql, String[] args) {
        try {
            logSql(sql);
            if (args == null) {
                database.execSQL(sql);
            } else {
                database.execSQL(sql, args);
            }
        } catch (Exception ex) {
            logException("execSql", ex);
        }
    }

    /** The first column of the first row, or null when there is none or the query fails. */
    private static Object querySingleCell(SQLiteDatabase db, String sql, String[] args, int kind) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            // A missing row and an SQL NULL in the first column both give null, which the typed
            // wrappers turn into their defaults.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            // kind picks the getter: 0 reads a long, 1 a string, and any other value a blob.
            switch (kind) {
                case 0: return cursor.getLong(0);
                case 1: return cursor.getString(0);
                default: return cursor.getBlob(0);
            }
        } catch (Exception ex) {
            Logger2.logException(BaseDatabase.class, "querySingleCell", ex);
            return null;
        } finally {
            StreamUtils.closeQuietly(cursor);
        }
    }

    private static int querySingleIntCell(SQLiteDatabase db, String sql, String[] args, int defaultValue) {
        Object value = querySingleCell(db, sql, args, 0);
        // intValue keeps only the low 32 bits, so a count of 4294967301 (2^32+5) comes back as 5.
        return value == null ? defaultValue : ((Long) value).intValue();
    }

    int querySingleIntCell(String sql, int defaultValue) {
        return querySingleIntCell(database, sql, null, defaultValue);
    }

    long querySingleLongCell(String sql, long defaultValue) {
        // Passes null as the default to the Opt variant and applies its own primitive one
        // afterwards; for example, querySingleLongCell(sql, -1) gives -1 when there is no row.
        Long value = querySingleLongOptCell(sql, null, null);
        return value == null ? defaultValue : value;
    }

    Long querySingleLongOptCell(String sql, String[] args, Long defaultValue) {
        Object value = querySingleCell(database, sql, args, 0);
        return value == null ? defaultValue : (Long) value;
    }

    String querySingleStringCell(String sql, String[] args, String defaultValue) {
        return querySingleStringCell(database, sql, args, defaultValue);
    }

    String querySingleStringCell(SQLiteDatabase db, String sql, String[] args, String defaultValue) {
        Object value = querySingleCell(db, sql, args, 1);
        return value == null ? defaultValue : (String) value;
    }

    byte[] querySingleBlobCell(String sql, String[] args) {
        // Gives null for no row, a NULL cell or an error; this method takes no default.
        return (byte[]) querySingleCell(database, sql, args, 2);
    }

    ArrayList<Long> listSingleLongColumn(String sql, String[] args) {
        ArrayList<Long> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // A NULL cell adds a null element, so the list can hold nulls and its size equals
                // the row count.
                list.add(cursor.isNull(0) ? null : cursor.getLong(0));
            }
        } catch (Exception ex) {
            logException("listSingleLongColumn", ex);
        } finally {
            StreamUtils.closeQuietly(cursor);
        }
        return list;
    }

    /** An SQL LIMIT value for page pageIndex (from 0) of pageSize rows; a negative value (the callers' "all") gives none. */
    String formatLimitClause(long pageSize, long pageIndex) {
        // A negative size or index means no LIMIT, so the query returns every row.
        if (pageSize < 0 || pageIndex < 0) {
            return null;
        }
        // Uses SQLite's "offset,count" form: pageSize 20 and pageIndex 3 give "60,20", which is
        // rows 61 to 80.
        return String.format(Locale.US, "%d,%d", pageSize * pageIndex, pageSize);
    }

    static void safeEndTransaction(SQLiteDatabase db) {
        try {
            // endTransaction is reached only while a transaction is open, and any error it raises
            // is logged rather than thrown.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        } catch (Exception ex) {
            Logger2.logException(BaseDatabase.class, "safeEndTransaction", ex);
        }
    }

    /** Logs the table's row count. */
    void logTable(String table, String method) {
        // Runs a separate COUNT(*) query just for this log line.
        Logger2.debug(getClass(), method, table + ": " + countRecordsInTable(table, null) + " rows");
    }

    void logSql(String sql) {
        Logger2.debug(getClass(), "sql", sql);
    }

    void logException(String method, Exception ex) {
        Logger2.logException(getClass(), method, ex);
    }
}
