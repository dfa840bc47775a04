package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Date

// My Stay and the reservation landing show the stay's nights from its check-in and check-out dates.
class DateTimeUtilsTest {
    private fun date(day: Int, hour: Int): Date =
        Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, day, hour, 0) }.time

    @Test(timeout = 5000)
    fun nightsCountCalendarDaysBetweenCheckInAndCheckOut() {
        assertEquals(2, DateTimeUtils.countDaysBetween(date(1, 10), date(3, 9)))
        assertEquals(1, DateTimeUtils.countDaysBetween(date(1, 8), date(1, 20)))
        assertEquals(0, DateTimeUtils.countDaysBetween(date(3, 9), date(1, 10)))
    }
}
