/*
 * Checks KeyStorageHelper's encrypted store in two ways. A key saved under its path comes back
 * from allKeys, while its id never appears in kdata.db's content column. A value saved under one
 * device id reads as null once the stored device id changes. Both helpers take the device id from
 * the same StorageHelper session.
 */
package com.dortanex.sdk

import android.database.sqlite.SQLiteDatabase
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.KeyStorageHelper
import com.dortanex.sdk.internal.StorageHelper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

// Synced keys are kept in kdata.db encrypted with keys derived from the stored device id (key sync).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun keyIsStoredEncryptedAndReadBack() {
        // The device id is saved before KeyStorageHelper is made from the session.
        val session = StorageHelper(context)
        session.save("device_id", "device-1")
        val keys = KeyStorageHelper(context, session)
        val key = Gson().fromJson("""{"key_zuid":"key-42","site_zuid":"site-7"}""", Key.Data::class.java)

        keys.saveSecure("/v3/keys/key-42", key)

        // Opens the database directly, bypassing the helper, to see the first row's content as
        // stored.
        val stored = SQLiteDatabase.openDatabase(context.getDatabasePath("kdata.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { db -> db.rawQuery("SELECT content FROM store", null).use { it.moveToFirst(); it.getString(0) } }
        assertFalse(stored.contains("key-42"))
        // allKeys decrypts the rows and yields the id given as key_zuid.
        assertEquals(listOf("key-42"), keys.allKeys.map { it.id })
    }

    @Test
    fun valueReadUnderAnotherDeviceIdIsDropped() {
        val session = StorageHelper(context)
        session.save("device_id", "device-1")
        KeyStorageHelper(context, session).saveSecure("/v3/keys/a", "secret")
        session.save("device_id", "device-2")

        // A fresh helper under device-2 returns null rather than throwing.
        assertNull(KeyStorageHelper(context, session)["/v3/keys/a", String::class.java])
    }
}
