/*
 * Starts a JDK HttpServer on a free loopback port that answers 404 with "site unknown" under
 * /v3/sites/ and an empty 200 elsewhere. NetworkHelper is pointed at it. A site read must then
 * fail with a DortanexException that carries the status as its code and the body as its display
 * message.
 */
package com.dortanex.sdk

import com.dortanex.sdk.internal.NetworkHelper
import com.dortanex.sdk.internal.Transaction
import com.dortanex.sdk.internal.Utils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

// The SDK's REST client against a local server: an HTTP error becomes the SDK's error (every SDK job).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkHelperTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, read back from server.address for setup.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val (status, body) = if (exchange.requestURI.path.startsWith("/v3/sites/")) 404 to "site unknown" else 200 to ""
            // A length of -1 tells the server there is no body; otherwise the body's length is
            // sent first.
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.length.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body.toByteArray())
            exchange.close()
        }
        server.start()
        // No credentials manager is passed here.
        NetworkHelper.setup("http://127.0.0.1:${server.address.port}", "brand", null)
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun httpErrorBecomesTheSdkError() {
        try {
            NetworkHelper.getInstance().withTransaction(Transaction.Type.READ_SITE).get("/v3/sites/s1", String::class.java)
            // fail throws AssertionError, which the catch below does not take, so a read that
            // succeeds fails the test.
            fail("no error")
        } catch (e: DortanexException) {
            assertEquals("404", e.getErrorCode())
            assertEquals("site unknown", e.getDisplayMessage())
            // Utils maps the exception to an error type with the same code.
            assertEquals("404", Utils.getErrorTypeFromThrowable(e).code)
        }
    }
}
