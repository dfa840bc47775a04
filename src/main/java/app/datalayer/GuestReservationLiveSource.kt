/*
 * Exposes one reservation, looked up by id, as LiveData whose value may be null.
 */
package app.datalayer

import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation

/**
 * Observes a [GuestReservation] as LiveData.
 */
interface GuestReservationLiveSource {
    fun observeGuestReservationById(reservationId: String): LiveData<GuestReservation?>
}
