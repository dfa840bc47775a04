package app.checkin2

import app.chat.HotelRepository
import app.chat.ReservationKeyManager
import app.chat.ReservationRepository2
import app.mapper.ReservationMapper
import backend.Backend
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation.ReservationState
import com.dortanex.sdk.domain.Dortanex
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.DortanexManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A checked-in stay with a room key, reached through the app's own data path as its screens reach it: the backend
 * stand-in holds the site, the reservation and its key; the guest finds the reservation, checks in (stored as the
 * check-in stores it) and the key is synced (ReservationKeyManager.refreshKeys).
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
object KeyStay {
    /** Runs a call of the data path on an IO thread while the main looper's clock moves on (the SDK polls there). */
    fun <T> pumped(block: suspend () -> T): T {
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        repeat(300) { if (!call.isCompleted) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        assertTrue("the data path answered", call.isCompleted)
        return call.getCompleted()
    }

    fun seed(backend: Backend, lockType: String, vararg config: Pair<String, String>) {
        backend.addSite("site-1", "Harbour Hotel", lockType)
        backend.addReservation("res-1", "site-1", "B-17", "Ann", "Doe", "2026-01-01T15:00:00Z", "2099-12-27T11:00:00Z", "INHOUSE")
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start(), *config))
        Firebase.remoteConfig.fetchAndActivate()
    }

    fun find(lastName: String) = pumped {
        GlobalContext.get().get<ReservationRepository2>()
            .findReservations(DortanexManager.FindParameters().setConfirmatonReference("B-17").setLastName(lastName))
    }

    /** Finds, checks in and syncs the key; returns the reservation's zuid. */
    fun checkIn(backend: Backend, lockType: String): String {
        // the hotel's sites, as My Stay's hotel view model loads them
        pumped { GlobalContext.get().get<HotelRepository>().fetchSites(CachePolicy.CACHED_ELSE_NETWORKED) }
        val reservation = find("Doe").getOrThrow().single()
        backend.claimFor(reservation.zuid, Dortanex.getStorage().get("account_id", String::class.java)!!)
        // a salto key's content is the digital key the lock checks
        backend.addKey("key-1", reservation.zuid, lockType, "101").getAsJsonObject("key_details")
            .addProperty("third_party_content", "0001AA0102BBCC021000112233445566778899AABBCCDDEEFF")
        pumped {
            // registered (the registration stores the stay), then checked in as the check-in stores it
            GlobalContext.get().get<ReservationRepository2>().finishRegistration(reservation, null, true)
            GlobalContext.get().get<ReservationRepository2>().saveGuestReservation(
                ReservationMapper.toGuestReservation(reservation, ReservationState.CHECKED_IN, null),
                ReservationMapper.toHotelAmenities(reservation), true, reservation.site!!.zuid)
            GlobalContext.get().get<ReservationKeyManager>().refreshKeys(reservation.zuid)
        }
        return reservation.zuid
    }
}
