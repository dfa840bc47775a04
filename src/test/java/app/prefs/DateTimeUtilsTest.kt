package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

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

    // A late arrival the evening before the clocks go forward: the day that follows is an hour short.
    @Test(timeout = 5000)
    fun aStayOverTheNightTheClocksGoForwardCountsOneNight() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            val lateArrival = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, 28, 23, 30) }.time
            assertEquals(1, DateTimeUtils.countDaysBetween(lateArrival, date(29, 10)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
