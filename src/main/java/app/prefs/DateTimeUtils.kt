/*
 * Date helpers: one formats a time on a 12-hour clock, using the given time zone ID only when the
 * platform lists it, and the other counts days by stepping forward 24 hours at a time until
 * isSameDay matches the end date.
 */
package app.prefs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.checkin.util.isSameDay

object DateTimeUtils {

    fun formatTime12Hour(date: Date, timeZoneId: String): String {
        val pattern = "KK:mm aa"
        val format = SimpleDateFormat(pattern, Locale.getDefault())

        if (timeZoneId.isNotBlank()) {
            // An unknown or misspelled ID is skipped, so the formatter stays on the device's
            // default time zone.
            if(timeZoneId in TimeZone.getAvailableIDs()) {
                format.timeZone = TimeZone.getTimeZone(timeZoneId)
            }
        }

        val result = format.format(date)
        // "KK" yields hours 00-11, so the first hour is shown as 12 instead
        if (pattern == "KK:mm aa") {
            if (result.startsWith("00:")) {
                return result.replace("00:", "12:")
            }
        }
        return result
    }

    fun countDaysBetween(startDate: Date, endDate: Date): Int {
        if (startDate.after(endDate)) { return 0 }
        val start: Date = startDate
        if (start.isSameDay(endDate)) { return 1 }

        var days = 0
        var current = start.time

        // Same-day dates already returned 1; otherwise each step before reaching endDate's day
        // adds one, so a start two calendar days before the end gives 2, and the end-time bound
        // stops the loop if a step jumps past that day.
        while ( ! Date(current).isSameDay(endDate) && current <= endDate.time) {
            days++
            current += millisPerDay
        }
        return days
    }

    private const val zero = 0
    val millisPerDay = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

}
