package com.dortanex.sdk

import com.dortanex.sdk.domain.Reservation
import com.dortanex.sdk.internal.NetworkHelper
import com.dortanex.sdk.internal.Transaction
import com.dortanex.sdk.internal.Utils
import com.dortanex.zdk.DortanexManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import java.util.GregorianCalendar

// The SDK's REST client against a local server: errors become the SDK's error (every SDK job), and the find
// parameters reach the backend under the names it reads (find reservation, job 13).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkHelperTest {
    private lateinit var server: HttpServer
    private val bodies = mutableMapOf<String, String>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            bodies[exchange.requestMethod + " " + exchange.requestURI.path] = exchange.requestBody.readBytes().decodeToString()
            val (status, body) = if (exchange.requestURI.path.startsWith("/v3/sites/")) 404 to "site unknown" else 200 to ""
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.length.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body.toByteArray())
            exchange.close()
        }
        server.start()
        NetworkHelper.setup("http://127.0.0.1:${server.address.port}", "brand", null)
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun httpErrorBecomesTheSdkError() {
        try {
            NetworkHelper.getInstance().withTransaction(Transaction.Type.READ_SITE).get("/v3/sites/s1", String::class.java)
            fail("no error")
        } catch (e: DortanexException) {
            assertEquals("404", e.getErrorCode())
            assertEquals("site unknown", e.getDisplayMessage())
            assertEquals("404", Utils.getErrorTypeFromThrowable(e).code)
        }
    }

    @Test
    fun findParametersAreSentAsTheBackendReadsThem() {
        val parameters = DortanexManager.FindParameters()
            .setSiteZuid("site-1").setLastName("Doe").setConfirmatonReference("B-17")
            .setCheckinDate(GregorianCalendar(2026, 11, 24).time)

        val transaction = Reservation.startFindReservationsAsynch(parameters.parameters).waitForResult(5000)

        val body = JsonParser.parseString(bodies["PUT /v3/reservation/transaction/${transaction.transactionId()}"]) as JsonObject
        assertEquals("find", body["action"].asString)
        assertEquals("site-1", body["site_zuid"].asString)
        assertEquals("Doe", body["last_name"].asString)
        assertEquals("B-17", body["external_reference"].asString)
        assertEquals("2026-12-24", body["checkin_at"].asString)
    }
}
