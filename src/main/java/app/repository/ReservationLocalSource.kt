package app.repository

import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

/**
 * Contract for a local source of reservations.
 */
interface ReservationLocalSource {

    /**
     * Fetches a reservation.
     *
     * @param id the reservation id.
     * @return [Result] expected type.
     */
    suspend fun getReservation(id: String): Result<Reservation>

    /**
     * Opens the door using a reservation.
     *
     * @param reservation the reservation for which to open the door.
     * @return the resulted [Door].
     */
    suspend fun openDoor(reservation: Reservation): Door?

    /**
     * Saves a guest reservation.
     *
     * @param id the reservation id.
     * @param state the reservation state.
     */
    suspend fun saveGuestReservation(id: String, state: GuestReservation.ReservationState)

    /**
     * Sets the stored state of a reservation.
     */
    suspend fun updateReservationState(id: String, state: GuestReservation.ReservationState)

    /**
     * Fetches the reservation again from the backend.
     */
    suspend fun fetchReservation(reservationNumber: String): Result<Reservation>

    /**
     * The reservation's door, or null when it has none.
     */
    suspend fun getDoor(reservation: Reservation): Door?

    /**
     * Informs whenever there is reservation for an id.
     *
     * @param id the reservation id.
     * @return true if there is a reservation. Otherwise false.
     */
    suspend fun hasReservation(id: String): Boolean

    /**
     * Updates a reservation.
     *
     * @param guest the guest reservation to update.
     * @param changes the changes to apply.
     */
    suspend fun updateGuestReservation(guest: GuestReservation, changes: ArrayList<*>): Any

    /**
     * Fetches a [GuestReservation].
     *
     * @param id the reservation id.
     */
    suspend fun getGuestReservation(id: String): GuestReservation?

    /**
     * Observer for updates on a reservation.
     *
     * @param id the reservation id.
     */
    fun observeReservation(id: String): LiveData<ReservationWithKey?>

    /**
     * Informs if it exists an active key for the reservation.
     *
     * @param id the reservation id.
     * @return true if exists an active key.
     */
    suspend fun hasActiveKey(id: String): Boolean
}
