/*
 * Tracks each reservation's key state in the repository and whether the active reservation is
 * checked in. At construction, a coroutine reads the reservation code saved in preferences and
 * sets hasValidKey. refreshKeys and stopSync both mark the key FETCHING_KEYS through
 * ensureKeyFetched, reload the reservation, and store KEY_ACTIVE, KEY_INVALID or FETCHING_FAILED
 * through updateKeyState. A mutex-guarded busy flag makes a call that overlaps a running one
 * return without doing any work. isSyncing reports hasValidKey.
 */
package app.chat

import androidx.lifecycle.LiveData

import app.checkin.util.isCheckedIn
import app.datalayer.ReservationKeyRepository
import app.prefs.PreferencesStore
import app.reservation.ReservationCleaner
import app.repository.KeyRepository
import app.repository.SyncController
import app.usecase.reservation.KeyUseCase

import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.zdk.Key

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.CoroutineContext

class ReservationKeyManager(
    private val sharedPrefs: PreferencesStore,
    private val dataLayer: ReservationKeyRepository
) : SyncController,
    CheckinKeyUseCase,
    ReservationCleaner,
    KeyUseCase,
    KeyRepository,
    CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    // Guards against running more than one key refresh at a time.
    private var busy: Boolean = false
    /**
     * Set by init, refreshKeys and stopSync; isSyncing returns it.
     */
    private var hasValidKey: Boolean = false
    /**
     * Held only while busy is checked and set, not for the whole refresh.
     */
    private val mutex = Mutex()

    init {
        launch {
            // A missing preference becomes blank, which leaves hasValidKey false without any
            // lookup.
            val code = sharedPrefs.activeReservationKey ?: ""

            if (code.isBlank()) {
                hasValidKey = false
                return@launch
            }

            val activeReservation = dataLayer.fetchReservationByCode(code).getOrNull()
            // A failed lookup becomes null through getOrNull, so hasValidKey is true only for a
            // found reservation that is checked in.
            hasValidKey = activeReservation != null && activeReservation.isCheckedIn()
        }
    }

    override suspend fun getKeyForReservation(zuid: String): Key? {
        return dataLayer.fetchKey(zuid)
    }

    override suspend fun refreshKeys(zuid: String) {
        // Read before taking the lock so the catch block can put this state back if the refresh
        // throws.
        var fetchStateKey = dataLayer.getReservationKey(zuid)?.keyState
        mutex.withLock {
            // withLock is inline, so this return leaves refreshKeys itself and releases the lock;
            // the overlapping call does nothing.
            if (busy) return
            busy = true
        }
        try {
            ensureKeyFetched(zuid, fetchStateKey)
            val keyCount = dataLayer.countReservationKeys()
            // The count value itself is not read; only success or failure picks the branch, and
            // failure stores FETCHING_FAILED.
            keyCount.onSuccess {
                val currentReservation = dataLayer.fetchReservationByNumber(zuid).getOrNull()

                hasValidKey = currentReservation != null && currentReservation.isCheckedIn()
                // Found with a key gives (true, 1) and KEY_ACTIVE; found without a key gives
                // (true, 0) and KEY_INVALID; not found gives (false, 0) and FETCHING_FAILED.
                updateKeyState(zuid, currentReservation != null, if (currentReservation?.key == null) 0 else 1)
            }.onFailure {
                updateKeyState(zuid, false, 0)
            }
        } catch (e: Exception) {
            // Puts back the state read before the refresh, or FETCHING_FAILED if there was no key
            // row yet.
            dataLayer.saveKeyState(zuid, fetchStateKey ?: ReservationKey.KeyState.FETCHING_FAILED)
        } finally {
            // NonCancellable lets busy be cleared even if the caller was cancelled; otherwise
            // every later call would return at the busy check.
            withContext(NonCancellable) {
                mutex.withLock {
                    busy = false
                }
            }
        }
    }

    /**
     * Follows the same steps as refreshKeys, minus the key-count step.
     */
    override suspend fun stopSync(zuid: String) {
        var fetchStateKey = dataLayer.getReservationKey(zuid)?.keyState
        mutex.withLock {
            if (busy) return
            busy = true
        }
        try {
            ensureKeyFetched(zuid, fetchStateKey)
            val newReservation = dataLayer.fetchReservationByNumber(zuid).getOrNull()
            hasValidKey = newReservation != null && newReservation.isCheckedIn()
            updateKeyState(zuid, newReservation != null, if (newReservation?.key == null) 0 else 1)
        } catch (e: Exception) {
            dataLayer.saveKeyState(zuid, fetchStateKey ?: ReservationKey.KeyState.FETCHING_FAILED)
        } finally {
            withContext(NonCancellable) {
                mutex.withLock {
                    busy = false
                }
            }
        }
    }

    override fun isSyncing(): Boolean {
        return hasValidKey
    }

    // keyCount > 0 means the reservation carries a key.
    private suspend fun updateKeyState(zuid: String, nullKey: Boolean, keyCount: Int) {
        val lastKeyState = dataLayer.getReservationKey(zuid)?.keyState
        // keyCount is checked first, so a present key wins over the nullKey flag.
        val newKeyState = when {
            keyCount > 0 -> ReservationKey.KeyState.KEY_ACTIVE
            nullKey -> ReservationKey.KeyState.KEY_INVALID
            else -> ReservationKey.KeyState.FETCHING_FAILED
        }
        // Skips the write when the state is unchanged.
        if (lastKeyState == newKeyState) return

        dataLayer.saveKeyState(zuid, newKeyState)
    }

    private suspend fun ensureKeyFetched(zuid: String, fetchStateKey: ReservationKey.KeyState?) {
        // A fetch already underway or an active key is left as it is.
        if (fetchStateKey == ReservationKey.KeyState.FETCHING_KEYS ||
            fetchStateKey == ReservationKey.KeyState.KEY_ACTIVE
        ) {
            return
        }

        // With no key row yet, a new one is inserted; otherwise only its state is updated.
        if (fetchStateKey == null) {
            dataLayer.storeReservationKey(
                ReservationKey(
                    reservationZuid = zuid,
                    keyState = ReservationKey.KeyState.FETCHING_KEYS
                )
            )
        } else {
            dataLayer.saveKeyState(zuid, ReservationKey.KeyState.FETCHING_KEYS)
        }
    }

    override fun observeReservation(reservationZuid: String): LiveData<ReservationWithKey?> {
        return dataLayer.observeReservationWithKey(reservationZuid)
    }
}
