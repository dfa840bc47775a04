/*
 * Finishes the check-in flow. It marks registration as finished in shared preferences and saves
 * the checked-in reservation with its amenities. It then cancels the source reservation and asks
 * observers to refresh on the main dispatcher.
 */
package app.checkin

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CheckInViewModel.checkinFlowCoroutine(
    reservation: Reservation,
    guestUuid: String?,
) {
    val checkedInRes = reservationMapper.toGuestReservation(
        reservation,
        GuestReservation.ReservationState.CHECKED_IN,
        guestUuid
    )
    val amenities = reservationMapper.toHotelAmenities(reservation)
    // user has finished the checkin flow
    sharedPrefsManager.saveBoolean("registrationFinishedKey", true)

    // The finished flag is written before this save, so it stays set even if the save or the
    // cancellation below throws.
    reservationUseCase.saveGuestReservation(
        guestReservation = checkedInRes,
        hotelAmenities = amenities,
        withUpdate = false,
        siteZuid = reservation.site!!.zuid
    )

    // The tutorial flag is set only when the cancellation result succeeds; a failed result leaves
    // it unchanged and the refresh still follows.
    reservationUseCase.cancelReservation(reservation).onSuccess {
        sharedPrefsManager.saveBoolean("showCheckinTutorial", true)
    }

    withContext(Dispatchers.Main) {
        refreshEvents.postValue(null)
    }
}
