/*
 * Maps the reservation into a checked-in guest record and its hotel amenities, then saves both
 * through the reservation use case. After that it switches to the main dispatcher to signal a
 * refresh.
 */
package app.checkin

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CheckInViewModel.checkinCompleteCoroutine(
    reservation: Reservation,
    guestUuid: String?,
) {
    val checkedInRes = reservationMapper.toGuestReservation(
        reservation,
        GuestReservation.ReservationState.CHECKED_IN,
        guestUuid
    )
    val amenities = reservationMapper.toHotelAmenities(reservation)
    // The save runs with withUpdate set to false, and siteZuid is read through !!, so a
    // reservation without a site throws before the save is called.
    reservationUseCase.saveGuestReservation(
        guestReservation = checkedInRes,
        hotelAmenities = amenities,
        withUpdate = false,
        siteZuid = reservation.site!!.zuid
    )

    // The refresh event carries a null payload, so observers learn only that the stored
    // reservations changed.
    withContext(Dispatchers.Main) {
        refreshEvents.postValue(null)
    }
}
