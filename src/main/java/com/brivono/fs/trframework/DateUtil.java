/*
 * Converts between epoch milliseconds, calendar fields and text, in both the default time zone and
 * UTC, and measures time in days and 3.75-second ticks from midnight UTC at the start of year
 * 2000. The hand-built formatters check fields with checkDateParts before zero-padding them.
 * toIsoString and formatUtcIso read fields from localCalendar or utcCalendar and pass them to
 * formatCalendarIso. The SimpleDateFormat-based methods build a fresh Locale.US formatter on each
 * call and return null for null input; parseUtc also returns null when parsing fails.
 */
package com.brivono.fs.trframework;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

abstract class DateUtil {
	public static int clampedDayDelta(long startUtcMillis, long endUtcMillis) {
		// Difference in 3.75 second ticks, clamped to -127..127
		int dayDelta = (int)(endUtcMillis / 3750.0 - startUtcMillis / 3750.0);
		// Each side is divided in floating point and the difference is truncated toward zero. For
		// example, start 0 and end 10000 ms gives 2.67 ticks, returned as 2, while a one-hour gap
		// (960 ticks) is clamped to 127.
		if (dayDelta > 127) return 127;
		if (dayDelta < -127) return -127;
		return dayDelta;
	}

	public static String toIsoString(long utcMillis) {
		return formatCalendarIso(localCalendar(utcMillis));
	}

	/**
	 * Month is 1-based and shifted to Calendar's 0-based month. Fields are read in the default
	 * time zone and milliseconds are zeroed. The calendar is lenient by default, so out-of-range
	 * fields roll over instead of failing.
	 */
	public static long toLocalMillis(int year, int month, int day, int hour, int minute, int seconds) {
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime().getTime();
	}

	/**
	 * Same as toLocalMillis except that the fields are read as UTC; epochMillis relies on this
	 * with the fields 2000, 1, 1, 0, 0, 0.
	 */
	public static long toUtcMillis(int year, int month, int day, int hour, int minute, int seconds) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime().getTime();
	}

	public static Calendar localCalendar(long millis) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(new Date(millis));
		return calendar;
	}

	public static Calendar utcCalendar(long millis) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.setTime(new Date(millis));
		return calendar;
	}

	/**
	 * Calendar.MONTH is 0-based, hence the +1. The text carries no zone suffix, so the same
	 * instant prints differently through localCalendar and utcCalendar.
	 */
	public static String formatCalendarIso(Calendar calendar) {
			return formatIsoMillis(
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND),
				calendar.get(Calendar.MILLISECOND)
			);
	}

	/**
	 * Builds the fields as digits with no separators, in the order year (4), month, day, hour,
	 * minute, second (2 each).
	 */
	public static String formatCompact(int year, int month, int day, int hours, int minutes, int seconds) {
		checkDateParts(year, month, day, hours, minutes, seconds);
		StringBuffer sb = new StringBuffer(16)
			.append(ByteStringUtil.zeroPad(year, 4))
			.append(ByteStringUtil.zeroPad(month, 2))
			.append(ByteStringUtil.zeroPad(day, 2))
			.append(ByteStringUtil.zeroPad(hours, 2))
			.append(ByteStringUtil.zeroPad(minutes, 2))
			.append(ByteStringUtil.zeroPad(seconds, 2));
		return sb.toString();
	}

	/**
	 * The text has the shape yyyy-MM-ddTHH:mm:ss.SSS with no zone suffix; millis is not
	 * range-checked by checkDateParts.
	 */
	public static String formatIsoMillis(int year, int month, int day, int hours, int minutes, int seconds, int millis) {
		checkDateParts(year, month, day, hours, minutes, seconds);
		StringBuffer sb = new StringBuffer(23)
			.append(ByteStringUtil.zeroPad(year, 4)).append('-')
			.append(ByteStringUtil.zeroPad(month, 2)).append('-')
			.append(ByteStringUtil.zeroPad(day, 2)).append('T')
			.append(ByteStringUtil.zeroPad(hours, 2)).append(':')
			.append(ByteStringUtil.zeroPad(minutes, 2)).append(':')
			.append(ByteStringUtil.zeroPad(seconds, 2)).append('.')
			.append(ByteStringUtil.zeroPad(millis, 3));
		return sb.toString();
	}

	public static String formatUtcIso(long utcMillis) {
		return formatCalendarIso(utcCalendar(utcMillis));
	}

	/**
	 * When the fraction ends in Z and has at least four characters, only its first three digits
	 * are kept, so .123456Z becomes .123Z and fits the millisecond pattern of parseUtc. Text
	 * without a dot, or whose fraction is shorter or lacks the Z, comes back unchanged. A null
	 * date makes indexOf throw; this is logged and null is returned.
	 */
	public static String sanitizeServerDate(String date) {
		try {
			int index = date.indexOf(".");
			if (index != -1) {
				String s1 = date.substring(0, index);
				String s2 = date.substring(index + 1);
				if (s2.endsWith("Z") && s2.length() >= 4) {
					// Microseconds are included...remove!
					String subsecond = s2.substring(0, 3) + "Z";
					date = s1 + "." + subsecond;
				}
			}
		} catch (Exception ex) {
			Logger2.logException(DateUtil.class, "sanitizeServerDateString", ex);
		}
		return date;
	}

	// Number of 3.75 second ticks since the start of the day of the given time
	public static int ticksSince(long utcMillis) {
		// Start of the UTC day containing utcMillis. The tick count runs from that midnight to the
		// current clock, not to utcMillis; for example, 60 seconds past that midnight gives 16.
		long epochDate = epochMillis() + daysSinceEpoch(utcMillis) * 86400000L;
		return (int)(long)((System.currentTimeMillis() - epochDate) / 1000.0 / 3.75);
	}

	/**
	 * Day is only checked against 1..31, so day 31 of a 30-day month passes here.
	 */
	private static void checkDateParts(int year, int month, int day, int hours, int minutes, int seconds) {
		if (year < 1 || year > 9999) throw new IllegalArgumentException("year is out of bounds");
		if (month < 1 || month > 12) throw new IllegalArgumentException("month is out of bounds");
		if (day < 1 || day > 31) throw new IllegalArgumentException("day is out of bounds");
		if (hours < 0 || hours > 23) throw new IllegalArgumentException("hour is out of bounds");
		if (minutes < 0 || minutes > 59) throw new IllegalArgumentException("minute is out of bounds");
		if (seconds == -1) return; // No seconds specified
		if (seconds < 0 || seconds > 59) throw new IllegalArgumentException("second is out of bounds");
	}

	public static String formatUtcMillis(Long utcMillis) {
		return formatMillis(utcMillis, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"));
	}

	/**
	 * The Long is unboxed only after the null check, so a null input yields null rather than an
	 * exception.
	 */
	public static String formatMillis(Long rawMillis, String dateFormat, TimeZone fromTimeZone) {
		if (rawMillis != null) {
			Date thisDate = new Date(rawMillis);
			return formatDate(thisDate, dateFormat, fromTimeZone);
		}
		return null;
	}

	/**
	 * Both the formatter and its calendar are set to the given zone, and Locale.US keeps digits
	 * and symbols independent of the device locale.
	 */
	public static String formatDate(Date thisDate, String dateFormat, TimeZone fromTimeZone) {
		if (thisDate != null) {
			DateFormat df = new SimpleDateFormat(dateFormat, Locale.US);
			df.setTimeZone(fromTimeZone);
			Calendar cal = new GregorianCalendar(fromTimeZone, Locale.US);
			df.setCalendar(cal);
			return df.format(thisDate);
		}
		return null;
	}

	/**
	 * Any parse failure or null text yields null, because parseDate swallows exceptions.
	 */
	public static Date parseUtc(String s) {
		return parseDate(s, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"));
	}

	private static Date parseDate(String s, String dateFormat, TimeZone fromTimeZone) {
		Date dDate = null;
		if (s != null && dateFormat != null) {
			try {
				DateFormat df = new SimpleDateFormat(dateFormat, Locale.US);
				df.setTimeZone(fromTimeZone);
				Calendar cal = new GregorianCalendar(fromTimeZone, Locale.US);
				df.setCalendar(cal);
				dDate = df.parse(s);
			} catch (Exception ex) {}
		}
		return dDate;
	}

	/**
	 * Recomputed on every call by building a new UTC calendar.
	 */
	public static long epochMillis() {
		return toUtcMillis(2000, 1, 1, 0, 0, 0);
	}

	/**
	 * The result is truncated toward zero, so 36 hours after the epoch gives 1 and 36 hours before
	 * it gives -1.
	 */
	public static int daysSinceEpoch(long utcMillis) {
		return (int)((utcMillis - epochMillis()) / 1000.0 / 60.0 / 60.0 / 24.0);
	}

	/**
	 * Uses truncating division, so sub-second remainders are dropped. For example, 3,725,000 ms
	 * gives 01:02:05, and 125,000 ms with hideZeroHours gives 02:05. For negative input only the
	 * leading field keeps a minus sign, since the later fields pass through Math.abs.
	 */
	public static String formatDuration(long millis, boolean hideZeroHours) {
		long totalSeconds = millis / 1000L;
		long hours = totalSeconds / 3600L;
		long remainder = totalSeconds % 3600L;
		long minutes = remainder / 60L;
		long seconds = remainder % 60L;
		if (hideZeroHours && hours == 0) {
			return String.format(Locale.US, "%02d:%02d", minutes, Math.abs(seconds));
		} else {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, Math.abs(minutes), Math.abs(seconds));
		}
	}

}
