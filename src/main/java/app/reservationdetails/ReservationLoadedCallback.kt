/*
 * Turns each guest reservation emitted by the observed source into a ReservationDetails value for
 * the screen. On every non-null emission it launches in the view model's scope and fetches hotel
 * amenities and the checked-in flag at the same time. It then picks a room image from the view
 * model's loaded assets and assembles the details, with times and dates formatted in the site's
 * zone. It sets the result on the MediatorLiveData on the main thread and clears the view model's
 * loading flag in the same step.
 */
package app.reservationdetails

import androidx.lifecycle.MediatorLiveData
import app.checkin.util.formatDate
import app.model.ReservationDetails
import app.prefs.DateTimeUtils
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReservationLoadedCallback(
    private val viewModel: ReservationDetailsViewModel,
    private val reservationId: String,
    private val liveData: MediatorLiveData<ReservationDetails>
) : (Any?) -> kotlin.Unit {

    override fun invoke(value: Any?) {
        // A null emission returns early, leaving both the details and the loading flag unchanged.
        val reservation = value as GuestReservation? ?: return

        viewModel.launch {
            // Run async requests
            val dynamicImageBaseLoader = async { viewModel.hotelSiteUseCase.getHotelAmenities() }
            // Both async loads start before either is awaited, so the two requests run side by
            // side.
            val isCheckedInLoader = async { viewModel.reservationUseCase.isCheckedIn(reservationId) }

            // Set reservation image
            reservation.roomImage = viewModel.assets.find { it.name == "DEMO_ROOM" }?.url

            val dynamicImages = dynamicImageBaseLoader.await()
            val isCheckedIn = isCheckedInLoader.await()

            val details = ReservationDetails(
                reservation.reservationZuid,
                reservation.state,
                reservation.siteName,
                // Prefer to show DEMO_ROOM image
                SiteAsset(reservation.roomImage ?: reservation.siteImage, null),
                reservation.siteDescription,
                reservation.pmsReference,
                DateTimeUtils.formatTime12Hour(
                    reservation.checkInTime,
                    timeZoneId = reservation.siteZoneId
                ),
                DateTimeUtils.formatTime12Hour(
                    reservation.checkOutTime,
                    timeZoneId = reservation.siteZoneId
                ),
                reservation.checkInTime.formatDate(
                    zoneId = reservation.siteZoneId
                ),
                reservation.checkOutTime.formatDate(
                    zoneId = reservation.siteZoneId
                ),
                reservation.roomTypeTitle,
                reservation.roomTypeSubtitle,
                reservation.roomTypeDescription,
                dynamicImages,
                when (reservation.state) {
                    // Room and bed ids are exposed only when the reservation is checked in or
                    // ready for check-out; every other state passes null.
                    GuestReservation.ReservationState.CHECKED_IN,
                    GuestReservation.ReservationState.CHECK_OUT_READY -> reservation.assignedRoomId
                    else -> null
                },
                when (reservation.state) {
                    GuestReservation.ReservationState.CHECKED_IN,
                    GuestReservation.ReservationState.CHECK_OUT_READY -> reservation.assignedBedId
                    else -> null
                },
                reservation.guestFullName,
                isCheckedIn,
                reservation.demoMode
            )

            // LiveData values are set here on the main thread, because the coroutine itself runs
            // on Dispatchers.Default.
            withContext(Dispatchers.Main) {
                liveData.value = details
                viewModel.loading.value = false
            }
        }
    }
}
