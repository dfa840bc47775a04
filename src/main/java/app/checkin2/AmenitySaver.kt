/*
 * Turns the reservation's room amenities into HotelAmenity records tagged with the stored
 * language, then passes them with the guest reservation to the host's updateGuestReservation.
 */
package app.checkin2

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.zdk.Reservation

class AmenitySaver(
    private val host: CheckInViewModel2,
    private val reservation: Reservation,
    private val guestRef: GuestReservation
) {
    suspend fun save() {
        val language = host.sharedPrefsManager.getLanguage() ?: ""
        // Throws if roomInfo is null; each amenity's title below must also be non-null.
        val amenities = reservation.roomInfo!!.amenities
        val hotelAmenities = amenities.map {
            HotelAmenity(
                it.title!!,
                it.iconUri,
                language
            )
        }
        host.getLoadingEvent.updateGuestReservation(
            guestRef,
            hotelAmenities
        )
    }
}
