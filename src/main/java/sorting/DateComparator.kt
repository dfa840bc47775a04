package sorting

import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/**
 * Orders ISO-8601 date strings by the instant they name; a missing or unreadable date sorts first.
 */
object DateComparator {
    fun compareDates(first: String?, second: String?): Int =
        compareValues(parse(first), parse(second))

    private fun parse(date: String?): OffsetDateTime? = try {
        date?.let(OffsetDateTime::parse)
    } catch (e: DateTimeParseException) {
        null
    }
}
