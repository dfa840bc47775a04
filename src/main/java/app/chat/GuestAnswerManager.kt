/*
 * Keeps a guest's registration answers in step between the reservation fetched with the stored
 * active reservation key and the local answer store. Both update paths fetch the reservation,
 * write answers onto its guest objects inside mapCatching, then suspend until a listener resumes
 * the coroutine, so a thrown error or a failed callback ends up as a failed Result. Loading and
 * clearing touch only the local store.
 */
package app.chat

import app.booking.BookingRepository
import app.datalayer.AnswerStore
import app.datalayer.ReservationFetcher
import app.payment.PaymentRepository
import app.repository.SettingsStore
import app.repository.SettingsUpdater
import com.dortanex.mobile.apps.repository.database.entity.Answer
import com.dortanex.zdk.Guest
import kotlinx.coroutines.suspendCancellableCoroutine
import app.prefs.PreferencesStore

class GuestAnswerManager(
    val dataLayer: ReservationFetcher,
    val registrationDataLayer: AnswerStore,
    val sharedPrefsManager: PreferencesStore
) : BookingRepository, SettingsUpdater, PaymentRepository, SettingsStore {
    override suspend fun updateGuestAnswers(
        guestAnswers: LinkedHashMap<String, String>,
        additionalAnswers: Map<String, Map<String, String>>
    ): Result<Unit> {
        val guid = sharedPrefsManager.activeReservationKey ?: ""
        return dataLayer.fetchReservationByCode(guid).mapCatching { reservation ->
            var guest = reservation.guest!!

            guest.setProperties(guestAnswers)
            val additionalGuests: List<Guest> = reservation.additionalGuests
            // Each additional guest is matched to its answers by full name; if one is missing,
            // error throws and mapCatching returns a failure before the update call is made.
            additionalGuests.forEach { guest ->
                val answers =
                    additionalAnswers[guest.fullName] ?: error("Missing answers for guest")
                guest.setProperties(answers)
            }

            // The main guest goes first: the SDK takes the list's first guest as the main guest and the rest, in
            // order, as the additional guests
            val allGuests = arrayListOf(guest) + additionalGuests
            // GuestUpdateListener resumes this coroutine and also stores the sync flag in
            // preferences, true on success and false on failure.
            suspendCancellableCoroutine { continuation ->
                reservation.updateAllGuests(allGuests, GuestUpdateListener(this, continuation))
            }
        }
    }

    override suspend fun updateSettings(settings: Map<String, String>?): Result<Unit> {
        val guid = sharedPrefsManager.activeReservationKey ?: ""
        // A null settings map falls back to the answers stored locally for the active reservation
        // key.
        val answers = settings ?: registrationDataLayer.loadAnswerMap(guid)
        return dataLayer.fetchReservationByCode(
            guid
        ).mapCatching { reservation ->
            val guest = reservation.guest!!
            guest.setProperties(answers)
            suspendCancellableCoroutine { continuation ->
                reservation.updateGuest(guest, GuestUpdateCallback(this, continuation))
            }
        }
    }

    override suspend fun clearSettings() {
        return registrationDataLayer.clearAnswers()
    }

    override suspend fun loadSettings(): Map<String, String> {
        val guid = sharedPrefsManager.activeReservationKey ?: ""
        // Answers without a value are left out
        val result = LinkedHashMap<String, String>()
        for ((key, value) in registrationDataLayer.loadAnswerMap(guid)) {
            if (value != null) {
                result[key] = value
            }
        }
        return result
    }

    override suspend fun saveSettings(properties: Map<String, String>) {
        // The returned Result is not checked, so the answers are saved locally whether or not the
        // reservation update succeeded.
        updateSettings(properties)
        val answers = properties.entries.map { Answer(it.key, it.value) }
        registrationDataLayer.saveAnswers(answers.toTypedArray())
    }
}
