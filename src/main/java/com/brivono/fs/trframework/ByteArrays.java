/*
 * Byte array helpers that treat null as empty; copyRange returns null on bad bounds instead of
 * throwing, and copyOf relies on it.
 */
package com.brivono.fs.trframework;

abstract class ByteArrays
{
	public static byte[] copyRange(byte[] source, int offset, int length)
	{
		// For a 4-byte source, offset 2 with length 3 gives 5 > 4, so the result is null.
		if (source != null && offset >= 0 && length >= 0 && offset + length <= source.length)
		{
			byte[] result = new byte[length];
			System.arraycopy(source, offset, result, 0, length);

			return result;
		}

		return null;
	}

	public static boolean isEmpty(byte[] array)
	{
		return array == null || array.length == 0;
	}

	public static boolean isNotEmpty(byte[] array)
	{
		return array != null && array.length > 0;
	}

	public static byte[] copyOf(byte[] array)
	{
		return array != null ? copyRange(array, 0, array.length) : null;
	}
}
