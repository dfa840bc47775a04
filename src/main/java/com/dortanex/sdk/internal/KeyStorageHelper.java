/*
 * Stores key records in the SQLite database "kdata.db" and reads them back as Key.Data. getAllKeys
 * decrypts each row that has a salt, using keys derived from the device_id held in the injected
 * StorageClient and the row's salt. Rows that fail to decrypt are logged and skipped.
 */
package com.dortanex.sdk.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortanex.sdk.crypto.AesCbcWithIntegrity;
import com.dortanex.sdk.domain.Key;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class KeyStorageHelper extends StorageHelper  implements KeyStorageClient  {

    private static final String className = StorageHelper.class.getCanonicalName();

    private static final String DB_NAME = "kdata.db";

    private final StorageClient storage;

    @Override
    public @NotNull String getDatabaseName() {
        return DB_NAME;
    }

    @Override
    synchronized @NotNull
    public List<Key.Data> getAllKeys() {
        // A fresh database handle is opened for each call and closed in the finally block below.
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        // Reads every row of the "store" table with no filter or order, so the keys come back in
        // SQLite's default row order.
        Cursor cursor = db.query("store", null, null, null, null, null, null);
        List<Key.Data> keys = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                String salt = cursor.getString(cursor.getColumnIndex("salt"));
                String value = cursor.getString(cursor.getColumnIndex("content"));
                // A row with an empty salt is taken as stored plaintext, and its content goes
                // straight to parse.
                if (Utils.notEmpty(salt)) {
                    try {
                        AesCbcWithIntegrity.SecretKeys key = getSecretKeys(salt);
                        AesCbcWithIntegrity.CipherTextIvMac content = new AesCbcWithIntegrity.CipherTextIvMac(value);
                        value = AesCbcWithIntegrity.decryptString(content, key);
                    } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "WARN_CRYPTO_FAILED_TO_DECRYPT_KEY", e, true);
                        // Skipping the row means the returned list can hold fewer keys than the
                        // table has rows.
                        continue;
                    }
                }
                keys.add(parse(value, Key.Data.class));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return keys;
    }


    @NotNull
    public AesCbcWithIntegrity.SecretKeys getSecretKeys(@NotNull String salt) throws GeneralSecurityException {
        // Key derivation always uses the device_id value read from storage at call time.
        return super.getSecretKeys(this.storage.get("device_id", String.class), salt);
    }

    @Override
    @NotNull
    public AesCbcWithIntegrity.SecretKeys getSecretKeys(@NotNull String deviceId, @NotNull String salt) throws GeneralSecurityException {
        return super.getSecretKeys(this.storage.get("device_id", String.class), salt);
    }

    public KeyStorageHelper(@NotNull Context ctx, @NotNull StorageClient storage) {
        super(ctx);
        this.storage = storage;
    }

}
