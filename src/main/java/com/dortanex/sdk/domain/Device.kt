/*
 * Fetches, caches, registers and updates the current account's device record over a REST API, with
 * the account id, device id and device reference kept in the helper storage. getDevice builds the
 * devices URL from the stored ids and passes it to getDeviceFromSource, which reads from the
 * network, the cache or one with a fallback to the other, according to the action's cache policy.
 * Every non-null network read goes through storeDevice, which saves the record under its URL and
 * overwrites the stored device id, so cached reads and the id-based calls rely on an earlier read
 * or store. The register and update calls run inside Request.enqueue and send to URLs built from
 * the same stored ids.
 */
package com.dortanex.sdk.domain

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dortanex.sdk.Request
import com.dortanex.sdk.Source
import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.internal.Action
import com.dortanex.sdk.internal.HelperLocator
import com.dortanex.sdk.internal.NetworkHelper
import com.dortanex.sdk.internal.Transaction
import com.dortanex.sdk.internal.Utils
import com.dortanex.zdk.CachePolicy
import java.util.Date

object Device {
    @JvmStatic
    fun getDevice(): Source<Data> = Source.prepare(object : Action<Data>() {
        // The ids are read when the action runs, not when getDevice is called, so a later
        // storeDevice changes which URL a prepared action uses.
        override fun invoke(): Data {
            val storage = HelperLocator.storage()
            val accountId = storage.get<String>(STORAGE_KEY_ACCOUNT_ID, String::class.java)
            val deviceId = storage.get<String>(STORAGE_KEY_DEVICE_ID, String::class.java)

            // The cache policy comes from the action itself
            return getDeviceFromSource(
                String.format(
                    URL_DEVICES_FOR_ACCOUNT,
                    accountId,
                    deviceId
                ),
                getSourceType()
            )
        }
    })

    @JvmStatic
    private fun getDeviceFromLocalStorage(url: String): Data? {
        return HelperLocator.storage().get(url, Data::class.java)
    }

    @JvmStatic
    @Throws(DortanexException::class)
    private fun getDeviceFromNetwork(url: String): Data? {
        val deviceData = NetworkHelper.getInstance().withTransaction(Transaction.Type.READ_DEVICE).get(url, Data::class.java)
        // Caching here means a later CACHED_ONLY or CACHED_ELSE_NETWORKED read of the same URL
        // returns this record without a network call.
        deviceData?.let { storeDevice(it, url) }
        return deviceData
    }

    @JvmStatic
    @Throws(DortanexException::class)
    private fun getDeviceFromSource(url: String, sourceType: CachePolicy): Data {
        val deviceData: Data? = when (sourceType) {
            CachePolicy.NETWORK_ONLY -> getDeviceFromNetwork(url)
            CachePolicy.CACHED_ONLY -> getDeviceFromLocalStorage(url)
            CachePolicy.NETWORK_ELSE_CACHED -> try {
                // A null network result becomes an exception so it falls into the same cache
                // fallback as a network error.
                getDeviceFromNetwork(url) ?: throw DortanexException(NullPointerException())
            } catch (e: DortanexException) {
                // Any DortanexException from the network step ends up here, and the cached copy is
                // returned, which may also be null.
                getDeviceFromLocalStorage(url)
            }
            // The cache comes first, and the network is called and its result stored only when no
            // cached copy is found.
            CachePolicy.CACHED_ELSE_NETWORKED -> getDeviceFromLocalStorage(url) ?: getDeviceFromNetwork(url)
        }
        // Any branch can give null, and that becomes an exception naming the policy and URL, e.g.
        // "No content: (CACHED_ONLY) /v3/accounts/a1/devices/d7".
        return deviceData ?: throw NullPointerException("No content: ($sourceType) $url")
    }

    @JvmStatic
    fun getDeviceId(): String? {
        return HelperLocator.storage().get<String>(STORAGE_KEY_DEVICE_ID, String::class.java)
    }

    @JvmStatic
    fun registerDevice(): Request<Array<Key.Store>> = Request.enqueue {
        // Registration uses the stored device id only, with no account id in the path and no
        // request body.
        val device = HelperLocator.storage().get<String>(STORAGE_KEY_DEVICE_ID, String::class.java)
        val url = String.format(URL_REGISTER_DEVICE, device)

        val response = NetworkHelper.getInstance().withTransaction(Transaction.Type.UPDATE_DEVICE).put(url, null, RegisterDeviceResponseBody::class.java)
        response.key_stores
    }

    @JvmStatic
    fun storeDevice(device: Data) {
        // Rebuilds the URL that getDevice uses from the record's own account and device ids, so a
        // later cached read finds it when those match the stored ids.
        storeDevice(device, String.format(URL_DEVICES_FOR_ACCOUNT, device.accountId, device.zuid))
    }

    @JvmStatic
    fun updateDevice(swVersion: String, pushReference: String): Request<Void?> = Request.enqueue {
        // Sends the software version and push reference to the singular "device" path and stores
        // nothing locally on success.
        val storage = HelperLocator.storage()
        val accountId = storage.get(STORAGE_KEY_ACCOUNT_ID, String::class.java)
        val deviceId = storage.get(STORAGE_KEY_DEVICE_ID, String::class.java)
        val req = JsonObject()
        req.addProperty("sw_version", swVersion)
        req.addProperty("push_reference", pushReference)
        NetworkHelper.getInstance().withTransaction(Transaction.Type.UPDATE_DEVICE)
                .post(String.format(URL_DEVICE_FOR_ACCOUNT, accountId, deviceId), req, Void::class.java)
        return@enqueue null
    }

    @JvmStatic
    fun updateDeviceReference(oldDeviceReference: String, newDeviceReference: String): Request<Void?> = Request.enqueue {
        val storage = HelperLocator.storage()
        val accountId = storage.get(STORAGE_KEY_ACCOUNT_ID, String::class.java)
        val req = JsonObject()
        req.addProperty("old_device_reference", oldDeviceReference)
        req.addProperty("new_device_reference", newDeviceReference)
        NetworkHelper.getInstance().withTransaction(Transaction.Type.UPDATE_DEVICE)
                .post(String.format(URL_DEVICE_REF_FOR_ACCOUNT, accountId), req, Void::class.java)
        // The new reference is saved only after the post call returns, so if the post throws, the
        // old stored reference stays.
        storage.save(STORAGE_KEY_DEVICE_REF, newDeviceReference)
        return@enqueue null
    }

    @JvmStatic
    private fun storeDevice(data: Data, url: String) {
        val storage = HelperLocator.storage()
        // The record is saved first, then the stored device id is set to the record's zuid, which
        // is the id the next getDevice puts into its URL.
        storage.save(url, data)
        storage.save(STORAGE_KEY_DEVICE_ID, data.zuid)
    }

    /**
     * With a private constructor the record can't be built outside the class, so instances come
     * from deserialization, and every field not in the JSON stays null.
     */
    class Data private constructor() {
        @SerializedName("locale")
        val locale: DortanexLocale? = null
        @SerializedName("brand_filter")
        val brand_filter: String? = null
        @SerializedName("application_version")
        val application_version: String? = null
        @SerializedName("device_reference")
        val device_reference: String? = null
        @SerializedName("push_reference")
        val push_reference: String? = null
        @SerializedName("platform")
        val platform: String? = null
        @SerializedName("third_party_keystores")
        val third_party_keystores: Array<Key.Store>? = null
        @SerializedName("created_at")
        val created_at: String? = null
        @SerializedName("logged_in_at")
        val logged_in_at: String? = null
        @SerializedName("device_zuid")
        val zuid: String? = null
        /**
         * The public storeDevice reads this alias of account_zuid to build the cache URL.
         */
        val accountId: String?
            get() = account_zuid
        @SerializedName("account_zuid")
        val account_zuid: String? = null
        @SerializedName("blocked")
        val blocked: Boolean? = null

        /**
         * Parsed again from the raw string on each access, not cached.
         */
        val createdAt: Date?
            get() {
                return Utils.parseDate(created_at)
            }

        val loggedInAt: Date?
            get() {
                return Utils.parseDate(logged_in_at)
            }

        /**
         * A missing keystore array and an empty one both give false.
         */
        fun hasKeyStores(): Boolean {
            return thirdPartyKeyStores.isNotEmpty()
        }

        fun thirdPartyKeyStores(): Array<Key.Store> {
            return thirdPartyKeyStores
        }

        val thirdPartyKeyStores: Array<Key.Store>
            get() = third_party_keystores ?: emptyArray()

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("account_zuid: ").append(accountId).append("\n")
            sb.append("application_version: ").append(application_version).append("\n")
            sb.append("blocked: ").append(blocked).append("\n")
            sb.append("created_at: ").append(createdAt).append("\n")
            sb.append("device_zuid: ").append(zuid).append("\n")
            sb.append("locale: ").append(locale).append("\n")
            sb.append("device_reference: ").append(device_reference).append("\n")
            sb.append("logged_in_at: ").append(loggedInAt).append("\n")
            sb.append("platform: ").append(platform).append("\n")
            sb.append("push_reference: ").append(push_reference).append("\n")
            val array: Array<Key.Store> = thirdPartyKeyStores
            // Two stores print as "third_party_keystores: [s1\n\ts2]\n", and none prints
            // "third_party_keystores: []\n".
            sb.append(array.joinToString("\n\t", "third_party_keystores: [", "]\n"))
            return sb.toString()
        }
    }

    data class RegisterDeviceResponseBody(
        @SerializedName("key_stores")
        val key_stores: Array<Key.Store> = emptyArray()
    ) {
        // Key stores are compared by content, not by array identity
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RegisterDeviceResponseBody
            if (!key_stores.contentEquals(other.key_stores)) return false
            return true
        }

        /**
         * The hash comes from the array contents, matching the content-based equals, so equal
         * bodies hash alike.
         */
        override fun hashCode(): Int {
            return key_stores.contentHashCode()
        }
    }
}
