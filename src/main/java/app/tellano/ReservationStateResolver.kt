/*
 * Maps a reservation's remote state, together with the locally stored guest state, to the
 * GuestReservation.ReservationState the app uses. The flags and day/hour settings are fixed at
 * construction, so one resolver reflects one snapshot of the guest's pre-check-in, manual-check-in
 * and in-house status. Inside each remote state the when branches are tested top to bottom and the
 * first match wins, so reordering them changes results. The stored local state is used to keep
 * failure states, and to hold an unauthorized reservation at UNAUTHORIZED once the stay had
 * reached check-in or check-out.
 */
package app.tellano

import app.checkin.util.isAwaitingAuthorization
import app.checkin.util.isCheckinOverdue
import app.checkin.util.isCheckinExpired
import app.checkin.util.isCreatedWithinHours
import app.checkin.util.isInPast
import app.checkin.util.isPmsCreatedOlderThan
import app.checkin.util.isSameDay
import app.remoteconfig.DebugFlags
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.zdk.Reservation
import java.util.Calendar
import java.util.Date

class ReservationStateResolver(
    private val daysBeforeCheckin: Int,
    private val checkoutGraceHours: Int,
    private val isPreCheckedIn: Boolean,
    private val isManualCheckin: Boolean,
    private val isInhouse: Boolean
) {

    /**
     * Branches on the remote state first. AUTHORIZED, CHECKED_OUT, INHOUSE and UNAUTHORIZED each
     * get their own rules, and any other remote state maps to UNAUTHORIZED.
     */
    fun resolveGuestState(
        guestReservation: GuestReservation,
        remoteReservation: Reservation,
    ): GuestReservation.ReservationState {
        return when (remoteReservation.reservationState) {
            Reservation.ReservationState.AUTHORIZED -> {
                when {
                    // Being in-house outranks every date check, so an authorized guest flagged
                    // in-house is CHECKED_IN even after checkout has passed.
                    isInhouse -> GuestReservation.ReservationState.CHECKED_IN

                    // A past checkout is tested before check-in expiry, so a stay meeting both
                    // conditions reports CHECK_OUT_EXPIRED.
                    remoteReservation.checkoutAt?.isInPast() == true -> {
                        GuestReservation.ReservationState.CHECK_OUT_EXPIRED
                    }

                    remoteReservation.isCheckinExpired() -> {
                        GuestReservation.ReservationState.CHECK_IN_EXPIRED
                    }

                    isPreCheckedIn && isManualCheckin -> {
                        GuestReservation.ReservationState.MANUAL_CHECKIN_PENDING
                    }

                    // For guests who have not pre-checked in, the age of the PMS record decides
                    // the result: older than daysBeforeCheckin opens check-in, otherwise the guest
                    // is NOT_REGISTERED.
                    !isPreCheckedIn && remoteReservation.isPmsCreatedOlderThan(daysBeforeCheckin) -> {
                        GuestReservation.ReservationState.NOT_REGISTERED_CHECKIN_OPEN
                    }

                    !isPreCheckedIn -> {
                        GuestReservation.ReservationState.NOT_REGISTERED
                    }

                    // From here on isPreCheckedIn is true, because both not-pre-checked-in cases
                    // already returned. A stored CHECK_IN_FAILURE is kept rather than replaced by
                    // the date checks below.
                    guestReservation.state == GuestReservation.ReservationState.CHECK_IN_FAILURE -> {
                        GuestReservation.ReservationState.CHECK_IN_FAILURE
                    }

                    // A recently created reservation is blocked here, before the overdue check
                    // below can mark it ready.
                    isPreCheckedIn && remoteReservation.isCreatedWithinHours(daysBeforeCheckin) -> {
                        GuestReservation.ReservationState.NEW_RESERVATION_BLOCKED
                    }

                    remoteReservation.isCheckinOverdue() -> {
                        GuestReservation.ReservationState.CHECK_IN_READY
                    }

                    else -> {
                        // Reached only by a pre-checked-in, non-failed, non-blocked reservation
                        // that is not overdue.
                        GuestReservation.ReservationState.PRE_CHECKIN
                    }
                }
            }

            // Maps straight across, whatever the local state or the flags.
            Reservation.ReservationState.CHECKED_OUT -> GuestReservation.ReservationState.CHECKED_OUT
            Reservation.ReservationState.INHOUSE -> {
                when {
                    // The demo flag is tested first, so demo bookings bypass the expiry and
                    // grace-period rules below.
                    DebugFlags.demo_booking -> {
                        // Demo bookings are ready for checkout on the checkout day
                        if (remoteReservation.checkoutAt?.isSameDay() == true) {
                            GuestReservation.ReservationState.CHECK_OUT_READY
                        } else if (guestReservation.state == GuestReservation.ReservationState.CHECK_OUT_FAILURE) {
                            GuestReservation.ReservationState.CHECK_OUT_FAILURE
                        } else {
                            GuestReservation.ReservationState.CHECKED_IN
                        }
                    }

                    remoteReservation.checkoutAt?.isInPast() == true -> {
                        GuestReservation.ReservationState.CHECK_OUT_EXPIRED
                    }

                    // Shifts checkout by checkoutGraceHours using the lenient Calendar, which
                    // rolls hour overflow into the next day. For example, checkout at 11:00 with a
                    // grace of 2 gives 13:00, and this branch matches once the current time is
                    // after 13:00.
                    remoteReservation.checkoutAt?.let { checkoutAt ->
                        Calendar.getInstance().apply {
                            time = checkoutAt
                            set(
                                Calendar.HOUR_OF_DAY,
                                get(Calendar.HOUR_OF_DAY) + checkoutGraceHours
                            )
                        }.time.before(Date())
                    } == true -> {
                        GuestReservation.ReservationState.CHECK_OUT_READY
                    }

                    // A stored CHECK_OUT_FAILURE is kept only when none of the date-based branches
                    // above matched.
                    guestReservation.state == GuestReservation.ReservationState.CHECK_OUT_FAILURE -> {
                        GuestReservation.ReservationState.CHECK_OUT_FAILURE
                    }

                    else -> {
                        GuestReservation.ReservationState.CHECKED_IN
                    }
                }


            }

            Reservation.ReservationState.UNAUTHORIZED -> {
                when (guestReservation.state) {
                    // If the local state shows the stay already reached check-in or check-out, the
                    // result is UNAUTHORIZED without running the date checks below.
                    GuestReservation.ReservationState.UNAUTHORIZED,
                    GuestReservation.ReservationState.CHECKED_OUT,
                    GuestReservation.ReservationState.CHECKED_IN,
                    GuestReservation.ReservationState.CHECK_OUT_READY,
                    GuestReservation.ReservationState.CHECK_OUT_FAILURE,
                    GuestReservation.ReservationState.CHECK_OUT_EXPIRED,
                    -> GuestReservation.ReservationState.UNAUTHORIZED

                    else -> {
                        when {
                            // A reservation still awaiting authorization, or one whose checkout is
                            // past, stays UNAUTHORIZED before the pre-check-in flags are
                            // considered.
                            remoteReservation.isAwaitingAuthorization(isManualCheckin) -> {
                                GuestReservation.ReservationState.UNAUTHORIZED
                            }

                            remoteReservation.checkoutAt?.isInPast() == true -> {
                                GuestReservation.ReservationState.UNAUTHORIZED
                            }

                            isPreCheckedIn && isManualCheckin -> {
                                GuestReservation.ReservationState.MANUAL_CHECKIN_PENDING
                            }

                            // Unlike the AUTHORIZED path, pre-checked-in guests here go straight
                            // to PRE_CHECKIN, with no failure, blocking or overdue checks.
                            isPreCheckedIn -> {
                                GuestReservation.ReservationState.PRE_CHECKIN
                            }

                            remoteReservation.isCheckinExpired() -> {
                                GuestReservation.ReservationState.CHECK_IN_EXPIRED
                            }

                            remoteReservation.isPmsCreatedOlderThan(daysBeforeCheckin) -> {
                                GuestReservation.ReservationState.NOT_REGISTERED_CHECKIN_OPEN
                            }

                            // isPreCheckedIn is false by this point, so this branch takes every
                            // remaining case.
                            !isPreCheckedIn -> {
                                GuestReservation.ReservationState.NOT_REGISTERED
                            }

                            else -> {
                                GuestReservation.ReservationState.UNAUTHORIZED
                            }
                        }
                    }
                }
            }
            else -> GuestReservation.ReservationState.UNAUTHORIZED
        }
    }
}
