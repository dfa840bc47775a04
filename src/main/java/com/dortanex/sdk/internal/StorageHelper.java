/*
 * Persists string values in one SQLite table, keyed by the SHA-1 hex of the caller's key. save and
 * set store plain text or JSON, while saveSecure and saveAccountReference encrypt the value with a
 * random salt for each write. get and getAccountReference look up the row by the same hash and
 * decrypt it when a salt is stored; get then converts the text with parse. Database access runs
 * through synchronized methods, each of which opens the writable database in try-with-resources.
 * Creating, upgrading or downgrading the database drops and recreates the table, so stored data
 * does not survive a schema version change.
 */
package com.dortanex.sdk.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortanex.sdk.crypto.AesCbcWithIntegrity;
import com.dortanex.sdk.crypto.AesCbcWithIntegrity.CipherTextIvMac;
import com.dortanex.sdk.crypto.AesCbcWithIntegrity.SecretKeys;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.jetbrains.annotations.NotNull;

/*
    Storage system that relies on SQLite to perform
    all the persistence.
 */
public class StorageHelper implements StorageClient {
  protected static final String CONTENT = "content";
  protected static final String DB_NAME = "data.db";
  protected static final String ID = "id";
  protected static final String SALT = "salt";
  protected static final String TABLE = "store";
  /**
   * Created once in the constructor; every read and write gets its database from here.
   */
  protected final SQLiteOpenHelper sqLiteOpenHelper;

  public StorageHelper(@NotNull Context context) {
    // Version 1 is passed, so a file on disk with any other version triggers onUpgrade or
    // onDowngrade, which wipe the table through reset.
    sqLiteOpenHelper = new SQLiteOpenHelper(context, getDatabaseName(), null, 1) {
      @Override
      public synchronized void onCreate(SQLiteDatabase db) {
        reset(db);
      }

      @Override
      public synchronized void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        reset(db);
      }

      @Override
      public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        reset(db);
      }
    };
  }

  /**
   * The key must already be hashed by getKey. An UPDATE runs first and an INSERT only when no row
   * matched, because the table has no unique constraint on id and a plain insert would add
   * duplicates. Example: the first save updates 0 rows and insert returns row id 1, and saving
   * again updates 1 row and returns 1. Insert returns -1 on failure, which is why callers count
   * only values above zero as success.
   */
  private synchronized long persist(@NotNull String key, @NotNull String content, String salt) {
    ContentValues values = new ContentValues(3);
    values.put(ID, key);
    values.put(CONTENT, content);
    // An empty or null salt is stored as SQL NULL, which the readers treat as unencrypted content.
    if (Utils.isEmpty(salt)) {
      values.putNull(SALT);
    } else {
      values.put(SALT, salt);
    }
    try (SQLiteDatabase database = sqLiteOpenHelper.getWritableDatabase()) {
      long updated = database.update(TABLE, values, String.format("%s=?", ID), new String[]{
        key
      });
      if (updated == 0)
        return database.insert(TABLE, null, values);
      return updated;
    }
  }

  @Override
  public synchronized boolean delete(@NotNull String key) {
    // Empty keys are rejected before hashing, just as save refuses them.
    if (Utils.isEmpty(key)) return false;
    String where = String.format("%s=?", ID);
    String[] params = new String[]{
            getKey(key)
    };
    try (SQLiteDatabase database = sqLiteOpenHelper.getWritableDatabase()) {
      return database.delete(TABLE, where, params) > 0;
    }
  }

  @Override
  public synchronized boolean exists(@NotNull String key) {
    if (Utils.isEmpty(key)) return false;
    String where = String.format("%s=?", ID);
    String[] params = new String[]{
            getKey(key)
    };
    try (SQLiteDatabase database = sqLiteOpenHelper.getWritableDatabase()) {
      try (Cursor cursor = database.query(TABLE, null, where, params, null, null, null)) {
        // Returns true as soon as one row with the hashed id exists, without reading its content.
        return cursor.moveToNext();
      }
    }
  }

  @Override
  public synchronized <T> T get(@NotNull String key, Class<T> clazz) {
    if (Utils.isEmpty(key)) return null;
    String where = String.format("%s=?", ID);
    String[] params = new String[]{
            getKey(key)
    };
    try (SQLiteDatabase database = sqLiteOpenHelper.getWritableDatabase()) {
      try (Cursor cursor = database.query(TABLE, null, where, params, null, null, null)) {
        if (cursor.moveToFirst()) {
          // A missing column gives null instead of an exception.
          int saltIndex = cursor.getColumnIndex(SALT);
          int contentIndex = cursor.getColumnIndex(CONTENT);
          if (saltIndex == -1 || contentIndex == -1) {
            return null;
          }

          String salt = cursor.getString(saltIndex);
          String content = cursor.getString(contentIndex);
          cursor.close();

          // A stored salt marks content written by saveSecure. The keys are derived again from the
          // plain key, not its hash, plus that salt, so reading it back needs the same caller key.
          if (Utils.notEmpty(salt)) {
            try {
              SecretKeys secretKeys = getSecretKeys(key, salt);
              CipherTextIvMac civ = new CipherTextIvMac(content);
              content = AesCbcWithIntegrity.decryptString(civ, secretKeys);
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
              //Decryption failed, so the entry is removed
              //from the database.
              database.delete(TABLE, where, params);
              return null;
            }
          }
          // Plain rows and decrypted rows both reach this point as text before conversion to
          // clazz.
          return parse(content, clazz);
        } else {
          return null;
        }
      }
    }
  }

  @NotNull
  @Override
  public synchronized String getAccountReference() {
    // Returned when the row is absent, its columns are missing or decryption fails;
    // saveAccountReference also stores this value for a null reference.
    final String DEFAULT = "Anonymous";
    String where = String.format("%s=?", ID);
    String[] params = new String[]{
            getKey("AccountReference")
    };
    try (SQLiteDatabase database = sqLiteOpenHelper.getWritableDatabase()) {
      try (Cursor cursor = database.query(TABLE, null, where, params, null, null, null)) {
        if (cursor.moveToFirst()) {
          int saltIndex = cursor.getColumnIndex(SALT);
          int contentIndex = cursor.getColumnIndex(CONTENT);
          if (saltIndex == -1 || contentIndex == -1) {
            return DEFAULT;
          }
          String salt = cursor.getString(saltIndex);
          String content = cursor.getString(contentIndex);
          cursor.close();
          if (Utils.notEmpty(salt)) {
            try {
              // Keys come from the fixed plain name, matching the saveSecure call made by
              // saveAccountReference.
              SecretKeys secretKeys = getSecretKeys("AccountReference", salt);
              CipherTextIvMac civ = new CipherTextIvMac(content);
              content = AesCbcWithIntegrity.decryptString(civ, secretKeys);
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
              //Decryption failed, so the entry is removed
              //from the database.
              database.delete(TABLE, where, params);
              return DEFAULT;
            }
          }
          // Returned as raw text without parse, since the value is always saved as a String.
          return content;
        } else {
          return DEFAULT;
        }
      }
    }
  }

  @NotNull
  public String getDatabaseName() {
    return DB_NAME;
  }

  public String getKey(@NotNull String key) {
    // Row ids are the lowercase 40-character hex SHA-1 of the UTF-8 key, so every lookup must hash
    // the caller's key the same way, and the plain key itself is never stored.
    return Hashing.sha1().hashString(key, Charsets.UTF_8).toString();
  }

  /**
   * The plain key serves as the password together with the stored salt, so saveSecure and both
   * readers must pass identical arguments to get matching keys.
   */
  public SecretKeys getSecretKeys(String key, String salt) throws GeneralSecurityException {
    return AesCbcWithIntegrity.generateKeyFromPassword(key, salt);
  }

  public synchronized <T> T parse(@NotNull String content, Class<T> clazz) {
    // Empty content, a null class or Void all give null instead of an attempted conversion.
    if (Utils.isEmpty(content) || clazz == null || clazz == Void.class) {
      return null;
    }
    // Strings are returned untouched, so a value saved as a raw String need not be valid JSON.
    if (clazz == String.class) {
      return (T) content;
    }
    try {
      return new Gson().fromJson(content, clazz);
    } catch (JsonSyntaxException e) {
      // Malformed JSON surfaces as an unchecked exception whose message is the stored text.
      throw new RuntimeException(content, e);
    }
  }

  private void reset(@NotNull SQLiteDatabase database) {
    try {
      // Drop and create run in one transaction, and endTransaction in finally rolls both back
      // unless setTransactionSuccessful was reached.
      database.beginTransaction();
      database.execSQL(String.format("DROP TABLE IF EXISTS `%s`", TABLE));
      // All three columns are untyped TEXT with no key, which is why persist does its own
      // update-or-insert.
      database.execSQL(String.format("CREATE TABLE `%s` (`%s` TEXT, `%s` TEXT, `%s` TEXT)", TABLE, ID, CONTENT, SALT));
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public synchronized void reset() {
    // Wipes every stored entry, whether encrypted or not.
    try (SQLiteDatabase database = sqLiteOpenHelper.getWritableDatabase()) {
      reset(database);
    }
  }

  @Override
  public boolean saveAccountReference(String accountReference) {
    if (accountReference == null) accountReference = "Anonymous";
    return saveSecure("AccountReference", accountReference);
  }

  @Override
  public boolean save(@NotNull String key, Object value) {
    if (Utils.isEmpty(key) || Utils.isEmpty(value)) return false;
    // Non-String values are stored as Gson JSON and read back through parse with the matching
    // class; the null salt passed below keeps the row unencrypted.
    String content = value instanceof String ? (String) value : new Gson().toJson(value);
    if (value instanceof String && Utils.isEmpty(content)) return false;
    return persist(getKey(key), content, null) > 0;
  }

  @Override
  public boolean saveSecure(@NotNull String key, Object value) {
    if (Utils.isEmpty(key) || value == null || Utils.isEmpty(value.toString())) return false;
    try {
      String content = value instanceof String ? (String) value : new Gson().toJson(value);
      // Each secure write gets a fresh random salt and therefore fresh keys, and persist
      // overwrites the old salt together with the content.
      String salt = AesCbcWithIntegrity.saltString(AesCbcWithIntegrity.generateSalt());
      SecretKeys secretKeys = getSecretKeys(key, salt);
      // The string form of the encrypted result is stored, and get rebuilds it with the
      // CipherTextIvMac string constructor.
      content = AesCbcWithIntegrity.encrypt(content, secretKeys, StandardCharsets.UTF_8).toString();
      return persist(getKey(key), content, salt) > 0;
    } catch (GeneralSecurityException | UnsupportedEncodingException e) {
      //Encryption failed, nothing is saved.
      return false;
    }
  }

  @Override
  public boolean set(String key, Object value) {
    // Delegates to save, so values written here are stored unencrypted.
    return save(key, value);
  }
}
