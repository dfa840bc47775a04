package app.datalayer

import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation
import kotlin.coroutines.Continuation

/** Reads, saves and deletes guest reservations. */
interface GuestReservationRepository {
    /**
     * The result is nullable, so callers must handle absence. This interface mixes plain calls, a
     * LiveData observer and suspend fetches, so each member is called differently.
     */
    fun getGuestReservation(transactionCode: String): GuestReservation?
    fun observeReservationWithKeyLive(transactionCode: String): LiveData<ReservationWithKey>
    /**
     * Saves the [reservation] together with its [keys]; [continuation] is the caller's
     * coroutine continuation.
     */
    fun saveGuestReservation(reservation: GuestReservation, keys: ArrayList<*>, continuation: Continuation<*>): Unit?
    suspend fun fetchDoor(id: String): Door?
    fun deleteGuestReservation(reservation: GuestReservation): Unit?

    suspend fun fetchReservationByNumber(number: String): Result<Reservation?>
}
