package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity

/** Updates a guest reservation together with its amenities. */
interface GuestReservationUpdater {
    suspend fun updateGuestReservation(
        reservation: GuestReservation,
        keyUuids: ArrayList<HotelAmenity>,
    )
}
