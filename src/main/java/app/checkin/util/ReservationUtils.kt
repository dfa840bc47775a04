/*
 * Derives reservation status checks from its PMS creation time, check-in time, key and state.
 */
package app.checkin.util

import com.dortanex.zdk.Reservation
import com.dortanex.zdk.Reservation.ReservationState
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Elapsed hours are truncated, so 5h59m counts as 5, which is within 6. A zero hours value or a
 * null pmsCreatedAt gives false.
 */
fun Reservation.isCreatedWithinHours(hours: Int) = pmsCreatedAt.let {
    (hours != 0) && (it != null) && TimeUnit.HOURS.convert(
        Date().time - it.time,
        TimeUnit.MILLISECONDS
    ) < hours
}

/**
 * Also true when pmsCreatedAt is null or hours is 0.
 */
fun Reservation.isPmsCreatedOlderThan(hours: Int) = !isCreatedWithinHours(hours)

fun Reservation.isCheckedIn(): Boolean = key != null && reservationState == ReservationState.INHOUSE

/**
 * The !! throws if checkinAt is null, here and below.
 */
fun Reservation.isCheckinExpired() = !checkinAt!!.isSameDay() && checkinAt!!.isInPast()
fun Reservation.isCheckinOverdue() = checkinAt!!.isSameDay() && checkinAt!!.isInPast()

fun Reservation.isAwaitingAuthorization(authorized: Boolean): Boolean =
    checkinAt!!.isInPast() && reservationState == ReservationState.UNAUTHORIZED && !authorized
