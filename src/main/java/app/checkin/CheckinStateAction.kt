/*
 * Decides, from a reservation's check-in state, which follow-up work to launch on the view model,
 * after first requesting a door result for the reservation. For pre-check-in or open check-in, it
 * maps and saves the guest reservation with its amenities and records registration and sync flags
 * derived from keepAlive. It then switches to the main dispatcher to either cancel an overdue
 * reservation or emit a loading or refresh event. Any other state hands off to one of three view
 * model coroutines, and every branch passes the door title along.
 */
package app.checkin

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.zdk.Reservation
import app.checkin.util.isCheckinOverdue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reservation.state.DetailsHolder.CheckInState

class CheckinStateAction(
    private val viewModel: CheckInViewModel,
    private val reservation: Reservation,
    private val state: CheckInState
) {
    suspend fun execute() {
        // The door result is fetched before branching, so its title reaches every branch, or null
        // when the result is null.
        val digitalKeyResult = viewModel.reservationUseCase.openDoor(reservation)
        val doorTitle = digitalKeyResult?.title
        when (state) {
            CheckInState.PRE_CHECKIN, CheckInState.CHECKIN_OPEN -> {
                viewModel.launch {
                    val hotelAmenities = viewModel.reservationMapper.toHotelAmenities(reservation)
                    // The reservation is saved as NOT_REGISTERED when keepAlive is true and as
                    // PRE_CHECKIN otherwise.
                    val guestReservationToBeSaved = viewModel.reservationMapper.toGuestReservation(
                        reservation,
                        if (viewModel.keepAlive) GuestReservation.ReservationState.NOT_REGISTERED else GuestReservation.ReservationState.PRE_CHECKIN,
                        doorTitle
                    )
                    // Both flags store the inverse of keepAlive, so they are true only when
                    // keepAlive is false.
                    viewModel.sharedPrefsManager.saveBoolean("registrationFinishedKey", viewModel.keepAlive.not())
                    viewModel.sharedPrefsManager.setDataSyncDone(viewModel.keepAlive.not())
                    // The site is asserted non-null here, so a reservation without a site throws
                    // before anything is saved.
                    viewModel.reservationUseCase.saveGuestReservation(
                        guestReservationToBeSaved,
                        hotelAmenities,
                        false,
                        reservation.site!!.zuid
                    )
                    withContext(Dispatchers.Main) {
                        // Cancellation runs only when keepAlive is false and check-in is overdue.
                        // The loader is shown first, the cancel runs on IO with its result
                        // dropped, and refreshEvents is cleared afterwards.
                        if (viewModel.keepAlive.not() && reservation.isCheckinOverdue()) {
                            viewModel.loadingCardEvents.value = viewModel.loaderRequest
                            withContext(Dispatchers.IO) {
                                viewModel.reservationUseCase.cancelReservation(reservation).getOrNull()
                            }
                            viewModel.refreshEvents.value = null
                        } else if (viewModel.keepAlive) {
                            viewModel.loadingEvents.value = null
                        } else {
                            viewModel.refreshEvents.value = null
                        }
                    }
                }
            }
            else -> {
                // Order matters: a non-blank room number takes precedence over pre-check-in being
                // enabled, and the completion coroutine runs only when neither applies.
                when {
                    viewModel.roomNumber.isNullOrBlank().not() -> {
                        viewModel.launch {
                            viewModel.reservationCoroutine(reservation, doorTitle)
                        }
                    }
                    viewModel.isPreCheckInEnabled -> {
                        viewModel.launch {
                            viewModel.checkinFlowCoroutine(reservation, doorTitle)
                        }
                    }
                    else -> {
                        viewModel.launch {
                            viewModel.checkinCompleteCoroutine(reservation, doorTitle)
                        }
                    }
                }
            }
        }
    }
}
