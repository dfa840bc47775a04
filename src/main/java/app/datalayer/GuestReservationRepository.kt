package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

/** Reads, saves and deletes guest reservations. */
interface GuestReservationRepository {
    /**
     * The result is nullable, so callers must handle absence. This interface mixes plain calls, a
     * LiveData observer and suspend fetches, so each member is called differently.
     */
    suspend fun getGuestReservation(transactionCode: String): GuestReservation?
    fun observeReservationWithKeyLive(transactionCode: String): LiveData<ReservationWithKey?>
    /**
     * Saves the [reservation] together with its [keys]; [continuation] is the caller's
     * coroutine continuation.
     */
    suspend fun saveGuestReservation(reservation: GuestReservation, keys: ArrayList<HotelAmenity>)
    suspend fun fetchDoor(id: String): Door?
    suspend fun updateGuestReservation(reservation: GuestReservation)

    suspend fun fetchReservationByNumber(number: String): Result<Reservation>
}
