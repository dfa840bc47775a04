/*
 * Parses a time of day from startIndex by chaining sub-parsers, each starting at the index the
 * previous one returned. It then yields a TimeValue and the index just past the offset.
 */
package app.timeparse

object TimeOfDayParser : Parser<TimeValue> {
    override fun invoke(input: String, startIndex: Int): ParsedValue<TimeValue> {
        // Hours, minutes and seconds, then a fraction (0 when absent) and the zone offset
        val hours = digitsInRange(2, 0..24)(input, startIndex)
        // Colons are optional, so "12:30:45" and "123045" both reach the same fields.
        val minutesStart = optional(CharMatcher(':'))(input, hours.index).index
        val minutes = digitsInRange(2, 0..59)(input, minutesStart)
        val secondsStart = optional(CharMatcher(':'))(input, minutes.index).index
        val seconds = digitsInRange(2, 0..60)(input, secondsStart)
        val fractionParser = ParserRun(optional(PrefixedParser(CharsParser(".,"), SkipParser()))) { it ?: 0 }
        val fraction = fractionParser(input, seconds.index)
        val offset = OffsetParser(input, fraction.index)

        return ParsedValue(
            offset.index,
            TimeValue(hours.value, minutes.value, seconds.value, fraction.value, offset.value)
        )
    }
}
