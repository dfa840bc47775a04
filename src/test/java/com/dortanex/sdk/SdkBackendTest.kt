/*
 * Runs the SDK's static entry points against a local Backend seeded with one site and one
 * reservation. setUp stores the account and device references, sets up NetworkHelper with the
 * backend's root and a Credentials view of the same storage, sets up HelperLocator, and signs in
 * silently. Every test relies on the account_id that sign-in stores. Tests that need the guest's
 * reservation or keys first claim the reservation for that account. Each SDK call gives a task
 * that the test blocks on with waitForResult and a timeout in milliseconds.
 */
package com.dortanex.sdk

import backend.Backend
import com.dortanex.sdk.domain.Account
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.domain.Reservation
import com.dortanex.sdk.domain.Site
import com.dortanex.sdk.internal.HelperLocator
import com.dortanex.sdk.internal.KeyStorageHelper
import com.dortanex.sdk.internal.NetworkHelper
import com.dortanex.sdk.internal.StorageHelper
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.Utils
import com.dortanex.mobile.apps.error.model.FindReservationError
import com.dortanex.zdk.DortanexManager
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The SDK against the backend stand-in: setup signs the device in and registers it, the site's form configuration
// is read and an unknown site is the SDK's error, an unlock log reaches the backend, an expired session signs in
// again. Dortanex.setup waits with Reservation for KeyManager (build-excluded.txt), so the setup here joins the
// helpers as Dortanex.setup does.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkBackendTest {
    private val backend = Backend()
    /**
     * Set in setUp before Credentials or any test reads it.
     */
    private lateinit var storage: StorageHelper

    @Before
    fun setUp() {
        // KEY_KABA is the key type the registered device's key stores must report.
        backend.addSite("site-1", "Harbour Hotel", "KEY_KABA")
        // Reference B-17 and last name Doe are what find matches on.
        backend.addReservation("res-1", "site-1", "B-17", "Ann", "Doe", "2026-12-24T15:00:00Z", "2026-12-27T11:00:00Z")
        val root = backend.start()
        val context = RuntimeEnvironment.getApplication()
        storage = StorageHelper(context)
        // These references are saved before setup, so silent login and Credentials can read them.
        storage.saveAccountReference("guest-1")
        storage.save("brand_name", "brand")
        storage.save("device_reference", "device-ref-1")
        // Credentials reads storage on each access, so values saved by the sign-in reach later
        // requests.
        NetworkHelper.setup(root, "brand", Credentials())
        HelperLocator.setup(storage, KeyStorageHelper(context, storage))
        // Blocks up to 10 s, and the login must report true before any test runs.
        assertEquals(true, Account.silentLogin("1.0", "1").waitForResult(10000))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun setupRegistersTheDevice() {
        // claimFor ties res-1 to the signed-in account before the device registers.
        backend.claimFor("res-1", storage.get("account_id", String::class.java)!!)

        val keyStores = Device.registerDevice().waitForResult(5000)

        // The backend must know exactly one device, this one.
        assertEquals(setOf(Device.getDeviceId()), backend.registeredDevices)
        assertEquals(listOf(Key.Type.KEY_KABA), keyStores.map { it.keyType })
    }

    @Test
    fun reservationIsFoundByReferenceAndLastName() {
        val found = find("Doe")

        assertEquals(true, found.info().isSuccess)
        assertEquals(listOf("res-1"), found.reservations().map { it.id() })
    }

    @Test
    fun wrongLastNameIsNotFound() {
        val found = find("Smith")

        // Done but not successful: the find finished, matched nothing and reports
        // reservationNotFound's code.
        assertEquals(true, found.info().isDone)
        assertEquals(false, found.info().isSuccess)
        assertEquals(FindReservationError.reservationNotFound.code, found.info().code)
    }

    @Test
    fun siteConfigurationIsReadAndAnUnknownSiteIsTheSdkError() {
        backend.setSiteConfig("site-1", "en", "find", """{"fields":[{"name":"last_name","required":true}]}""")

        val config = Site.fetchReservationFindConfiguration("site-1", "en").fromNetwork().waitForResult(5000)
        // The configuration comes back as JSON text, parsed here to read the first field's name.
        assertEquals("last_name", JsonParser.parseString(config).asJsonObject["fields"].asJsonArray[0].asJsonObject["name"].asString)
        try {
            // site-2 was never added, so the read gets the backend's 404.
            Site.getSite("site-2").fromNetwork().waitForResult(5000)
            fail("unknown site found")
        } catch (e: DortanexException) {
            // The HTTP status sits two causes deep inside the thrown DortanexException.
            assertEquals("404", Utils.getErrorTypeFromThrowable(e.cause?.cause).code)
        }
    }

    @Test
    fun unlockLogReachesTheBackend() {
        backend.addKey("key-1", "res-1", "KEY_KABA", "101")
        backend.claimFor("res-1", storage.get("account_id", String::class.java)!!)

        Key.logUnlockAttempt(listOf(UnlockEventData("key-1")), "key-1").waitForResult(5000)

        // One event sent gives one entry logged under the key's id.
        assertEquals(1, backend.unlockLog["key-1"]?.size)
    }

    @Test
    fun keySyncStoresTheKeysOfTheGuest() {
        backend.addKey("key-1", "res-1", "KEY_KABA", "101")
        // Called without waiting, and its result is read right after; before the claim the key is
        // not the account's, so nothing is stored.
        Key.fetchSyncData()
        assertEquals(emptyList<String>(), HelperLocator.keyStorage().getAllKeys().map { it.id })

        backend.claimFor("res-1", storage.get("account_id", String::class.java)!!)
        Key.fetchSyncData()

        // After the claim the same sync stores the guest's key.
        assertEquals(listOf("key-1"), HelperLocator.keyStorage().getAllKeys().map { it.id })
    }

    @Test
    fun expiredSessionSignsInAgainAndRetries() {
        // Invalidates the signed-in session, so the next request must sign in again before it is
        // retried.
        backend.expireSessions()

        // One site returned shows the retried request succeeded.
        assertEquals(1, Site.getSites().fromNetwork().waitForResult(5000).size)
    }

    // What the ZDK manager's find does: start the find transaction, then poll it.
    private fun find(lastName: String): Reservation.AsyncReservationsTransactionResponseBody {
        val parameters = DortanexManager.FindParameters().setSiteZuid("site-1").setLastName(lastName).setConfirmatonReference("B-17")
        // Starting the find returns a transaction handle; checkAsynchTransactionResponse then
        // reads its result once.
        val transaction = Reservation.startFindReservationsAsynch(parameters.parameters).waitForResult(5000)
        return Reservation.checkAsynchTransactionResponse(transaction).fromNetwork().waitForResult(5000)
    }

    // The credentials Dortanex.setup hands the network helper: the values the sign-in stored.
    private inner class Credentials : CredentialsManager {
        /**
         * Each property reads storage at call time rather than keeping a copy.
         */
        override val accountId get() = storage.get("account_id", String::class.java)
        override val authToken get() = storage.get("auth_token", String::class.java)
        /**
         * Saving the renewed token here is what lets the retry after an expired session send it.
         */
        override fun updateAuthToken(newAuthToken: String) { storage.save("auth_token", newAuthToken) }
        override val deviceId get() = storage.get("device_id", String::class.java)
        override val encryptedPassword get() = storage.get("user_password", String::class.java)
        override val pushReference get() = storage.get("push_reference", String::class.java)
        override val appVersion get() = storage.get("app_version", String::class.java)
        override val zdkVersion get() = storage.get("zdk_version", String::class.java)
        /**
         * Clearing does nothing here, so stored values survive for later reads in the test.
         */
        override fun clearCredentials() = Unit
        override val currentDeviceReference get() = storage.get("device_reference", String::class.java)
    }
}
