package text

object Log2 {
    /** Joins a log message and its value, e.g. format("Zuid: ", "a1") gives "Zuid: a1". */
    @JvmStatic
    fun format(message: String, value: Any?): String = message + value
}
