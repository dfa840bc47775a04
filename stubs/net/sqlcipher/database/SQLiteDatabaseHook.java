// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabaseHook: called around keying the
// database. The SQLiteOpenHelper stand-in applies no key, so it never calls the hook.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
