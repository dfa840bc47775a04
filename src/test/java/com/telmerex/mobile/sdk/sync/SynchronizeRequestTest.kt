/*
 * Tests the synchronize request on its own. Parameters are built from a real metadata store, and
 * responses are handed straight to handleResponse. Each outcome is captured by a callback into
 * results. The tests check that a success response saves the files and the metadata version, and
 * that a non-zero backend status leaves the store untouched. They also check that a transport
 * exception becomes a backend error.
 */
package com.telmerex.mobile.sdk.sync

import android.app.Application
import com.telmerex.mobile.sdk.backend.CallResult
import com.telmerex.mobile.sdk.crypto.StorageCrypto
import com.telmerex.mobile.sdk.database.Database
import com.telmerex.mobile.sdk.error.ErrorCode
import com.telmerex.mobile.sdk.listener.SyncCallback
import com.telmerex.mobile.sdk.model.ErrorResult
import com.telmerex.mobile.sdk.shape.MetadataStore
import com.telmerex.mobile.sdk.shape.SeOperationStore
import com.telmerex.mobile.sdk.storage.StorageBase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SynchronizeRequestTest {
    private val database = Database(RuntimeEnvironment.getApplication(), "sync-test.db")
    private val store = MetadataStore(StorageBase.create(StorageCrypto(ByteArray(32) { 1 }), database), database)
    private val results = mutableListOf<ErrorResult>()
    /**
     * Every reported result is appended, so single() also checks that exactly one result was
     * reported.
     */
    private val request = SynchronizeRequest(null, SyncCallback { results.add(it) }, store, SeOperationStore(), null)

    private fun respond(body: String) = request.handleResponse(CallResult(JSONObject(body)))

    @Test
    fun requestCarriesInstanceAndStoredVersion() {
        // The stored version 7 is expected back as metadataVersion. With no SE operations, the
        // parameters have no seOperations key at all.
        store.setVersion(7)
        val params = request.buildSyncParams("app-1", true, null)
        assertEquals("app-1", params.getString("mobileAppInstanceId"))
        assertEquals(7L, params.getLong("metadataVersion"))
        assertTrue(params.getBoolean("forceSync"))
        assertFalse(params.has("seOperations"))
    }

    @Test
    fun finalResponseStoresFilesAndVersion() {
        // The test treats done 0 as the final response. Version 9 is expected to be stored, and
        // the file id 0a0b is expected back upper-cased as 0A0B.
        respond("""{"status":{"code":0,"description":"OK"},"done":0,"metadataVersion":9,
            "files":[{"fileId":"0a0b","state":"DEPLOYED","metaData":{"UID":{"stringValue":"k1"}}}]}""")
        assertTrue(results.single().isSuccess)
        assertEquals(9L, store.version)
        assertEquals("0A0B", store.files.single().identifier)
    }

    @Test
    fun backendStatusErrorStoresNothing() {
        // The body carries a version and a file, but status 30010 makes it an error. The result is
        // expected as BACKEND_REMOTE_ERROR with 30010 as its detail code, while the store keeps
        // version 0 and no files.
        respond("""{"status":{"code":30010,"description":"Unknown instance"},"done":0,"metadataVersion":9,
            "files":[{"fileId":"0a0b"}]}""")
        val error = results.single()
        assertEquals(ErrorResult.ErrorCode.BACKEND_REMOTE_ERROR, error.code)
        assertEquals(30010, error.detail.code)
        assertTrue(store.files.isEmpty())
        assertEquals(0L, store.version)
    }

    @Test
    fun failedCallIsClassifiedBackendError() {
        // A CallResult built from an exception rather than JSON; a socket timeout is expected as
        // HTTP_TIMEOUT within the BACKEND_ERROR class.
        request.handleResponse(CallResult(SocketTimeoutException("timed out")))
        val error = results.single()
        assertEquals(ErrorResult.ErrorCode.BACKEND_ERROR, error.code)
        assertEquals(ErrorCode.HTTP_TIMEOUT.code, error.detail.code)
    }
}
