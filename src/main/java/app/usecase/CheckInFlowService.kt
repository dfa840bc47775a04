package app.usecase

import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation

/**
 * The stored reservation that the reservation details show, and whether the guest is checked in.
 */
interface CheckInFlowService {
    fun observeGuestReservation(reservationZuid: String): LiveData<GuestReservation?>
    suspend fun isCheckedIn(reservationZuid: String): Boolean
}
