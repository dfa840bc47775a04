// Stand-in for the SDK's backend (the REST API under /v3/... that com.dortanex.sdk calls), which can't be had
// here: a JDK HttpServer on 127.0.0.1 that keeps accounts, devices, reservations, sites, offers, keys, payments,
// signatures, tickets and logs in memory and computes every answer from that state and the request. Under /portal/ it
// also serves the demo-booking portal's two calls (login, create a test reservation), and under /guest/ and /staff/ the
// hotel-services API (GuestServices).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class Backend {
    private class Reply(val status: Int, val body: String, val type: String = "application/json") : Exception()

    private val accounts = LinkedHashMap<String, JsonObject>()
    private val passwords = HashMap<String, String?>()
    private val devices = LinkedHashMap<String, JsonObject>()
    private val tokens = HashMap<String, String>()
    private val reservations = LinkedHashMap<String, JsonObject>()
    private val shareCodes = HashMap<String, String>()
    private val sites = LinkedHashMap<String, JsonObject>()
    private val siteConfigs = HashMap<String, String>()
    private val offers = LinkedHashMap<String, JsonObject>()
    private val keys = LinkedHashMap<String, JsonObject>()
    private val doors = LinkedHashMap<String, JsonObject>()
    private val keyStores = LinkedHashMap<String, JsonObject>()
    private val transactions = HashMap<String, JsonObject>()
    private val payments = LinkedHashMap<String, JsonObject>()
    private val tickets = ArrayList<JsonObject>()
    private val rooms = LinkedHashMap<String, JsonObject>()
    private val pendingIdentities = HashMap<String, Pair<String, String>>()
    /** The auth API's users: app user id by e-mail. */
    val appUsers: MutableMap<String, String> = LinkedHashMap()
    private val portalTokens = HashSet<String>()

    /** Devices that called PUT /v3/devices/{id}/register. */
    val registeredDevices: MutableSet<String> = LinkedHashSet()
    /** Unlock events posted per key zuid. */
    val unlockLog: MutableMap<String, MutableList<JsonElement>> = LinkedHashMap()
    val localKeys: MutableMap<String, JsonArray> = LinkedHashMap()
    val signatures: MutableMap<String, JsonObject> = LinkedHashMap()
    /** The codes the backend texted to phone identities, by identity zuid (no SMS is sent). */
    val sentCodes: MutableMap<String, String> = LinkedHashMap()
    val logs: MutableList<JsonElement> = ArrayList()

    /** The hotel-services API's state and seeding. */
    val guestServices = GuestServices()

    /** The onity locks' sync server: each onity key store's registration_url points at it. */
    val onity = OnitySync { storeId -> onityDoors(storeId) }

    private var server: HttpServer? = null

    /** Starts on a free port of 127.0.0.1 and returns the root URL the SDK is pointed at. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { exchange -> serve(exchange) }
        s.createContext("/guest/") { exchange -> guestServices.handle(exchange) }
        s.createContext("/staff/") { exchange -> guestServices.handle(exchange) }
        s.createContext("/onity/") { exchange -> synchronized(this) { onity.handle(exchange) } }
        s.start()
        server = s
        return rootUrl()
    }

    fun rootUrl(): String = "http://127.0.0.1:${server!!.address.port}"

    fun stop() {
        server?.stop(0)
        server = null
    }

    // Seeding

    /** A site; its lock type is the SDK's Key.Type name (KEY_KABA, ...), or null for a site without mobile keys. */
    @JvmOverloads
    fun addSite(siteZuid: String, name: String, lockKeyType: String? = null, customerZuid: String = "customer-1"): JsonObject =
        synchronized(this) {
            val site = obj("site_zuid" to siteZuid, "customer_zuid" to customerZuid, "customer_name" to name,
                "created_at" to now(), "updated_at" to now())
            site.add("site_details", obj("common_info" to obj("name" to name, "status" to 30), "lock_key_type" to lockKeyType?.let { KEY_TYPES.indexOf(it) },
                "app_asset_info" to obj(), "app_resource_info" to obj(), "timezone" to "UTC",
                "contact_info" to obj(), "address_info" to obj(), "payment_site_info" to obj("tokenize" to false)))
            sites[siteZuid] = site
            site
        }

    /** The field configuration of a site's form ("guest" or "find") in a locale, as JSON text. */
    fun setSiteConfig(siteZuid: String, locale: String, form: String, json: String) = synchronized(this) {
        siteConfigs["$siteZuid/$locale/$form"] = json
    }

    @JvmOverloads
    fun addReservation(zuid: String, siteZuid: String, reference: String, firstName: String, lastName: String,
                       checkinAt: String, checkoutAt: String, state: String = "AUTHORIZED", shareCode: String? = null): JsonObject =
        synchronized(this) {
            val guest = obj("name" to "$firstName $lastName", "primary_reference" to reference,
                "properties" to obj("first_name" to firstName, "last_name" to lastName))
            val r = obj("zuid" to zuid, "site_zuid" to siteZuid, "state" to state, "checkin_at" to checkinAt,
                "checkout_at" to checkoutAt, "created_at" to now(), "updated_at" to now(),
                // the booking's reference, and the number the hotel's PMS gave the stay
                "references" to obj("external" to reference, "internal" to (100001 + reservations.size).toString()), "guest" to guest,
                "accounts_and_states" to JsonArray(), "object_links" to JsonArray(),
                "folio" to obj("iso_currency_code" to "EUR", "deposit_amount" to 0, "paid_total" to 0))
            reservations[zuid] = r
            if (shareCode != null) shareCodes[shareCode] = zuid
            r
        }

    /** A key of a reservation; its type is the SDK's Key.Type name (KEY_KABA, KEY_SALTO, ...). */
    @JvmOverloads
    fun addKey(keyZuid: String, reservationZuid: String, keyType: String, vararg doorTitles: String = emptyArray()): JsonObject =
        synchronized(this) {
            val r = reservation(reservationZuid)
            val siteZuid = r["site_zuid"].asString
            val doorZuids = doorTitles.map { title ->
                doors.values.firstOrNull { it["site_zuid"].asString == siteZuid && it["title"].asString == title }?.get("door_zuid")?.asString
                    ?: zuid().also { doors[it] = obj("door_zuid" to it, "site_zuid" to siteZuid, "title" to title) }
            }
            // state 2 is the SDK's Key.State ACTIVE (its index)
            val key = obj("key_zuid" to keyZuid, "site_zuid" to siteZuid, "state" to 2, "share_depth" to 0,
                "is_original" to "true", "shareable" to true, "door_titles" to array(doorTitles.map { JsonPrimitive(it) }),
                "door_zuids" to array(doorZuids.map { JsonPrimitive(it) }),
                "key_details" to obj("key_type" to KEY_TYPES.indexOf(keyType), "dtstart" to r["checkin_at"].asString, "dtend" to r["checkout_at"].asString))
            key.addProperty("reservation_zuid", reservationZuid)
            keys[keyZuid] = key
            val links = r.getAsJsonArray("object_links")
            links.add(obj("object" to "KEY", "zuid" to keyZuid))
            // the stay's room is the door of its first key
            if (doorZuids.isNotEmpty() && links.none { it.asJsonObject["object"].asString == "DOOR" }) links.add(obj("object" to "DOOR", "zuid" to doorZuids[0]))
            key
        }

    /**
     * An offer of a site; its type is the SDK's Offer.Type name (GENERAL, SPECIAL, UPGRADE, NOTIFICATION, ...). One
     * given with a reservation is linked to that reservation's main offer.
     */
    @JvmOverloads
    fun addOffer(offerZuid: String, siteZuid: String, type: String, title: String, price: Float,
                 reservationZuid: String? = null): JsonObject = synchronized(this) {
        val offer = obj("zuid" to offerZuid, "site_zuid" to siteZuid, "type" to type, "title" to title, "active" to true,
            "created_at" to now(), "updated_at" to now(), "price" to obj("total_value" to price, "iso_currency_code" to "EUR"))
        offers[offerZuid] = offer
        if (reservationZuid != null) {
            val r = reservation(reservationZuid)
            if (!r.has("main_offer")) r.add("main_offer", obj("zuid" to "main-$reservationZuid", "site_zuid" to siteZuid,
                "type" to "ROOM", "title" to "Room", "linked_offers" to JsonArray()))
            r.getAsJsonObject("main_offer").getAsJsonArray("linked_offers").add(offerZuid)
        }
        offer
    }

    @JvmOverloads
    fun addRoom(siteZuid: String, roomNumber: String, roomState: String = "CLEAN", productCode: String? = null): JsonObject = synchronized(this) {
        val room = obj("room_number" to roomNumber, "room_state" to roomState)
        room.addProperty("site_zuid", siteZuid)
        room.addProperty("product_code", productCode)
        rooms["$siteZuid/$roomNumber"] = room
        room
    }

    fun addTicket(siteZuid: String, reservationZuid: String, facilityName: String, info: String): JsonObject = synchronized(this) {
        val ticket = obj("id" to tickets.size + 1, "facilityName" to facilityName, "info" to info, "status" to "open",
            "dateCreated" to now())
        ticket.addProperty("site_zuid", siteZuid)
        ticket.addProperty("reservation_zuid", reservationZuid)
        tickets.add(ticket)
        ticket
    }

    /** Gives an account a reservation (and its keys), as a claim or a share does. */
    fun claimFor(reservationZuid: String, accountZuid: String) = synchronized(this) { claim(reservation(reservationZuid), accountZuid, 1) }

    /** Ends every session, as when tokens expire: the next call with an old token is answered 401. */
    fun expireSessions() = synchronized(this) { tokens.clear() }

    /** The push references (FCM tokens) the devices sent. */
    fun pushReferences(): List<String?> = synchronized(this) { devices.values.map { str(it, "push_reference") } }

    fun reservationState(zuid: String): String? = synchronized(this) { reservations[zuid]?.get("state")?.asString }

    /** A charge on a reservation's folio (its first window), in cents. */
    fun addFolioItem(reservationZuid: String, description: String, unitPrice: Long, quantity: Long = 1) = synchronized(this) {
        val folio = reservation(reservationZuid).getAsJsonObject("folio")
        if (!folio.has("folio_windows")) folio.add("folio_windows", array(listOf(obj("window_number" to 1, "folio_items" to JsonArray(), "tax_items" to JsonArray()))))
        folio.getAsJsonArray("folio_windows")[0].asJsonObject.getAsJsonArray("folio_items")
            .add(obj("description" to description, "unit_price" to unitPrice, "quantity" to quantity, "purchased_at" to now()))
    }

    /** The deposit a reservation asks for at registration, in cents. */
    fun setDeposit(reservationZuid: String, cents: Long) = synchronized(this) {
        reservation(reservationZuid).getAsJsonObject("folio").addProperty("deposit_amount", cents)
    }

    /** The card tokens registered with a reservation's payments. */
    fun cardTokens(reservationZuid: String): List<String> = synchronized(this) {
        payments.values.filter { it["reservation_zuid"].asString == reservationZuid }.mapNotNull { str(it, "token") }
    }

    /** A guest who stays with a reservation's main guest. */
    fun addGuest(reservationZuid: String, firstName: String, lastName: String) = synchronized(this) {
        val r = reservation(reservationZuid)
        if (!r.has("additional_guests")) r.add("additional_guests", JsonArray())
        r.getAsJsonArray("additional_guests").add(obj("name" to "$firstName $lastName",
            "properties" to obj("first_name" to firstName, "last_name" to lastName)))
    }

    /** A property of a reservation's main guest (or of its [additional] guest), as the registration answers left it. */
    fun guestProperty(zuid: String, name: String, additional: Int? = null): String? = synchronized(this) {
        val guest = if (additional == null) reservations[zuid]?.getAsJsonObject("guest")
            else reservations[zuid]?.getAsJsonArray("additional_guests")?.get(additional)?.asJsonObject
        guest?.getAsJsonObject("properties")?.let { str(it, name) }
    }

    // Serving

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val body = exchange.requestBody.readBytes().decodeToString()
            val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body)
            synchronized(this) { route(exchange, json) }
        } catch (r: Reply) {
            r
        } catch (e: Exception) {
            Reply(400, error("BAD_REQUEST", e.toString()))
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "${reply.type}; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        exchange.close()
    }

    private fun route(exchange: HttpExchange, body: JsonElement): Reply {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trimEnd('/')
        val query = query(exchange.requestURI.rawQuery)
        val p = path.split('/').drop(1)
        val brand = exchange.requestHeaders.getFirst("Z-Branding")

        // calls that need no session
        when {
            method == "POST" && path == "/v3/accounts" -> return ok(createAccount(body.asJsonObject))
            method == "POST" && path == "/v3/login" -> return ok(login(body.asJsonObject, brand))
            method == "POST" && path == "/identity/lookup" -> return ok(lookup(body.asJsonObject))
            method == "POST" && path == "/v3/proxy/logz/logs" -> { logs.add(body); return ok(null) }
            // the app's auth API (Retrofit AuthApi): a provider's ID token exchanged for the app's user id
            method == "POST" && path == "/getUserId" -> return ok(userId(body.asJsonObject))
            method == "POST" && path == "/deleteUsers" -> {
                val o = body.asJsonObject
                if (appUsers.remove(str(o, "email")) != str(o, "userId")) throw Reply(404, error("NOT_FOUND", "No such user"))
                return ok(null)
            }
            method == "GET" && p.size == 2 && p[0] == "pay" -> return Reply(200, paymentPage(p[1]), "text/html")
            method == "POST" && path == "/portal/login" -> return ok(portalLogin(body.asJsonObject))
            method == "POST" && path == "/portal/reservations" ->
                return ok(portalReservation(exchange.requestHeaders.getFirst("x-access-token"), body.asJsonObject))
        }
        val d = session(exchange)
        val account = devices[d]!!["account_zuid"].asString
        return when {
            method == "POST" && path == "/v3/logout" -> { tokens.values.removeAll { it == body.asJsonObject["device_zuid"].asString }; ok(null) }
            method == "GET" && p.size == 3 && p[1] == "accounts" -> ok(accountInfo(mine(account, p[2])))
            method == "GET" && p.size == 5 && p[3] == "devices" -> ok(ownDevice(mine(account, p[2]), p[4]).also { keyStoresOf(it) })
            method == "PUT" && p.size == 4 && p[1] == "accounts" && p[3] == "password" -> {
                val id = mine(account, p[2])
                if (passwords[id] != null && passwords[id] != str(body.asJsonObject, "old_password"))
                    throw Reply(401, error("ZE_BACKEND_AUTH__WRONG_PASSWORD", "Wrong password"))
                passwords[id] = str(body.asJsonObject, "new_password")
                val token = UUID.randomUUID().toString()
                tokens[token] = d
                ok(obj("auth_token" to token))
            }
            method == "POST" && p.size == 4 && p[1] == "accounts" && p[3] == "identity" -> {
                val id = mine(account, p[2])
                val identityZuid = zuid()
                sentCodes[identityZuid] = (100000 + (identityZuid.hashCode() and 0x7fffffff) % 900000).toString()
                pendingIdentities[identityZuid] = id to body.asJsonObject["identity"].asString
                ok(obj("identityZuid" to identityZuid, "account" to id, "confirmed" to "false"))
            }
            method == "POST" && p.size == 6 && p[1] == "accounts" && p[3] == "identity" && p[5] == "confirm" -> {
                val id = mine(account, p[2])
                val (owner, identity) = pendingIdentities[p[4]]?.takeIf { it.first == id } ?: throw notFound("IDENTITY")
                if (sentCodes[p[4]] != str(body.asJsonObject, "proof"))
                    return ok(obj("error" to "ZE_BACKEND_IDENTITY__WRONG_PROOF", "identityZuid" to p[4], "account" to owner, "confirmed" to "false"))
                pendingIdentities.remove(p[4])
                accounts[id]!!.getAsJsonArray("identities").add(identity)
                ok(obj("identityZuid" to p[4], "account" to owner, "confirmed" to "true"))
            }
            method == "GET" && p.size == 3 && p[1] == "doors" -> {
                val door = doors[p[2]] ?: throw notFound("DOOR")
                ok(obj("door" to obj("door_zuid" to door["door_zuid"].asString, "site_zuid" to door["site_zuid"].asString,
                    "site_name" to sites[door["site_zuid"].asString]?.get("customer_name")?.asString,
                    "door_details" to obj("common_info" to obj("name" to door["title"].asString, "status" to 30)))))
            }
            method == "POST" && p.size == 5 && p[3] == "device" -> {
                val device = ownDevice(mine(account, p[2]), p[4])
                device.addProperty("application_version", str(body.asJsonObject, "sw_version"))
                device.addProperty("push_reference", str(body.asJsonObject, "push_reference"))
                ok(null)
            }
            method == "POST" && p.size == 4 && p[3] == "deviceref" -> {
                val o = body.asJsonObject
                val device = devices.values.firstOrNull { it["account_zuid"].asString == mine(account, p[2]) &&
                    str(it, "device_reference") == str(o, "old_device_reference") } ?: throw notFound("DEVICE")
                device.addProperty("device_reference", o["new_device_reference"].asString)
                ok(null)
            }
            method == "PUT" && p.size == 4 && p[1] == "devices" && p[3] == "register" -> ok(register(ownDevice(account, p[2])))
            method == "PUT" && p.size == 5 && p[1] == "devices" && p[3] == "keystores" -> {
                ownDevice(account, p[2])
                val store = keyStores[p[4]]?.takeIf { it["registration_device_id"].asString == p[2] } ?: throw notFound("KEY_STORE")
                body.asJsonObject.entrySet().forEach { (k, v) -> store.add(k, v) }
                ok(obj("key_store" to store))
            }
            method == "PUT" && p.size == 7 && p[5] == "thirdpartykeystores" -> {
                ownDevice(mine(account, p[2]), p[4])
                val store = keyStores[p[6]] ?: throw notFound("KEY_STORE")
                store.addProperty("state", body.asJsonObject["third_party_keystore"].asJsonObject["state"].asString)
                ok(null)
            }
            method == "GET" && p.size == 6 && p[5] == "keys" -> {
                ownDevice(mine(account, p[2]), p[4])
                val wanted = query["keys[]"]
                ok(obj("keys" to array(keysOf(account).filter { wanted == null || it["key_zuid"].asString in wanted }.map { key ->
                    // a key whose lock type has key stores names the device's store of its site
                    val store = keyStores.values.firstOrNull { it["registration_device_id"].asString == p[4] &&
                        it["site_zuid"].asString == key["site_zuid"].asString && KEY_TYPES.indexOf(it["key_type"].asString) == key["key_details"].asJsonObject["key_type"].asInt }
                    key.deepCopy().apply { store?.let { getAsJsonObject("key_details").addProperty("keystore_id", it["id"].asLong) } }
                })))
            }
            method == "POST" && p.size == 8 && p[5] == "keys" && p[7] == "unlocks" -> {
                ownDevice(mine(account, p[2]), p[4])
                if (keysOf(account).none { it["key_zuid"].asString == p[6] }) throw notFound("KEY")
                unlockLog.getOrPut(p[6]) { ArrayList() }.addAll(if (body.isJsonArray) body.asJsonArray.toList() else listOf(body))
                ok(null)
            }
            method == "GET" && path == "/v3/keys/synced" -> {
                val synced = keysOf(account)
                ok(obj("are_keys_synced" to "FINISH_OK", "synced_keys" to array(synced), "keys_in_transit" to 0))
            }
            method == "POST" && path == "/v3/keys/sync" -> {
                val o = body.asJsonObject
                localKeys[str(o, "device_zuid") ?: d] = o.getAsJsonArray("local_keys") ?: JsonArray()
                ok(null)
            }
            method == "POST" && p.size == 7 && p[1] == "keys" && p[3] == "identities" && p[5] == "codes" -> {
                val key = keys[p[2]]?.takeIf { it in keysOf(account) } ?: throw notFound("KEY")
                shareCodes[p[6]] = key["reservation_zuid"].asString
                ok(null)
            }
            method == "GET" && p.size == 3 && p[1] == "keys" -> ok(keys[p[2]]?.takeIf { it in keysOf(account) } ?: throw notFound("KEY"))
            p.size >= 4 && p[1] == "keys" && (p[3] == "unlock" || p[3] == "unlocks") -> {
                if (keysOf(account).none { it["key_zuid"].asString == p[2] }) throw notFound("KEY")
                val events = unlockLog.getOrPut(p[2]) { ArrayList() }
                when {
                    method == "POST" && p.size == 4 -> {
                        val unlock = obj("unlock_id" to zuid(), "key_zuid" to p[2], "status" to "pending", "created_at" to now(),
                            "device_zuid" to str(body.asJsonObject.getAsJsonObject("payload").getAsJsonObject("data"), "deviceId"))
                        events.add(unlock)
                        ok(unlock)
                    }
                    p.size == 5 -> {
                        val unlock = events.firstOrNull { it.isJsonObject && str(it.asJsonObject, "unlock_id") == p[4] }?.asJsonObject
                            ?: throw notFound("UNLOCK")
                        if (method == "POST") {
                            // the state is the index of the SDK's unlock status (created, success, rejected, ...)
                            unlock.addProperty("status", UNLOCK_STATUSES[body.asJsonObject["state"].asInt])
                            unlock.addProperty("reason", str(body.asJsonObject, "reason"))
                        }
                        ok(obj("status" to unlock["status"].asString, "openpayload" to obj("result" to unlock["status"].asString, "error" to unlock["reason"])))
                    }
                    else -> throw notFound("PATH")
                }
            }
            method == "GET" && path == "/v3/reservations" && query.containsKey("reference") -> {
                val reference = query["reference"]!!.first()
                val name = query["name_fragment"]?.first().orEmpty()
                val found = reservations.values.filter { matchesReference(it, reference) && matchesName(it, name) }
                if (found.isEmpty()) throw notFound("RESERVATION")
                ok(obj("reservations_with_offers" to array(found.map { bundle(it) })))
            }
            method == "GET" && path == "/v3/reservations" ->
                ok(obj("reservations_with_offers" to array(reservations.values.filter { claimedBy(it, account) }.map { bundle(it) })))
            method == "GET" && p.size == 3 && p[1] == "reservations" -> ok(obj("reservations_with_offers" to array(listOf(bundle(reservation(p[2]))))))
            method == "PUT" && p.size == 3 && p[1] == "reservations" -> {
                val r = reservation(p[2])
                reservationAction(r, body.asJsonObject, account)
                // the caller polls the transaction it sent in the Z-Transaction header
                val header = exchange.requestHeaders.getFirst("Z-Transaction")
                if (header != null) transactions[JsonParser.parseString(header).asJsonObject["transaction_id"].asString] =
                    obj("reservations" to array(listOf(r)), "info" to obj("done" to true, "success" to true, "code" to "OK"))
                ok(null)
            }
            method == "GET" && p.size == 3 && p[1] == "reservation" -> ok(obj("reservation" to reservation(p[2])))
            p.size == 4 && p[1] == "reservation" && p[2] == "transaction" -> when (method) {
                "PUT" -> { transactions[p[3]] = transaction(body.asJsonObject, account); ok(null) }
                else -> ok(transactions[p[3]] ?: throw notFound("TRANSACTION"))
            }
            method == "PUT" && p.size == 4 && p[1] == "reservations" && p[3] == "signature" -> {
                reservation(p[2])
                signatures[p[2]] = body.asJsonObject
                ok(null)
            }
            method == "GET" && p.size == 4 && p[1] == "reservations" && p[3] == "offers" -> {
                val r = reservation(p[2])
                val types = query["type"]?.first()?.split(',') ?: listOf("special", "general")
                ok(obj("offers" to array(offersFor(r, *types.toTypedArray()))))
            }
            method == "POST" && p.size == 7 && p[1] == "accounts" && p[3] == "identities" && p[5] == "codes" -> {
                mine(account, p[2])
                val r = reservations[shareCodes[decode(p[6])]] ?: throw notFound("RESERVATION")
                claim(r, account, 2)
                ok(obj("reservations_with_offers" to array(listOf(bundle(r)))))
            }
            method == "GET" && path == "/v3/sites" -> ok(obj("sites" to array(sites.values.toList()), "customer" to JsonNull.INSTANCE))
            method == "GET" && p.size == 3 && p[1] == "sites" -> ok(obj("site" to site(p[2])))
            method == "GET" && p.size == 4 && p[1] == "sites" && p[3] == "offers" ->
                ok(obj("offers" to array(offers.values.filter { it["site_zuid"].asString == site(p[2])["site_zuid"].asString && it["type"].asString == "GENERAL" })))
            method == "GET" && p.size == 6 && p[1] == "sites" && p[3] == "config" -> {
                site(p[2])
                Reply(200, siteConfigs["${p[2]}/${p[4]}/${p[5]}"] ?: siteConfigs.entries.firstOrNull { it.key.startsWith("${p[2]}/") && it.key.endsWith("/${p[5]}") }?.value
                    ?: throw notFound("SITE_CONFIG"))
            }
            method == "GET" && p.size == 6 && p[1] == "sites" && p[5] == "tickets" -> {
                site(p[2]); reservation(p[4])
                ok(obj("tickets" to array(tickets.filter { it["site_zuid"].asString == p[2] && it["reservation_zuid"].asString == p[4] })))
            }
            method == "GET" && path == "/v3/offers" -> {
                val zuids = query["zuids[]"]
                val reservationZuid = query["reservation_zuid"]?.first()
                ok(obj("offers" to array(when {
                    zuids != null -> offers.values.filter { it["zuid"].asString in zuids }
                    reservationZuid != null -> offersFor(reservation(reservationZuid), "SPECIAL", "UPGRADE")
                    else -> offers.values.filter { it["type"].asString == "GENERAL" }
                })))
            }
            method == "GET" && path == "/v3/notifications" -> {
                val zuids = query["reservation_zuids[]"] ?: reservations.values.filter { claimedBy(it, account) }.map { it["zuid"].asString }
                ok(obj("offers" to array(zuids.flatMap { offersFor(reservation(it), "NOTIFICATION") })))
            }
            method == "POST" && path == "/v3/payment/register/start" -> ok(registerPayment(body.asJsonObject))
            method == "POST" && path == "/v3/payment/make/start" -> ok(makePayment(body.asJsonObject["payment_zuid"].asString))
            method == "GET" && p.size == 5 && p[1] == "payment" && p[3] == "poll" -> {
                val payment = payments[p[4]] ?: throw notFound("PAYMENT")
                ok(obj("payment" to payment, "operation_status" to "COMPLETED"))
            }
            method == "PUT" && p.size >= 3 && p[1] == "payment" -> {
                val payment = payments[p[2]] ?: throw notFound("PAYMENT")
                payment.addProperty("token", body.asJsonObject["token"].asString)
                ok(null)
            }
            else -> throw notFound("PATH")
        }
    }

    // Accounts and devices

    private fun createAccount(body: JsonObject): JsonObject {
        val id = zuid()
        val account = obj("account_zuid" to id, "common_info" to obj("name" to str(body, "name")),
            "created_at" to now(), "updated_at" to now(), "password_generation" to 1)
        account.add("identities", body["identities"] ?: JsonArray())
        accounts[id] = account
        passwords[id] = str(body, "password")
        return obj("account" to accountView(id))
    }

    private fun lookup(body: JsonObject): JsonObject {
        val value = body["value"].asString
        val account = accounts.values.firstOrNull { a ->
            a["account_zuid"].asString == value || a.getAsJsonArray("identities").any { it.isJsonPrimitive && it.asString == value }
        } ?: throw notFound("IDENTITY")
        return obj("account" to account["account_zuid"].asString, "identity" to value, "confirmed" to "true")
    }

    private fun login(body: JsonObject, brand: String?): JsonObject {
        val identity = str(body, "identity")
        val account = accounts.values.firstOrNull { it["account_zuid"].asString == identity || str(it["common_info"].asJsonObject, "name") == identity }
            ?: throw Reply(401, error("ZE_BACKEND_AUTH__UNKNOWN_IDENTITY", "Unknown identity"))
        val id = account["account_zuid"].asString
        if (passwords[id] != null && passwords[id] != str(body, "password"))
            throw Reply(401, error("ZE_BACKEND_AUTH__WRONG_PASSWORD", "Wrong password"))
        val reference = str(body, "device_reference")
        val device = devices.values.firstOrNull { it["account_zuid"].asString == id && str(it, "device_reference") == reference && str(it, "brand_filter") == brand }
            ?: obj("device_zuid" to zuid(), "account_zuid" to id, "device_reference" to reference, "brand_filter" to brand,
                "platform" to str(body, "platform"), "created_at" to now()).also { devices[it["device_zuid"].asString] = it }
        device.addProperty("push_reference", str(body, "push_reference"))
        device.addProperty("application_version", str(body, "app_version"))
        device.addProperty("logged_in_at", now())
        val token = UUID.randomUUID().toString()
        tokens[token] = device["device_zuid"].asString
        return obj("token" to token, "timestamp" to System.currentTimeMillis(), "account" to accountView(id))
    }

    private fun accountView(id: String): JsonObject {
        val view = accounts[id]!!.deepCopy()
        view.remove("identities")
        view.add("devices", array(devices.values.filter { it["account_zuid"].asString == id }))
        return view
    }

    private fun accountInfo(id: String): JsonObject {
        val identities = accounts[id]!!.getAsJsonArray("identities")
        return obj("confirmed_identity" to array(identities.map { obj("identity" to it.asString, "confirmed" to true) }), "pending_identity" to JsonArray())
    }

    /** The device signed in with the bearer token; an unknown or missing token is refused as a backend would. */
    private fun session(exchange: HttpExchange): String {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        return tokens[token] ?: throw Reply(401, error("ZE_BACKEND_AUTH__INVALID_TOKEN", "Not authorized"))
    }

    private fun mine(account: String, id: String): String = if (id == account) id else throw Reply(403, error("ZE_BACKEND_AUTH__FORBIDDEN", "Not your account"))

    private fun ownDevice(account: String, id: String): JsonObject =
        devices[id]?.takeIf { it["account_zuid"].asString == account } ?: throw notFound("DEVICE")

    /** Registering a device gives it one key store for each lock type of the sites it holds reservations at. */
    private fun register(device: JsonObject): JsonObject {
        registeredDevices.add(device["device_zuid"].asString)
        return obj("key_stores" to keyStoresOf(device))
    }

    /** The device's key stores, one made for each lock type of the sites the device's account holds reservations at. */
    private fun keyStoresOf(device: JsonObject): JsonArray {
        val id = device["device_zuid"].asString
        val account = device["account_zuid"].asString
        val siteZuids = reservations.values.filter { claimedBy(it, account) }.map { it["site_zuid"].asString }.toSet()
        for (siteZuid in siteZuids) {
            val type = sites[siteZuid]?.getAsJsonObject("site_details")?.get("lock_key_type")?.takeIf { !it.isJsonNull }?.let { KEY_TYPES[it.asInt] } ?: continue
            if (keyStores.values.none { it["registration_device_id"].asString == id && it["key_type"].asString == type }) {
                val storeId = (keyStores.size + 1).toString()
                keyStores[storeId] = obj("id" to storeId.toLong(), "registration_device_id" to id, "key_type" to type,
                    "site_zuid" to siteZuid, "state" to "PENDING")
                if (type == "KEY_ONITY") onity.register(storeId).let { (code, pin) ->
                    keyStores[storeId]!!.add("registration_url", JsonPrimitive("${rootUrl()}/onity"))
                    keyStores[storeId]!!.add("registration_code", JsonPrimitive(code))
                    keyStores[storeId]!!.add("onity_pin", JsonPrimitive(pin))
                }
            }
        }
        val stores = array(keyStores.values.filter { it["registration_device_id"].asString == id })
        device.add("third_party_keystores", stores)
        return stores
    }

    /** The doors the keys of an onity key store's site open for the store's account. */
    private fun onityDoors(storeId: String): List<OnitySync.Door> {
        val store = keyStores[storeId] ?: return emptyList()
        val account = devices[store["registration_device_id"].asString]?.get("account_zuid")?.asString ?: return emptyList()
        return keysOf(account).filter { it["site_zuid"].asString == store["site_zuid"].asString }.flatMap { key ->
            val details = key.getAsJsonObject("key_details")
            key.getAsJsonArray("door_titles").zip(key.getAsJsonArray("door_zuids")) { title, door ->
                OnitySync.Door(title.asString, door.asString, key["key_zuid"].asString, details["dtstart"].asString, details["dtend"].asString)
            }
        }
    }

    // Reservations

    private fun reservation(zuid: String): JsonObject = reservations[zuid] ?: throw notFound("RESERVATION")

    private fun site(zuid: String): JsonObject = sites[zuid] ?: throw notFound("SITE")

    private fun matchesReference(r: JsonObject, reference: String) =
        r["zuid"].asString == reference || r.getAsJsonObject("references").entrySet().any { it.value.asString.equals(reference, true) }

    private fun matchesName(r: JsonObject, fragment: String): Boolean {
        val properties = r.getAsJsonObject("guest").getAsJsonObject("properties")
        val last = properties["last_name"]?.asString.orEmpty()
        return fragment.isNotEmpty() && last.contains(fragment, ignoreCase = true)
    }

    private fun claimedBy(r: JsonObject, account: String) = r.getAsJsonArray("accounts_and_states").any { it.asJsonObject["account_zuid"].asString == account }

    private fun claim(r: JsonObject, account: String, state: Int) {
        unclaim(r, account)
        r.getAsJsonArray("accounts_and_states").add(obj("account_zuid" to account, "claim_state" to state))
    }

    private fun unclaim(r: JsonObject, account: String) {
        r.getAsJsonArray("accounts_and_states").removeAll { it.asJsonObject["account_zuid"].asString == account }
    }

    private fun keysOf(account: String) = keys.values.filter { claimedBy(reservation(it["reservation_zuid"].asString), account) }

    private fun linkedOffers(r: JsonObject): List<JsonObject> =
        r.getAsJsonObject("main_offer")?.getAsJsonArray("linked_offers")?.mapNotNull { offers[it.asString] } ?: emptyList()

    /** The site's general offers and the offers linked to the reservation, of the given types. */
    private fun offersFor(r: JsonObject, vararg types: String): List<JsonObject> =
        (offers.values.filter { it["site_zuid"].asString == r["site_zuid"].asString && it["type"].asString == "GENERAL" } + linkedOffers(r))
            .filter { o -> types.any { it.equals(o["type"].asString, ignoreCase = true) } }

    private fun bundle(r: JsonObject): JsonObject =
        obj("reservation" to r, "site" to sites[r["site_zuid"].asString], "main_offer" to r["main_offer"], "linked_offers" to array(linkedOffers(r)))

    private fun reservationAction(r: JsonObject, body: JsonObject, account: String) {
        when (body["action"]?.asString) {
            "claim" -> claim(r, account, 1)
            "unclaim" -> unclaim(r, account)
            "share" -> shareCodes[body["share_token"].asString] = r["zuid"].asString
            else -> throw Reply(400, error("ZE_BACKEND_RESERVATION_SERVICE__UNKNOWN_ACTION", "Unknown action"))
        }
    }

    /** Runs a reservation transaction at once and keeps its result for the polls. */
    private fun transaction(body: JsonObject, account: String): JsonObject {
        val action = body["action"]?.asString
        fun done(found: List<JsonObject>) = obj("reservations" to array(found), "info" to obj("done" to true, "success" to true, "code" to "OK"))
        fun failed(code: String, message: String) = obj("reservations" to JsonArray(), "info" to obj("done" to true, "success" to false, "code" to code, "message" to message))
        if (action == "find") {
            val found = reservations.values.filter { r ->
                val site = str(body, "site_zuid")
                val reference = str(body, "external_reference") ?: str(body, "pms_reference")
                val name = str(body, "last_name")
                val checkin = str(body, "checkin_at")
                (site == null || r["site_zuid"].asString == site) && (reference == null || matchesReference(r, reference)) &&
                    (name == null || matchesName(r, name)) && (checkin == null || r["checkin_at"].asString.startsWith(checkin))
            }
            return if (found.isEmpty()) failed("ZE_BACKEND_RESERVATION_SERVICE__RESERVATION_NOT_FOUND", "Reservation not found.") else done(found)
        }
        val r = reservations[str(body, "reservation_zuid")] ?: return failed("ZE_BACKEND_RESERVATION_SERVICE__RESERVATION_NOT_FOUND", "Reservation not found.")
        when (action) {
            "checkin" -> {
                if (r["state"].asString !in listOf("AUTHORIZED", "PRE_CHECKED_IN", "PENDING_CHECKIN")) return failed("ZE_BACKEND_RESERVATION_SERVICE__INVALID_STATE", "Reservation is ${r["state"].asString}.")
                // the app reads a checked-in stay as in house
                r.addProperty("state", "INHOUSE")
                // checked in with a key (the SDK's with_key), the stay and its keys go to the account that checks it in
                if (body["with_key"]?.asBoolean != false) claim(r, account, 1)
            }
            "checkout" -> {
                if (r["state"].asString !in listOf("CHECKED_IN", "INHOUSE", "PENDING_CHECKOUT")) return failed("ZE_BACKEND_RESERVATION_SERVICE__INVALID_STATE", "Reservation is ${r["state"].asString}.")
                r.addProperty("state", "CHECKED_OUT")
                // its keys are revoked (state 4 is the SDK's Key.State Revoked, its index)
                keys.values.filter { it["reservation_zuid"].asString == r["zuid"].asString }.forEach { it.addProperty("state", 4) }
            }
            "share" -> claim(r, account, 2)
            "assign_room" -> r.addProperty("preferred_room_number", body["room_number"].asString)
            "unassign_room" -> r.remove("preferred_room_number")
            "update_profiles" -> {
                val guest = r.getAsJsonObject("guest")
                body["primary_guest"]?.asJsonObject?.entrySet()?.forEach { (k, v) -> guest.add(k, v) }
                body["additional_guests"]?.let { r.add("additional_guests", it) }
            }
            "fetch_room_state" -> {
                val room = rooms["${r["site_zuid"].asString}/${str(body, "room_number")}"] ?: return failed("ZE_BACKEND_RESERVATION_SERVICE__ROOM_NOT_FOUND", "Room not found.")
                return obj("room_state" to room["room_state"].asString, "info" to obj("done" to true, "success" to true, "code" to "OK"))
            }
            "fetch_available_rooms" -> {
                val taken = reservations.values.filter { it !== r && it["site_zuid"] == r["site_zuid"] }.mapNotNull { str(it, "preferred_room_number") }
                val free = rooms.values.filter { it["site_zuid"] == r["site_zuid"] && it["room_number"].asString !in taken &&
                    (str(body, "preferred_product_code") == null || str(it, "product_code") == str(body, "preferred_product_code")) }
                return obj("rooms" to array(free), "info" to obj("done" to true, "success" to true, "code" to "OK"))
            }
            "fetch", "get_folio" -> Unit
            else -> return failed("ZE_BACKEND_RESERVATION_SERVICE__UNKNOWN_ACTION", "Unknown action $action.")
        }
        r.addProperty("updated_at", now())
        return done(listOf(r))
    }

    // The booking portal (demo booking): its own token, then test reservations created from the request

    private fun portalLogin(body: JsonObject): JsonObject {
        val identity = str(body, "identity")
        val account = accounts.values.firstOrNull { it["account_zuid"].asString == identity || str(it["common_info"].asJsonObject, "name") == identity }
            ?: throw Reply(401, error("ZE_PORTAL__UNKNOWN_USER", "Unknown user"))
        if (passwords[account["account_zuid"].asString] != str(body, "password"))
            throw Reply(401, error("ZE_PORTAL__WRONG_PASSWORD", "Wrong password"))
        val token = UUID.randomUUID().toString()
        portalTokens.add(token)
        return obj("auth" to true, "token" to token)
    }

    private fun portalReservation(token: String?, body: JsonObject): JsonObject {
        if (token == null || token !in portalTokens) throw Reply(400, error("ZE_PORTAL__INVALID_TOKEN", "Invalid token"))
        site(body["site_zuid"].asString)
        val properties = body.getAsJsonObject("guest").getAsJsonObject("properties")
        val r = addReservation(zuid(), body["site_zuid"].asString, body["reference"].asString, properties["first_name"].asString,
            properties["last_name"].asString, body["checkin_at"].asString, body["checkout_at"].asString, str(body, "state") ?: "AUTHORIZED")
        return obj("reservation_zuid" to r["zuid"].asString)
    }

    // Payments

    private fun registerPayment(body: JsonObject): JsonObject {
        val r = reservation(body["reservation_zuid"].asString)
        val total = body.getAsJsonArray("payment_windows")?.sumOf { it.asJsonObject["sum"].asLong } ?: 0L
        val payment = obj("zuid" to zuid(), "reservation_zuid" to r["zuid"].asString, "site_zuid" to r["site_zuid"].asString,
            "payment_state" to "REGISTER_SUCCEEDED", "deposit" to (body["deposit"]?.asBoolean ?: false), "total" to total,
            "iso_currency_code" to (body["iso_currency_code"]?.asString ?: "EUR"), "created_at" to now(), "updated_at" to now())
        payment.addProperty("payment_provider_verification_url", "${rootUrl()}/pay/${payment["zuid"].asString}")
        payments[payment["zuid"].asString] = payment
        return obj("payment" to payment, "operation_status" to "COMPLETED")
    }

    /**
     * The payment provider's hosted card page: paying leads to the accept address with a new card token, cancelling to
     * the cancel address (the addresses the app's payment view watches).
     */
    private fun paymentPage(paymentZuid: String): String {
        val payment = payments[paymentZuid] ?: throw notFound("PAYMENT")
        return "<html><body><p>${payment["total"].asLong / 100.0} ${payment["iso_currency_code"].asString}</p>" +
            "<a id=\"pay\" href=\"https://portal.example/accept/paycard/card-${zuid()}\">Pay</a> " +
            "<a id=\"cancel\" href=\"https://portal.example/cancel\">Cancel</a></body></html>"
    }

    private fun makePayment(paymentZuid: String): JsonObject {
        val payment = payments[paymentZuid] ?: throw notFound("PAYMENT")
        if (payment["payment_state"].asString != "PMS_PAYMENT_COMPLETE") {
            val folio = reservation(payment["reservation_zuid"].asString).getAsJsonObject("folio")
            folio.addProperty("paid_total", folio["paid_total"].asLong + payment["total"].asLong)
            payment.addProperty("payment_state", "PMS_PAYMENT_COMPLETE")
            payment.addProperty("updated_at", now())
        }
        return obj("payment" to payment, "operation_status" to "COMPLETED")
    }

    // Helpers

    private fun str(o: JsonObject, key: String): String? = o[key]?.takeIf { !it.isJsonNull }?.asString

    /** Reads the e-mail from the ID token's claims (the token's middle part); unknown e-mails get a new user id. */
    private fun userId(body: JsonObject): JsonObject {
        val parts = str(body, "token")?.split('.')
        if (parts == null || parts.size != 3) throw Reply(401, error("INVALID_TOKEN", "Not an ID token"))
        val claims = JsonParser.parseString(java.util.Base64.getUrlDecoder().decode(parts[1]).decodeToString()).asJsonObject
        val email = claims["email"]?.asString ?: throw Reply(401, error("INVALID_TOKEN", "No e-mail in the token"))
        val id = appUsers.getOrPut(email) { UUID.randomUUID().toString() }
        return obj("id" to id, "providers" to array(listOf(JsonPrimitive(str(body, "provider")))))
    }

    private fun ok(json: JsonElement?) = Reply(200, json?.toString() ?: "")

    private fun notFound(what: String) = Reply(404, error("ZE_BACKEND_${what}_SERVICE__${what}_NOT_FOUND", "${what.lowercase().replaceFirstChar { it.uppercase() }} not found."))

    private fun error(code: String, text: String) = obj("result" to true, "error_code" to code, "error_text" to text).toString()

    private fun query(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { it.split('=', limit = 2) }.groupBy({ decode(it[0]) }, { decode(it.getOrElse(1) { "" }) })

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun zuid() = UUID.randomUUID().toString().replace("-", "")

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in fields) when (v) {
            null -> add(k, JsonNull.INSTANCE)
            is JsonElement -> add(k, v)
            is String -> addProperty(k, v)
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            else -> addProperty(k, v.toString())
        }
    }

    private companion object {
        /** The SDK's key types, sent as their index. */
        val UNLOCK_STATUSES = listOf("created", "success", "rejected", "error", "expired", "pending", "unknown")
        val KEY_TYPES = listOf("KEY_DORTANEX", "KEY_KABA", "KEY_VINGCARD", "KEY_SALTO", "KEY_ONITY", "KEY_DORTANEX_V2")
    }
}
