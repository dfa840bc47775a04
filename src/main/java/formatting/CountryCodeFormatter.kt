package formatting

object CountryCodeFormatter {
    /** Joins a log message and its count, e.g. format("attempts: ", 2) gives "attempts: 2". */
    @JvmStatic
    fun format(message: String, value: Int): String = message + value
}
