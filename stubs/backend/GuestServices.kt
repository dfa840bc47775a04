// Stand-in for the hotel-services (guest-services) REST API that app/api and api/staff call, which can't be had here:
// Backend serves it under /guest/v1/ and /staff/v1/. Hotels, reservations, tickets and messages are kept in memory
// and every answer is computed from that state and the request; a call without the hotel's apikey and Basic
// credentials gets 401.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class GuestServices {
    private class Reply(val status: Int, val body: String) : Exception()
    private class Hotel(val apiKey: String, val basic: String, val facilities: JsonArray)

    private val hotels = HashMap<Int, Hotel>()
    /** Reservations by uuid, the guest's and the staff's alike; each holds its hotelId. */
    val reservations: MutableMap<String, JsonObject> = LinkedHashMap()
    /** Service-request tickets by id; each holds its reservationUuid. */
    val tickets: MutableMap<Int, JsonObject> = LinkedHashMap()
    /** Messages by reservation uuid; a staff message holds "read" until the guest marks the thread read. */
    val messages: MutableMap<String, MutableList<JsonObject>> = LinkedHashMap()
    private var lastId = 0

    /** A hotel whose front desk offers the chat service [chatServiceName]. */
    fun addHotel(hotelId: Int, apiKey: String, username: String, password: String, chatServiceName: String) = synchronized(this) {
        val service = JsonObject().apply { addProperty("id", ++lastId); addProperty("name", chatServiceName) }
        val facility = JsonObject().apply {
            addProperty("id", ++lastId); addProperty("name", "Front desk"); addProperty("type", "Service")
            add("services", JsonArray().apply { add(service) })
        }
        hotels[hotelId] = Hotel(apiKey, "Basic " + Base64.getEncoder().encodeToString("$username:$password".toByteArray()),
            JsonArray().apply { add(facility) })
    }

    /** A guest reservation with an open chat ticket; returns the ticket's id. */
    fun addConversation(hotelId: Int, reservationUuid: String, name: String) = synchronized(this) {
        reservations[reservationUuid] = JsonObject().apply {
            addProperty("uuid", reservationUuid); addProperty("firstname", name); addProperty("hotelId", hotelId)
        }
        val ticketId = ++lastId
        tickets[ticketId] = JsonObject().apply { addProperty("id", ticketId); addProperty("reservationUuid", reservationUuid) }
        ticketId
    }

    /** A staff member's reply, unread until the guest marks the thread read. */
    fun addReply(reservationUuid: String, text: String) = synchronized(this) { message(reservationUuid, "Staff", text) }

    fun handle(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { route(exchange) }
        } catch (r: Reply) {
            r
        } catch (e: Exception) {
            Reply(400, """{"error":"${e.javaClass.simpleName}"}""")
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Reply {
        val p = exchange.requestURI.rawPath.trimEnd('/').split('/').drop(1)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val hotel = hotels[p[3].toInt()] ?: throw Reply(404, "{}")
        if (query["apikey"] != hotel.apiKey || exchange.requestHeaders.getFirst("Authorization") != hotel.basic) {
            throw Reply(401, """{"error":"Unauthorized"}""")
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val hotelId = p[3].toInt()
        val call = exchange.requestMethod + " " + p.drop(4).joinToString("/") { if (it in reservations || it.toIntOrNull() != null) "*" else it }
        return when ("${p[0]} $call") {
            "guest GET " -> ok(JsonObject().apply { addProperty("id", hotelId); add("facilities", hotel.facilities) })
            "guest POST reservations", "staff POST reservations" -> ok(body.deepCopy().apply {
                addProperty("uuid", UUID.randomUUID().toString()); addProperty("id", ++lastId); addProperty("hotelId", hotelId)
                body["name"]?.let { addProperty("firstname", it.asString) }
                reservations[this["uuid"].asString] = this
            })
            "guest POST reservations/*/serviceRequests" -> ok(body.deepCopy().apply {
                addProperty("id", ++lastId); addProperty("reservationUuid", reservation(p[5])["uuid"].asString)
                tickets[lastId] = this
            })
            "guest GET reservations/*/messages" -> ok(JsonArray().apply { thread(p[5]).forEach(::add) })
            "guest GET reservations/*/messages/unread" -> ok(JsonObject().apply {
                addProperty("menuCount", 0); addProperty("serviceCount", thread(p[5]).count { it["read"]?.asBoolean == false })
            })
            "guest PUT reservations/*/messages/read" -> ok(JsonObject().also { thread(p[5]).forEach { it.addProperty("read", true) } })
            "guest POST reservations/*/tickets/*/messages" -> {
                if (tickets[p[7].toInt()]?.get("reservationUuid")?.asString != reservation(p[5])["uuid"].asString) throw Reply(404, "{}")
                ok(message(p[5], "Guest", body["text"].asString))
            }
            "staff GET reservations" -> ok(JsonArray().apply {
                reservations.values.filter { r ->
                    r["hotelId"].asInt == hotelId &&
                        (query["reservationNumber"] ?: r["reservationNumber"]?.asString) == r["reservationNumber"]?.asString &&
                        query["statuses"]?.split(',')?.contains(r["status"]?.asString) != false &&
                        query["query"]?.let { q -> listOf("firstname", "lastname").any { r[it]?.asString?.contains(q, true) == true } } != false
                }.drop((query["page"]?.toInt() ?: 0) * (query["itemsPerPage"]?.toInt() ?: 0))
                    .take(query["itemsPerPage"]?.toInt() ?: Int.MAX_VALUE).forEach(::add)
            })
            else -> throw Reply(404, "{}")
        }
    }

    private fun reservation(uuid: String) = reservations[uuid] ?: throw Reply(404, "{}")

    private fun thread(uuid: String) = messages.getOrPut(reservation(uuid)["uuid"].asString) { ArrayList() }

    private fun message(uuid: String, author: String, text: String) = JsonObject().apply {
        addProperty("id", ++lastId); addProperty("authorId", if (author == "Staff") 2 else 1); addProperty("authorType", author)
        addProperty("text", text)
        addProperty("dateCreated", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()))
        if (author == "Staff") addProperty("read", false)
        thread(uuid).add(this)
    }

    private fun ok(o: Any) = Reply(200, o.toString())
}
