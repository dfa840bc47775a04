package app.repository

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

/**
 * Contract for repository that handle operations regarding reservations.
 */
interface ReservationRepository {

    /**
     * Refreshes a reservation.
     *
     * @param id the reservation id.
     * @return a [Result] of [Reservation].
     */
    suspend fun refreshReservation(id: String): Result<Reservation>

    /**
     * Fetches a reservation.
     *
     * @param id the reservation id.
     * @return a [Result] of [Reservation].
     */
    suspend fun getReservation(id: String): Result<Reservation>

    /**
     * Opens the door using an active reservation.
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
     * Fetches reservation by id.
     *
     * @param id the reservation id.
     * @return a [Result] of [Reservation].
     */
    suspend fun fetchReservationById(id: String): Result<Reservation>

    /**
     * Cancels a reservation.
     *
     * @param reservation the reservation to cancel.
     * @return any error occurred.
     */
    suspend fun cancelReservation(reservation: Reservation): Result<DortanexError?>

    /**
     * Updates a reservation.
     *
     * @param guest the guest reservation to update.
     * @param changes the changes to apply.
     */
    suspend fun updateGuestReservation(guest: GuestReservation, changes: ArrayList<*>)

    /**
     * Informs if the reservation has a pending check in.
     *
     * @param id the id reservation.
     * @return [Result] true if has check in pending.
     */
    suspend fun hasPendingCheckIn(id: String): Result<Boolean>

    /**
     * Fetches a [GuestReservation].
     *
     * @param id the reservation id.
     */
    suspend fun getGuestReservation(id: String): GuestReservation?
}
