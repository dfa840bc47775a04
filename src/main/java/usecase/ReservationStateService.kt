package usecase

import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

/**
 * The check-out: the reservation, its door and the check-out itself.
 */
interface ReservationStateService {
    suspend fun getReservation(id: String): Result<Reservation>
    suspend fun getDoor(reservation: Reservation): Door?
    suspend fun checkOut(reservationZuid: String): Result<Boolean>
}
