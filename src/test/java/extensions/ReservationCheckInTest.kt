/*
 * Checks the isCheckInOpen extension on Reservation against the current clock. A dynamic proxy
 * stands in for the reservation, so no real one is built. The proxy answers the check-in time and
 * the creation time, and null for every other method. The cases cover a check-in time just passed,
 * one a day ahead, a missing one, and a booking created an hour earlier.
 */
package extensions

import com.dortanex.zdk.Reservation
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * After the guest form, check-in is offered only inside the check-in window.
 */
class ReservationCheckInTest {

    /**
     * Only these two getters are answered; any other method called on the proxy returns null.
     */
    private fun reservation(checkinAt: Date?, createdAt: Date?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Reservation::class.java)) { _, method, _ ->
            when (method.name) {
                "getCheckinAt" -> checkinAt
                "getPmsCreatedAt" -> createdAt
                else -> null
            }
        } as Reservation

    @Test
    fun checkInOpensOnTheDayOnceItsTimeHasPassedUnlessTheBookingIsNew() {
        // now is read once, so every date is a fixed offset from the same instant; now - 1 is one
        // millisecond in the past.
        val now = System.currentTimeMillis()
        val justPassed = Date(now - 1)
        val longAgo = Date(now - TimeUnit.DAYS.toMillis(10))

        assertTrue(reservation(justPassed, longAgo).isCheckInOpen(2))
        // A check-in time one day ahead keeps check-in closed, and so does a missing check-in
        // time.
        assertFalse(reservation(Date(now + TimeUnit.DAYS.toMillis(1)), longAgo).isCheckInOpen(2))
        assertFalse(reservation(null, longAgo).isCheckInOpen(2))
        // Created an hour ago: blocked for 2 hours, not blocked without a blocking window.
        assertFalse(reservation(justPassed, Date(now - TimeUnit.HOURS.toMillis(1))).isCheckInOpen(2))
        assertTrue(reservation(justPassed, Date(now - TimeUnit.HOURS.toMillis(1))).isCheckInOpen(0))
    }
}
