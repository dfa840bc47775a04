/*
 * String helpers for hex encoding and decoding, byte decoding, joining, null-aware comparison and
 * zero-padded hex formatting. Most of them treat null input as empty instead of throwing.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

abstract class TextUtils2
{
	public static String toHex(byte[] data)
	{
		if (data == null)
		{
			return "";
		}

		return toHexRange(data, 0, data.length);
	}

	public static String toUtf8String(byte[] data)
	{
		return bytesToString(data, "UTF-8");
	}

	public static boolean isNotEmpty(String text)
	{
		return text != null && text.length() > 0;
	}

	public static boolean isParsableHex(String text)
	{
		return fromHex(text) != null;
	}

	public static String nullToEmpty(String text)
	{
		return text != null ? text : "";
	}

	public static String toHexRange(byte[] data, int offset, int length)
	{
		StringBuilder stringBuilder = new StringBuilder();

		if (data != null)
		{
			// The caller must keep offset plus length within data, since there is no bounds check.
			for (int i = offset; i < offset + length; i++)
			{
				// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" (later "FF")
				// rather than "ffffffff".
				String hex = Integer.toHexString(data[i] & 0xFF);

				if (hex.length() < 2)
				{
					hex = "0" + hex;
				}

				stringBuilder.append(hex);
			}
		}

		return stringBuilder.toString().toUpperCase();
	}

	public static boolean isBlank(String text)
	{
		return text == null || text.length() == 0;
	}

	public static byte[] fromHex(String hexString)
	{
		byte[] bytes = null;

		if (hexString != null)
		{
			try
			{
				// Odd-length input gets a leading zero, so "ABC" becomes "0ABC" and decodes to 0A
				// BC.
				if (hexString.length() % 2 != 0)
				{
					hexString = "0" + hexString;
				}

				byte[] parsed = new byte[hexString.length() / 2];

				for (int i = 0; i < parsed.length; i++)
				{
					parsed[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
				}

				bytes = parsed;
			}
			catch (NumberFormatException exception)
			{
			}
		}

		return bytes;
	}

	public static String bytesToString(byte[] data, String encoding)
	{
		try
		{
			return new String(data, encoding);
		}
		catch (Exception exception)
		{
			Logger2.logException(TextUtils2.class, "byteToString", exception);
		}

		return "";
	}

	public static String joinArray(String[] values, String delimiter)
	{
		ArrayList<String> list = new ArrayList<String>();

		if (values != null)
		{
			Collections.addAll(list, values);
		}

		return joinList(list, delimiter);
	}

	public static String joinList(ArrayList values, String delimiter)
	{
		StringBuilder result = new StringBuilder();

		if (values != null)
		{
			if (delimiter == null)
			{
				delimiter = "";
			}

			for (int i = 0; i < values.size(); i++)
			{
				if (i > 0)
				{
					result.append(delimiter);
				}

				// The list is raw, so a non-String element throws ClassCastException.
				result.append((String) values.get(i));
			}
		}

		return result.toString();
	}

	public static boolean equalsNullSafe(String a, String b)
	{
		if (a == null && b == null)
		{
			return true;
		}

		if (a == null || b == null)
		{
			return false;
		}

		return a.equals(b);
	}

	public static String toStringSafe(Object value)
	{
		String result = value != null ? value.toString() : null;

		return result != null ? result : "";
	}

	public static String formatHex(Integer value, int width)
	{
		String fmt = "%%0%dX";

		Locale locale = Locale.US;

		// The format is built in two steps: width 4 gives "%04X", so 255 formats as "00FF" and
		// null as "0000".
		return String.format(locale, String.format(locale, fmt, width), value != null ? value : 0);
	}

	public static String formatHexLong(Long value, int width)
	{
		String fmt = "%%0%dX";

		Locale locale = Locale.US;

		// Same two-step format for long values; null becomes 0.
		return String.format(locale, String.format(locale, fmt, width), value != null ? value : 0);
	}
}
