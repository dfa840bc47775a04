/*
 * Packs a seven-digit string into four bytes, two digits per byte, with the seventh digit alone in
 * the low nibble of the last byte; unpackHex reverses it.
 */
package com.brivono.fs.trframework;

abstract class PackedHexCodec
{
	public static byte[] packHex(String value)
	{
		byte[] output = new byte[4];
		ByteUtils.fillBytes(output, 0, 4, (byte) 0);

		// Null input or any length other than seven yields four zero bytes. If parseDigits gives
		// digit values, "1234567" packs to 12 34 56 07.
		if (value != null && value.length() == 7)
		{
			byte[] digits = ByteUtils.parseDigits(value);

			output[0] = (byte) (((((int) digits[0]) & 0x0F) << 4) | (((int) digits[1]) & 0x0F));
			output[1] = (byte) (((((int) digits[2]) & 0x0F) << 4) | (((int) digits[3]) & 0x0F));
			output[2] = (byte) (((((int) digits[4]) & 0x0F) << 4) | (((int) digits[5]) & 0x0F));
			output[3] = (byte) (((int) digits[6]) & 0x0F);
		}

		return output;
	}

	public static String unpackHex(byte[] data)
	{
		if (data != null && data.length == 4)
		{
			StringBuffer builder = new StringBuffer();
			byte hi;

			hi = (byte) ((((int) data[0]) & 0xF0) >> 4);
			// StringBuffer.append(byte) appends the value's decimal text, so nibbles 0 to 9 add
			// one character each. Bytes 12 34 56 07 give "1234567".
			builder.append((byte) ((((int) hi) & 0x0F)));
			hi = (byte) (((int) data[0]) & 0x0F);
			builder.append((byte) ((((int) hi) & 0x0F)));

			hi = (byte) ((((int) data[1]) & 0xF0) >> 4);
			builder.append((byte) ((((int) hi) & 0x0F)));
			hi = (byte) (((int) data[1]) & 0x0F);
			builder.append((byte) ((((int) hi) & 0x0F)));

			hi = (byte) ((((int) data[2]) & 0xF0) >> 4);
			builder.append((byte) ((((int) hi) & 0x0F)));
			hi = (byte) (((int) data[2]) & 0x0F);
			builder.append((byte) ((((int) hi) & 0x0F)));

			// The high nibble of the last byte is ignored.
			hi = (byte) (((int) data[3]) & 0x0F);
			builder.append((byte) ((((int) hi) & 0x0F)));

			// Nibbles above 9 append two characters, which makes the result invalid
			if (builder.length() != 7)
			{
				return null;
			}

			return builder.toString();
		}

		return null;
	}
}
