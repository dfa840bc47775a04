package app.reservation

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

/**
 * Provide an interface to the Repository that contains methods for managing [Reservation]s.
 */
interface ReservationRepository {
    suspend fun getReservation(reservationId: String): Result<Reservation>
    /**
     * The reservation's door, or null when it has none.
     */
    suspend fun openDoor(reservation: Reservation): Door?
    /**
     * The Result's success value is itself an error type, so callers check both layers.
     */
    suspend fun cancelReservation(reservation: Reservation): Result<DortanexError?>
    suspend fun saveGuestReservation(
        guestReservation: GuestReservation,
        hotelAmenities: ArrayList<HotelAmenity>,
        withUpdate: Boolean,
        siteZuid: String
    )

    suspend fun checkGuestAccess(
        siteZuid: String,
        guestZuid: String,
    ): Result<Boolean>
}
