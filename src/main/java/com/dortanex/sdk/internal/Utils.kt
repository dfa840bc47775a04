/*
 * Collects stateless helpers: UTC date formatting and parsing against fixed patterns,
 * null-to-default conversions, emptiness and range checks, random identifier generation, and
 * mapping of throwables to ZDK error types. Each date helper builds its own SimpleDateFormat, so
 * no formatter instance is shared between calls. Zuid creation packs elapsed time since TWEPOCH, a
 * data center, a worker and a random sequence into one Long, then pairs it with a random secret.
 */
package com.dortanex.sdk.internal

import com.google.common.base.Strings
import com.dortanex.sdk.DortanexException
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.security.SecureRandom
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

object Utils {
	/**
	 * Millisecond offset that generateDbId subtracts from the current time before shifting it into
	 * the high bits.
	 */
	const val TWEPOCH = 1142974214000L

	const val DATE_FORMAT_ZONE = "yyyy-MM-dd'T'HH:mm:ssZ"
	const val DATE_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'"
	const val DATE_FORMAT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
	const val DATE_FORMAT_MILLIS_ZONE_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
	const val DATE_FORMAT_PLAIN = "yyyy-MM-dd HH:mm:ss"
	const val DATE_FORMAT_ONITY = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
	const val DATE_FORMAT_ASSA = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
	val DATE_FORMAT_PATTERNS = mutableListOf(
		DATE_FORMAT_ISO, DATE_FORMAT_PLAIN, DATE_FORMAT_ZONE, DATE_FORMAT_MILLIS, DATE_FORMAT_MILLIS_ZONE_ISO8601
	).toTypedArray()

	@JvmStatic
	fun currentTimeStampInUTC(dateTimePattern: String): String {
		// Get the current date and time
		val currentDate = Date()
		// Format the current date and time in UTC
		val sdf = SimpleDateFormat(dateTimePattern, Locale.US)
		// Without the UTC zone, the quoted 'Z' in patterns such as DATE_FORMAT_MILLIS would label
		// local time as UTC.
		sdf.timeZone = TimeZone.getTimeZone("UTC")
		return sdf.format(currentDate)
	}

	@JvmStatic
	fun ensureNotNull(string: String?): String {
		return string ?: ""
	}

	@JvmStatic
	fun formatDate(millis: Long): String {
		// Unlike currentTimeStampInUTC, this keeps the JVM default zone, and Z prints its numeric
		// offset, for example +0100.
		val format = SimpleDateFormat(DATE_FORMAT_ZONE, Locale.US)
		return format.format(Date(millis))
	}

	@JvmStatic
	fun formatDateMonth(date: Date?): String {
		// Lets the locale decide the order and separators of day and month, so the output can be
		// day-first or month-first.
		val customFormat = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "ddMM")
		return android.text.format.DateFormat.format(customFormat, date).toString()
	}

	@JvmStatic
	fun generateAndroidZuid(): Zuid {
		// Android ids use data center 0 and worker 20, while generateUnlockZuid uses data center 1
		// and worker 0.
		val created = generateDbId(0, 20)
		val secret = generateSecret()
		return Zuid(created, secret)
	}

	@JvmStatic
	private fun generateDbId(dataCenter: Int, workerId: Int): Long {
		val current = System.currentTimeMillis()
		var result: Long = 0
		// A random sequence from 0 to 4095 fills the low 12 bits.
		val sequence = Random().nextInt(1 shl 12)
		// Worker 20 becomes 20 shl 12 = 81920, which sets bits 14 and 16.
		result = result or (workerId.toLong() shl 12)
		// Subtraction binds tighter than the infix shl, so the elapsed milliseconds are shifted as
		// a whole into bit 22 and up.
		result = result or (current - TWEPOCH shl 22)
		// The data center lands at bit 17, so data center 1 adds 131072.
		result = result or (dataCenter.toLong() shl 17)
		result = result or sequence.toLong()
		return result
	}

	/**
	 * generateReferenceId - generate a 16 character reference id which contains characters from "abcdef0123456789"
	 *
	 * @return Returns reference id as String.
	 */
	@JvmStatic
	fun generateReferenceId(): String {
		val buffer = StringBuilder()
		val charactersLength = "abcdef0123456789".length

		for (i in 0 until 16) {
			// nextDouble is in [0, 1), so multiplying by 16 and truncating gives an index from 0
			// to 15. A new SecureRandom is created for every character.
			buffer.append("abcdef0123456789"[(SecureRandom().nextDouble() * charactersLength.toDouble()).toInt()])
		}
		return buffer.toString()
	}

	@JvmStatic
	private fun generateSecret(): Long {
		return SecureRandom().nextLong()
	}

	@JvmStatic
	fun generateUnlockZuid(): Zuid {
		val created = generateDbId(1, 0)
		val secret = generateSecret()
		return Zuid(created, secret)
	}

	@JvmStatic
	fun getErrorTypeFromThrowable(cause: Throwable?): ErrorType {
		val et: ErrorType
		// IOException maps to a connection error, and DortanexException registers its own code and
		// display message. Everything else, null included, becomes the unknown error.
		if (cause is IOException) {
			et = ZDKErrorType.CONNECTION_ERROR
		} else if (cause is DortanexException) {
			et = ZDKErrorType.registerError(cause.getErrorCode(), cause.getDisplayMessage())
		} else {
			et = ZDKErrorType.UKNOWN_ERROR
		}
		return et
	}

	/**
	 * Each getNative overload unwraps a nullable value and returns the fallback only when the
	 * source is null.
	 */
	@JvmStatic
	fun getNative(source: Boolean?, fallback: Boolean): Boolean {
		return source ?: fallback
	}

	@JvmStatic
	fun getNative(source: Int?, fallback: Int): Int {
		return source ?: fallback
	}

	@JvmStatic
	fun getNative(source: Long?, fallback: Long): Long {
		return source ?: fallback
	}


	@JvmStatic
	fun getNative(source: Float?, fallback: Float): Float {
		return source ?: fallback
	}


	@JvmStatic
	fun getNative(source: Double?, fallback: Double): Double {
		return source ?: fallback
	}

	@JvmStatic
	fun isAnyEmpty(vararg strings: String): Boolean {
		// A call with no arguments counts as empty. For example, isAnyEmpty() is true and
		// isAnyEmpty("a", "") is true.
		if (strings.isNotEmpty()) {
			for (s in strings) {
				if (isEmpty(s)) {
					return true
				}
			}
			return false
		}
		return true
	}

	@JvmStatic
	fun isEmpty(collection: Collection<*>?): Boolean {
		return collection == null || collection.isEmpty()
	}

	@JvmStatic
	fun isEmpty(map: Map<*, *>?): Boolean {
		return map == null || map.isEmpty()
	}

	@JvmStatic
	fun isEmpty(array: ByteArray?): Boolean {
		return array == null || array.isEmpty()
	}

	@JvmStatic
	fun isEmpty(array: Array<*>?): Boolean {
		return array == null || array.isEmpty()
	}

	@JvmStatic
	fun isEmpty(array: IntArray?): Boolean {
		return array == null || array.isEmpty()
	}

	@JvmStatic
	fun isEmpty(target: Any?): Boolean {
		// Only String, Collection and Array are checked for content, so an empty Map or ByteArray
		// passed as Any is reported as not empty.
		return (target == null
				|| target is String && isEmpty(target as String?)
				|| target is Collection<*> && isEmpty(target as Collection<*>?)
				|| target is Array<*> && isEmpty(target as Array<Any>))
	}

	@JvmStatic
	fun isInRange(value: Int, inclusiveRangeExtreme1: Int, inclusiveRangeExtreme2: Int): Boolean {
		// The extremes may come in either order, so isInRange(5, 10, 1) is true.
		val min = min(inclusiveRangeExtreme1, inclusiveRangeExtreme2)
		val max = max(inclusiveRangeExtreme1, inclusiveRangeExtreme2)
		return min <= value && value <= max
	}

	@JvmStatic
	fun isEmpty(string: String?): Boolean {
		return Strings.isNullOrEmpty(string)
	}

	@JvmStatic
	fun notAnyEmpty(vararg strings: String): Boolean {
		return !isAnyEmpty(*strings)
	}

	@JvmStatic
	fun notEmpty(collection: Collection<*>?): Boolean {
		return !isEmpty(collection)
	}

	@JvmStatic
	fun notEmpty(map: Map<*, *>?): Boolean {
		return !isEmpty(map)
	}

	@JvmStatic
	fun notEmpty(array: ByteArray?): Boolean {
		return !isEmpty(array)
	}

	@JvmStatic
	fun notEmpty(array: Array<*>?): Boolean {
		return !isEmpty(array)
	}

	@JvmStatic
	fun notEmpty(array: IntArray?): Boolean {
		return !isEmpty(array)
	}

	@JvmStatic
	fun notInRange(value: Int, inclusiveMin: Int, inclusiveMax: Int): Boolean {
		// This also accepts the bounds in either order, whatever the parameter names suggest.
		return !isInRange(value, inclusiveMin, inclusiveMax)
	}

	@JvmStatic
	fun notEmpty(string: String?): Boolean {
		return !isEmpty(string)
	}

	@JvmStatic
	@Throws(ParseException::class)
	fun parseDate(dateString: String?, pattern: String?): Date? {
		// Parsing uses the default locale but reads the text as UTC. A null dateString returns
		// null without parsing.
		val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
		dateFormat.timeZone = TimeZone.getTimeZone("UTC")
		return dateString?.let { dateFormat.parse(it) }
	}

	@JvmStatic
	fun parseDate(date: String?): Date? {
		try {
			// A value with milliseconds fails here because '.' appears where the literal 'Z' is
			// expected, so it falls through to DATE_FORMAT_MILLIS.
			return parseDate(date, DATE_FORMAT_ISO)
		} catch (e: ParseException) {
			try {
				return parseDate(date, DATE_FORMAT_MILLIS)
			} catch (e1: Exception) {
				// If both patterns fail, for any reason, the result is null.
				return null
			}
		} catch (e: NullPointerException) {
			e.printStackTrace()
			return null
		}
	}

	@JvmStatic
	fun ensureNotNull(map: Map<String, String>?): Map<String, String> {
		return map ?: HashMap()
	}

	@JvmStatic
	inline fun <reified T> ensureNotNull(array: Array<out T>?): Array<out T> {
		return array ?: arrayOf()
	}

	@JvmStatic
	fun <T> ensureNotNull(array: Array<T>?, type: Class<out T>): Array<T> {
		@Suppress("UNCHECKED_CAST")
		return array ?: java.lang.reflect.Array.newInstance(type, 0) as Array<T>
	}

	fun getStackTraceAsString(cause: Throwable?): String {
		if (cause == null) {
			return ""
		}
		val sw = StringWriter()
		val pw = PrintWriter(sw)
		cause.printStackTrace(pw)
		return sw.toString()
	}
}
