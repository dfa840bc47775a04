// Stand-in for the onity locks' sync server (an onity key store's registration_url), which can't be had here: Backend
// serves it under /onity/. It issues each onity key store an authorization code and PIN, and keeps the hotel's locks
// (serial number, door, box key) and an environment key pair in memory. Authorize checks the signed client header
// (the key derived from the code and PIN) and gives the key its serial number and secret; Sync gives the credentials
// for the locks of the doors the key store's keys open, signed by the environment. Replies are encrypted as the
// framework reads them. Backend calls it under its own lock.
package backend

import com.brivono.fs.trframework.NextGenCredential
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.ByteString
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class OnitySync(private val doorsOf: (storeId: String) -> List<Door>) {
    /** A door a key store's keys open: the door's and the key's zuids and the key's validity (yyyy-MM-ddTHH:mm:ssZ). */
    class Door(val title: String, val doorZuid: String, val keyZuid: String, val start: String, val end: String)
    class Lock(val serial: Int, val doorTitle: String, val boxKey: ByteArray)
    private class Store(val code: String, val pin: String, val serial: Int, val secret: ByteArray)

    private val random = SecureRandom()
    private val stores = LinkedHashMap<String, Store>()
    private val locks = ArrayList<Lock>()
    private val environment = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    /** The environment's public key as x||y, as locks and the framework hold it. */
    val environmentKey: ByteArray = (environment.public as ECPublicKey).w.let { fixed(it.affineX) + fixed(it.affineY) }
    /** The key stores authorized so far. */
    private val authorized = HashSet<String>()

    /** A lock installed at a door; its box key is the secret it shares with this server. */
    fun addLock(serial: Int, doorTitle: String): Lock = Lock(serial, doorTitle, bytes(16)).also { locks.add(it) }

    /** The key store's registration code and PIN, made once per store. */
    fun register(storeId: String): Pair<String, String> {
        val store = stores.getOrPut(storeId) {
            Store(base32(bytes(10)), (1000 + random.nextInt(9000)).toString(), 100000 + stores.size, bytes(16))
        }
        return store.code to store.pin
    }

    /** The environment's signature (r||s) of the data, as the installer signs a lock's communication key. */
    fun sign(data: ByteArray): ByteArray {
        val der = Signature.getInstance("SHA256withECDSA").apply { initSign(environment.private); update(data) }.sign()
        // DER: 30 len 02 lenR R 02 lenS S
        val rLength = der[3].toInt()
        val r = BigInteger(1, der.copyOfRange(4, 4 + rLength))
        val s = BigInteger(1, der.copyOfRange(6 + rLength, der.size))
        return fixed(r) + fixed(s)
    }

    fun handle(exchange: HttpExchange) {
        val (status, headers, body) = try {
            route(exchange)
        } catch (e: Exception) {
            Triple(400, emptyMap(), """{"ErrorCode":"BadRequest","Message":"$e"}""".toByteArray())
        }
        headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
        exchange.close()
    }

    private fun route(exchange: HttpExchange): Triple<Int, Map<String, String>, ByteArray> {
        exchange.requestBody.readBytes()
        val identity = JsonParser.parseString(exchange.requestHeaders.getFirst("ID") ?: "{}").asJsonObject
        val authorizationId = identity["AuthorizationID"]?.asString
        val (storeId, store) = stores.entries.firstOrNull { (_, s) -> Base64.getEncoder().encodeToString(keys(s).second) == authorizationId }
            ?.toPair() ?: return refusal(401, "AuthorizationInvalidated", "Unknown authorization")
        val key = keys(store).first
        val client = JsonParser.parseString(String(aes(Cipher.DECRYPT_MODE, key, key, Base64.getDecoder().decode(exchange.requestHeaders.getFirst("Auth"))))).asJsonObject
        val challenge = client["ClientChallenge"].asString
        val auth = JsonObject().apply { addProperty("SyncCode", client["SyncCode"].asString); addProperty("ClientChallenge", challenge) }
        val headers = mapOf("Auth" to Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, key, auth.toString().toByteArray())))
        val iv = Base64.getDecoder().decode(challenge)
        return when (exchange.requestURI.path.substringAfterLast('/')) {
            "Authorize" -> {
                authorized.add(storeId)
                val reply = JsonObject().apply {
                    addProperty("SerialNumber", store.serial)
                    addProperty("KPinToken", Base64.getEncoder().encodeToString(store.secret))
                }
                Triple(200, headers, Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, key, iv, reply.toString().toByteArray())))
            }
            "Sync" -> {
                if (storeId !in authorized) return refusal(401, "AuthorizationInvalidated", "Not authorized")
                val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(credentials(storeId, store).toString().toByteArray()) } }
                Triple(200, headers, Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, key, iv, zipped.toByteArray())))
            }
            else -> refusal(404, "NotFound", "No such call")
        }
    }

    /** The key's identity and configuration, one signed authorization per lock of its doors, the environment's key. */
    private fun credentials(storeId: String, store: Store): JsonObject {
        val doors = doorsOf(storeId)
        val credentialSecret = bytes(16)
        val identity = NextGenCredential.KeyIdentityCredential.newBuilder().setSerialNumber(store.serial).build()
        val configuration = NextGenCredential.KeyConfigurationCredential.newBuilder()
            .setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(ByteString.copyFrom(ecb(credentialSecret, store.secret)))
        doors.firstOrNull()?.let { configuration.setExpirationStartTime(dateTime(it.start)).setExpirationEndTime(dateTime(it.end)) }
        val permissions = JsonArray()
        for (door in doors) for (lock in locks.filter { it.doorTitle == door.title }) {
            val authorization = NextGenCredential.KeyAuthorizationCredential.newBuilder()
                .setAuthType(NextGenCredential.AuthorizationType.SingleLock).setDeviceSystemCodeOrSerialNumber(lock.serial)
                .setExpirationStartTime(dateTime(door.start)).setExpirationEndTime(dateTime(door.end))
                .setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(ByteString.copyFrom(ecb(lock.boxKey, credentialSecret)))
                .setCredentialSecretKeyVersionNumber(1).build()
            val signed = NextGenCredential.KeyAuthorizationCredentialWithSignature.newBuilder().setCredential(authorization)
                .setSignature(ByteString.copyFrom(sign(authorization.toByteArray()))).build()
            permissions.add(credential(5, signed.toByteArray()).apply {
                addProperty("DeviceName", door.title)
                add("MetaData", JsonObject().apply { addProperty("doorZuid", door.doorZuid); addProperty("keyZuid", door.keyZuid) })
            })
        }
        return JsonObject().apply {
            add("ProtoCredentials", JsonArray().apply { add(credential(1, identity.toByteArray())); add(credential(2, configuration.build().toByteArray())) })
            add("KeyDevicePermissionCredentials", permissions)
            add("EnvironmentPublicKeys", JsonArray().apply {
                add(JsonObject().apply { addProperty("Version", 1); addProperty("Data", Base64.getEncoder().encodeToString(environmentKey)) })
            })
        }
    }

    private fun credential(type: Int, data: ByteArray) = JsonObject().apply {
        addProperty("CredentialType", type)
        addProperty("CredentialData", Base64.getEncoder().encodeToString(data))
    }

    private fun dateTime(iso: String) = NextGenCredential.DeviceDateTime.newBuilder().setYear(iso.substring(0, 4).toInt())
        .setMonth(iso.substring(5, 7).toInt()).setDay(iso.substring(8, 10).toInt()).setHour(iso.substring(11, 13).toInt())
        .setMinute(iso.substring(14, 16).toInt()).setSecond(iso.substring(17, 19).toInt()).build()

    /** The key store's encryption key and authorization id, derived from its code and PIN as the framework derives them. */
    private fun keys(store: Store): Pair<ByteArray, ByteArray> {
        val hash = sha256(decodeBase32(store.code) + sha256("ElectronicKeyWebApplicationInterface".toByteArray(Charsets.UTF_16LE)) +
            sha256(store.pin.toByteArray(Charsets.UTF_16LE)))
        return hash.copyOf(16) to sha256(hash).copyOf(16)
    }

    private fun refusal(status: Int, code: String, message: String) =
        Triple(status, emptyMap<String, String>(), """{"ErrorCode":"$code","Message":"$message"}""".toByteArray())

    private fun bytes(n: Int) = ByteArray(n).also { random.nextBytes(it) }

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    private fun aes(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv.copyOf(16))) }.doFinal(data)

    private fun ecb(key: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")) }.doFinal(data)

    private fun fixed(n: BigInteger): ByteArray = n.toByteArray().let { if (it.size > 32) it.copyOfRange(it.size - 32, it.size) else ByteArray(32 - it.size) + it }

    private fun base32(data: ByteArray): String {
        val out = StringBuilder()
        var buffer = 0
        var bits = 0
        for (b in data) {
            buffer = (buffer shl 8) or (b.toInt() and 0xFF)
            bits += 8
            while (bits >= 5) { out.append(ALPHABET[(buffer shr (bits - 5)) and 31]); bits -= 5 }
        }
        if (bits > 0) out.append(ALPHABET[(buffer shl (5 - bits)) and 31])
        return out.toString()
    }

    private fun decodeBase32(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (c in text) {
            buffer = (buffer shl 5) or ALPHABET.indexOf(c)
            bits += 5
            if (bits >= 8) { out.write(buffer shr (bits - 8) and 0xFF); bits -= 8 }
        }
        return out.toByteArray()
    }

    private companion object {
        const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
    }
}
