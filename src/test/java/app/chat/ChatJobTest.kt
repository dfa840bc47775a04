/*
 * Drives MessageRepository and ChatRemoteSource against a local HTTP server and an in-memory Room
 * database. Each test fills `answers` with the status and JSON body for a method and path, makes a
 * repository or remote call, then checks the recorded requests, the returned value and the rows
 * Room holds. The server's port is put into the aliceapi.server system property before each test,
 * and the calls reach this server through it. The repository's reservation provider knows only
 * "r1" and always hands back the one fixed session.
 */
package app.chat

import android.os.Looper
import androidx.room.Room
import app.api.ChatRemoteSource
import app.datalayer.GuestReservationProvider
import app.mapper.MessageMapper
import app.net.Environment
import app.prefs.PreferencesStore
import app.session.ApiSession
import app.startup2.AppBootstrap
import chat.ChatAuthorType
import com.dortanex.mobile.apps.repository.database.AppDatabase
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.rbt.aliceapi.models.APIError
import java.net.InetSocketAddress
import java.util.Date

// Chat with the front desk: the repository, its remote source and the Room rows, against a local server
// that answers the hotel-services API's calls.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatJobTest {
    /**
     * Keys are "METHOD path" without the query string; each value is the HTTP status and the JSON
     * body to answer with.
     */
    private val answers = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Every request in arrival order, as "METHOD URI Authorization body", so a test can assert the
     * exact sequence with its apikey query and credentials.
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which pointTheApiHere reads back; a backlog of 0
     * takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val call = "${exchange.requestMethod} ${exchange.requestURI}"
            // A GET has an empty body, so its entry ends in a trailing space, as the expected
            // strings show.
            requests += "$call ${exchange.requestHeaders.getFirst("Authorization")} " +
                exchange.requestBody.readBytes().decodeToString()
            // The lookup drops the query, so "GET /guest/v1/hotels/7?apikey=key-1" matches the key
            // "GET /guest/v1/hotels/7"; a call with no answer set gets 404 and "{}".
            val (status, body) = answers[call.substringBefore('?')] ?: (404 to "{}")
            exchange.responseHeaders.add("Content-Type", "application/json")
            val bytes = body.toByteArray()
            // The length is known up front, so the reply carries a fixed Content-Length; closing
            // the body through use ends the exchange.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // JUnit builds a new instance for each test, so each test gets its own started server,
        // answers and request log.
        start()
    }
    /**
     * The 7 is the hotel id seen in every path and key-1 the apikey query value; "Chat" matches
     * the service the first test expects to be chosen.
     */
    private val session = ApiSession(Environment.production, "key-1", "desk", "secret", 7, "Chat")
    /**
     * The executors run inline, so Room writes are finished by the time the suspended call returns
     * and the assertions read them.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor(Runnable::run).setTransactionExecutor(Runnable::run).build()
    /**
     * The name, room "101" and "PMS-1" here are what the reservation POST in the first test sends
     * as name, room and reservationNumber.
     */
    private val reservation = GuestReservation("r1", "Ada Guest", GuestReservation.ReservationState.CHECKED_IN, "Hotel",
        "UTC", null, "101", Date(0), Date(0), null, null, null, null, Date(0), "PMS-1", 2, 0, null, false, null)
    private val remote = ChatRemoteSource(db.appDao())
    private val repository = MessageRepository(object : GuestReservationProvider {
        // Only the code "r1" finds the reservation; any other code gives null.
        override suspend fun getGuestReservation(transactionCode: String) = reservation.takeIf { transactionCode == "r1" }
        override suspend fun getApiSession() = session
    }, remote, AppBootstrap(), PreferencesStore(RuntimeEnvironment.getApplication()), MessageMapper)

    @Before
    fun pointTheApiHere() {
        // Set in @Before, after the server has started, so the property carries its real port.
        System.setProperty("aliceapi.server", "http://127.0.0.1:${server.address.port}")
        // The history test observes without naming a reservation yet gets r1's messages, so this
        // active key is what selects them.
        PreferencesStore(RuntimeEnvironment.getApplication()).setActiveReservationKey("r1")
    }

    @After
    fun stop() {
        // Cleared so no later test finds the address of a stopped server.
        System.clearProperty("aliceapi.server")
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0)
        db.close()
    }

    @Test
    fun aFirstMessageOpensATicketForTheChatServiceAndIsStoredAsSent() = runBlocking {
        // With no ticket yet, the first message takes four calls in this order: register the
        // reservation (uuid u-1), read hotel 7's facilities, open a service request (ticket 11),
        // then post the text.
        answers["POST /guest/v1/hotels/7/reservations"] = 200 to """{"uuid":"u-1"}"""
        // Only facility 3 has a service named "Chat", so the service request must name facility 3
        // and service 5 and pass over the restaurant's "Menu".
        answers["GET /guest/v1/hotels/7"] = 200 to
            """{"id":7,"facilities":[{"id":2,"type":"Restaurant","services":[{"id":4,"name":"Menu"}]},
               {"id":3,"name":"Front desk","type":"Service","services":[{"id":5,"name":"Chat"}]}]}"""
        answers["POST /guest/v1/hotels/7/reservations/u-1/serviceRequests"] = 200 to """{"id":11}"""
        answers["POST /guest/v1/hotels/7/reservations/u-1/tickets/11/messages"] = 200 to
            """{"authorId":1,"authorType":"Guest","dateCreated":"2026-01-02T10:00:00Z","id":99,"text":"Hello"}"""

        // The null ticket data is why the whole opening sequence runs before the text is posted.
        val sent = repository.updateDeviceToken(session, null, "Hello").getOrThrow()

        // The id and SENT type come from the posted message's reply: id 99, author type Guest.
        assertEquals("99", sent.id)
        assertEquals(ChatAuthorType.SENT, sent.messageType)
        val basic = "Basic ZGVzazpzZWNyZXQ="
        // Every call, the GET included, carries the apikey query parameter and the same Basic
        // Authorization header.
        assertEquals(listOf(
            "POST /guest/v1/hotels/7/reservations?apikey=key-1 $basic {\"name\":\"Ada Guest\",\"reservationNumber\":\"PMS-1\",\"room\":\"101\"}",
            "GET /guest/v1/hotels/7?apikey=key-1 $basic ",
            "POST /guest/v1/hotels/7/reservations/u-1/serviceRequests?apikey=key-1 $basic " +
                "{\"facilityId\":3,\"facilityName\":\"Front desk\",\"serviceId\":5,\"serviceName\":\"Chat\"}",
            "POST /guest/v1/hotels/7/reservations/u-1/tickets/11/messages?apikey=key-1 $basic {\"text\":\"Hello\"}"
        ), requests)
        // The stored ticket keeps the uuid, ticket id and chosen facility and service, which the
        // ticket's message path needs.
        val ticket = db.appDao().getMessageData("r1")!!
        assertEquals(listOf("u-1", 11, 3, 5), listOf(ticket.reservationUuid, ticket.ticketId, ticket.facilityId, ticket.serviceId))
        // Room's LiveData computes only while observed; the empty observer starts it and idling
        // the main looper delivers the value.
        val stored = db.appDao().observeChatMessages("r1").also { it.observeForever {} }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("99" to true), stored.value!!.map { it.id to it.isSent })
    }

    @Test
    fun theHistoryIsStoredAndShownInDateOrder() = runBlocking {
        // The server lists the staff reply before the guest's earlier message, so the stored order
        // must come from the dates, not the response.
        answers["GET /guest/v1/hotels/7/reservations/u-1/messages"] = 200 to """[
            {"authorId":2,"authorType":"Staff","dateCreated":"2026-01-02T10:05:00Z","id":2,"text":"Welcome"},
            {"authorId":1,"authorType":"Guest","dateCreated":"2026-01-02T10:00:00Z","id":1,"text":"Hi"}]"""

        // With the ticket already known, only the history GET is made, as the single recorded
        // request shows.
        repository.markAsRead(session, MessageData("r1", "u-1", 11, 3, 7, 5)).getOrThrow()

        val history = repository.observeUnreadCount().also { it.observeForever {} }
        shadowOf(Looper.getMainLooper()).idle()
        // Rows come back oldest first; a Guest author maps to SENT and Staff to RECEIVED.
        assertEquals(listOf("Hi" to ChatAuthorType.SENT, "Welcome" to ChatAuthorType.RECEIVED),
            history.value!!.map { it.message to it.messageType })
        assertEquals("GET /guest/v1/hotels/7/reservations/u-1/messages?apikey=key-1 Basic ZGVzazpzZWNyZXQ= ", requests.single())
    }

    @Test
    fun aClientErrorKeepsItsStatusAndAServerErrorIsUnknown() = runBlocking {
        answers["GET /guest/v1/hotels/7/reservations/u-1/messages"] = 401 to """{"error":"no key"}"""
        // A 401 keeps its status with the text "Unauthorized"; the error body is not used.
        assertEquals(APIError(401, "Unauthorized"), remote.fetchMessages(session, "u-1").exceptionOrNull())

        answers["GET /guest/v1/hotels/7/reservations/u-1/messages"] = 500 to """{"error":"down"}"""
        // A 500 is reported as APIError.UnkownError rather than with its status.
        assertEquals(APIError.UnkownError, remote.fetchMessages(session, "u-1").exceptionOrNull())
    }
}
