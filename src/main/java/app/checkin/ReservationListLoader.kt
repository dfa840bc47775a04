/*
 * Builds the rows for the check-in reservation list and publishes them through the owning view
 * model. Each id in owner.zuids is fetched with the reservation use case, one after another, and
 * failed fetches are dropped. Each loaded reservation gets a CheckInState, one DetailsModel row,
 * and one extra row per additional guest. The rows are sorted and then published on the main
 * dispatcher. All inputs (zuids, skipLoading, appAssets, keepAlive) and all outputs live on the
 * owner, so they must be set before load runs.
 */
package app.checkin

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.zdk.Reservation.ReservationState.AUTHORIZED
import com.dortanex.zdk.Reservation.ReservationState.CHECKED_OUT
import com.dortanex.zdk.Reservation.ReservationState.INHOUSE
import com.dortanex.zdk.Reservation.ReservationState.UNAUTHORIZED
import app.checkin.util.formatDate
import app.checkin.util.isAwaitingAuthorization
import app.checkin.util.isCheckinExpired
import app.checkin.util.isInPast
import app.checkin.util.isSameDay
import app.prefs.DateTimeUtils
import reservation.state.DetailsHolder
import reservation.state.DetailsHolder.CheckInState
import reservation.state.ReservationLandingProgressBarModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own; every read and write goes through owner.
 */
class ReservationListLoader(private val owner: CheckInViewModel) {
    suspend fun load() {
        val detailsItems = mutableListOf<DetailsHolder.DetailsModel>()
        val reservations =
            owner.zuids.mapNotNull { zuid ->
                val result = owner.reservationUseCase.getReservation(zuid)
                // getOrNull turns a failed fetch into null, so mapNotNull skips it silently; if
                // every fetch fails, an empty list is still published.
                result.getOrNull()
            }
        // Appends to the existing list without clearing it first, so each call adds the fetched
        // reservations again.
        owner.reservations.addAll(reservations)
        reservations.forEach {
            val senderState: CheckInState =
                when {

                    // The when takes the first branch that matches, so a reservation awaiting
                    // authorization is INVALID whatever its dates are.
                    it.isAwaitingAuthorization(owner.skipLoading)  -> {
                        CheckInState.INVALID
                    }

                    (it.reservationState == UNAUTHORIZED && owner.skipLoading || it.reservationState == AUTHORIZED) &&
                            it.checkinAt!!.isInPast() && it.checkinAt!!.isSameDay() -> {
                        // Since && binds tighter than ||, UNAUTHORIZED counts here only when
                        // skipLoading is set, while AUTHORIZED always counts. Example: AUTHORIZED,
                        // check-in at 08:00 today, now 10:00 gives CHECKIN_OPEN.
                        CheckInState.CHECKIN_OPEN
                    }

                    (it.reservationState == UNAUTHORIZED || it.reservationState == AUTHORIZED) && !it.checkinAt!!.isInPast() -> {
                        // Reached when check-in is still in the future, and skipLoading does not
                        // matter here.
                        CheckInState.PRE_CHECKIN
                    }

                    // An AUTHORIZED reservation whose check-in was yesterday fails both earlier
                    // date branches and lands here if its checkout has passed.
                    it.reservationState == CHECKED_OUT  || it.checkoutAt!!.isInPast() -> {
                        CheckInState.CHECKED_OUT
                    }

                    // Anything not checked out whose check-in has not expired is treated as
                    // in-house. The rest become CHECKIN_EXPIRED.
                    it.reservationState == INHOUSE || !it.isCheckinExpired() -> {
                        CheckInState.IN_HOUSE
                    }

                    else -> {
                        CheckInState.CHECKIN_EXPIRED
                    }
                }
            // Reading the breakfast flag may throw; treat that as not included
            val breakfastIncluded =
                try {
                    it.isBreakfastIncluded
                } catch (e: Exception) {
                    false
                }
            // Every row gets the same asset, looked up by name in appAssets; if there is no
            // DEMO_ROOM entry, both url and timestamp are null.
            val detail =
                DetailsHolder.DetailsModel(
                    zuid = it.zuid,
                    siteName = it.site!!.name,
                    siteAsset =
                        SiteAsset(
                            owner.appAssets.find { it.name == "DEMO_ROOM" }?.url,
                            owner.appAssets.find { it.name == "DEMO_ROOM" }
                                ?.timeStamp?.toString(),
                        ),
                    checkInDate = it.checkinAt!!.formatDate(zoneId = it.site!!.timeZone),
                    checkOutDate = it.checkoutAt!!.formatDate(zoneId = it.site!!.timeZone),
                    reservationHolder =
                        if (it.guest!!.fullName == "Firstname Lastname") {
                            // The placeholder guest name is replaced by the
                            // reservation_additional_guest string from remote config.
                            Firebase.remoteConfig.getString("reservation_additional_guest")
                        } else {
                            it.guest!!.fullName!!
                        },
                    additionalGuestFullName = "",
                    nightsCount = DateTimeUtils.countDaysBetween(it.checkinAt!!, it.checkoutAt!!),
                    state = senderState,
                    additionalGuests = 0,
                    bedCount = 0,
                    bookingNumber = it.PMSReference ?: "",
                    breakfastIncluded = breakfastIncluded == true,
                    adultsCount = it.numberOfAdults,
                    childrenCount = it.numberOfChildren,
                    guestRegistration = owner.keepAlive,
                    softCheckedIn = it.isSoftCheckin == true,
                    demoMode = DemoAccountHandler.isDemoReservation(it.zuid),
                )
            // The main row is added before its guest copies, so they sit next to each other in the
            // list.
            detailsItems.add(detail)

            // Each additional guest adds a copy of the main row with additionalGuests set to the
            // number of additional guests. For example, two additional guests yield three rows: the
            // main row with additionalGuests 0, then two with additionalGuests 2.
            if (it.additionalGuests.isNotEmpty()) {
                it.additionalGuests.forEach { guest ->
                    val item = detail.copy(additionalGuestFullName = guest.fullName, additionalGuests = it.additionalGuests.size)
                    // Copies share the main row's state, so the stable sort below keeps each group
                    // together.
                    detailsItems.add(item)
                }
            }
        }

        //Sort reservations, in-house ones last
        owner.dataModel.items =
            detailsItems.sortedWith { x, y ->
                compareValues(x.state == CheckInState.IN_HOUSE, y.state == CheckInState.IN_HOUSE)
            }
        // Only these publishing calls switch to the main dispatcher; the fetches run in the
        // caller's context.
        withContext(Dispatchers.Main) {
            owner.detailsHolder.setValue(owner.dataModel)
            owner.termsState.setValue(
                ReservationLandingProgressBarModel(
                    false,
                    -1,
                ),
            )
        }

    }
}
