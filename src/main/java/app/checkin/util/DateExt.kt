package app.checkin.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parsed in UTC with the US locale; text not matching the pattern throws ParseException.
 */
internal fun String.parseDate(
    pattern: String,
) = SimpleDateFormat(pattern, Locale.US).run {
    timeZone = TimeZone.getTimeZone("UTC")
    requireNotNull(this.parse(this@parseDate))
}

internal fun Date.formatDate(
    format: String? = null,
    zoneId: String = ""
): String {

    // Without a format, the locale's short date pattern is used with the year widened, e.g.
    // "M/d/yy" becomes "M/d/yyyy".
    val formatDate: String = format
        ?: (DateFormat
            .getDateInstance(DateFormat.SHORT, Locale.getDefault()) as SimpleDateFormat)
            .toLocalizedPattern()
            .replace("yy", "yyyy")
    val sdf = SimpleDateFormat(formatDate, Locale.getDefault())

    // A blank zone id leaves the default time zone in place.
    if (zoneId.isNotBlank()) {
        sdf.timeZone = TimeZone.getTimeZone(zoneId)
    }

    return sdf.format(this)
}

/**
 * Formats the date in the UTC time zone.
 *
 * @param [format] date format, or null for the localized short date format
 */
internal fun Date.formatDateUtc(format: String?): String {
    return formatDate(format, "UTC")
}


/**
 * Convert from String to another String using a Date object as an intermediary.
 *
 * @param [outputPattern] target date format
 * @param [isUTC] if UTC date and time are used in parsing
 */
internal fun String.convertDateString(
    outputPattern: String,
    isUTC: Boolean,
): String {
    // The 'Z' is matched as literal text, not read as a zone; with isUTC false the time is taken
    // in the default zone.
    val sourceDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    val targetDateFormat = SimpleDateFormat(outputPattern, Locale.US)

    if (isUTC) {
        sourceDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    val parsedDateObj = requireNotNull(sourceDateFormat.parse(this))
    return targetDateFormat.format(parsedDateObj)
}

/**
 * Checks whether the date is before the current date.
 */
internal fun Date.isInPast(): Boolean {
    return this.before(Date())
}

/**
 * Checks whether the date is the same day as the current date.
 */
internal fun Date.isSameDay(): Boolean = isSameDay(Date())

/**
 * Checks whether the date is on the same day as the other date.
 */
internal fun Date.isSameDay(other: Date): Boolean {
    // Compares calendar days in the default time zone, not a 24-hour window.
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    return dateFormat.format(this) == dateFormat.format(other)
}
