package extensions

import app.checkin.util.isInPast
import app.checkin.util.isPmsCreatedOlderThan
import app.checkin.util.isSameDay
import com.dortanex.zdk.Reservation

/**
 * Check-in is open on the check-in day once the check-in time has passed, unless the reservation
 * was created within the last blockedHours (the same rule the stored reservation state follows).
 */
fun Reservation.isCheckInOpen(blockedHours: Int): Boolean =
    checkinAt?.let { it.isSameDay() && it.isInPast() } == true && isPmsCreatedOlderThan(blockedHours)
