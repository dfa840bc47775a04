/*
 * Exercises the metadata store on a real database file under Robolectric, with storage encryption
 * using a fixed 32-byte key. One test writes a value and reads it back. It then changes a byte of
 * the stored record directly in the database and expects the next read to throw StorageException.
 * The other test stores two files whose identifiers differ only in letter case and expects a
 * single entry holding the later metadata.
 */
package com.telmerex.mobile.sdk.shape

import android.app.Application
import com.telmerex.mobile.sdk.crypto.StorageCrypto
import com.telmerex.mobile.sdk.database.Database
import com.telmerex.mobile.sdk.storage.StorageBase
import com.telmerex.mobile.sdk.storage.StorageException
import com.telmerex.mobile.sdk.storage.StorageKey
import com.telmerex.mobile.sdk.types.NeonFileInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetadataStoreTest {
    private val database = Database(RuntimeEnvironment.getApplication(), "store-test.db")
    private val layout = StorageBase.create(StorageCrypto(ByteArray(32) { 2 }), database)
    private val store = MetadataStore(layout, database)

    /**
     * The expected exception passes the test whichever line throws it. Only the assertEquals
     * checks the round trip; the final read is what must detect the edit.
     */
    @Test(expected = StorageException::class)
    fun valueRoundTripsAndTamperingIsDetected() {
        store.putValue(StorageKey.kDeviceId, "device-1")
        assertEquals("device-1", store.getValue(StorageKey.kDeviceId))
        val table = layout.getCreateSql(StorageBase.TableName.TABLE_REGISTRATION)
        // The record is addressed by the same table and slot the layout assigns to kDeviceId, so
        // the edit hits the value just written.
        val slot = layout.getFileVersion(StorageKey.kDeviceId).toLong()
        val sealed = database.get(table, slot)
        // Adding one to the first byte changes the sealed record but keeps its length.
        sealed[0] = (sealed[0] + 1).toByte()
        database.put(table, slot, sealed)
        store.getValue(StorageKey.kDeviceId)
    }

    @Test
    fun fileWithSameIdentifierIsReplaced() {
        store.storeFile(NeonFileInfo.fromJson(JSONObject("""{"fileId":"0A0B","metaData":{"UID":{"stringValue":"old"}}}""")))
        // Lower-case 0a0b is expected to name the same file as 0A0B, so this store replaces the
        // first one.
        store.storeFile(NeonFileInfo.fromJson(JSONObject("""{"fileId":"0a0b","metaData":{"UID":{"stringValue":"new"}}}""")))
        val file = store.files.single()
        assertEquals("new", file.metaData.getJSONObject("UID").getString("stringValue"))
    }
}
