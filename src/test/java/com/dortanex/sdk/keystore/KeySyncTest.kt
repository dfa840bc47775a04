/*
 * Runs a key sync against an in-process HTTP server and checks both what KeyManager reports and
 * what it keeps. The server answers the device and key lookups for account a1 and device d1, and
 * returns an empty object for any other path. Setup points both SDK URLs at it, and the saved
 * account and device ids make the SDK ask for exactly those paths. The listener records a finished
 * sync and fails the test on an incomplete or failed one.
 */
package com.dortanex.sdk.keystore

import android.app.Application
import com.dortanex.sdk.domain.Dortanex
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.KeyStorageHelper
import com.dortanex.sdk.internal.StorageHelper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress

// Key sync against a local backend: the sync stores only the ACTIVE keys.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeySyncTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address once the
     * server is bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun onlyActiveKeysAreStored() {
        // two salto keys, one ACTIVE (2) and one REVOKED (4); salto keys need no keystore registration
        val keys = """{"keys":[{"key_zuid":"k-active","state":2,"key_details":{"key_type":3}},
            {"key_zuid":"k-revoked","state":4,"key_details":{"key_type":3}}]}"""
        server.createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/v3/accounts/a1/devices/d1" -> """{"device_zuid":"d1","account_zuid":"a1"}"""
                "/v3/accounts/a1/devices/d1/keys" -> keys
                else -> "{}"
            }
            // The bodies are ASCII, so their length in characters equals the byte count written
            // below.
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}"
        Dortanex.setup(context, url, url, "brand", "Anonymous", false, "1", "1").waitForResult()
        Dortanex.getStorage().save("account_id", "a1")
        Dortanex.getStorage().save("device_id", "d1")

        var synced: Array<Key.Data>? = null
        KeyManager.instance.synchronize(context, object : KeyManager.KeySyncListener {
            override fun onSyncFinished(keys: Array<Key.Data>) { synced = keys }
            override fun onSyncIncomplete(keys: Array<Key.Data>, errors: List<SyncError>) = throw AssertionError(errors.toString())
            override fun onSyncFailed(errors: List<SyncError>) = throw AssertionError(errors.toString())
        })
        // Polls for up to about five seconds; once synced is set, the remaining rounds do nothing.
        repeat(500) { if (synced == null) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }

        // The listener gets every key the server sent, in its order, the revoked one included.
        assertEquals(listOf("k-active", "k-revoked"), synced!!.map { it.id })
        // Reads storage back through a new KeyStorageHelper over the SDK's storage, so the check
        // sees only what the sync persisted.
        val stored = KeyStorageHelper(context, Dortanex.getStorage() as StorageHelper).getAllKeys()
        assertEquals(listOf("k-active"), stored.map { it.id })
    }
}
