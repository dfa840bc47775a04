package com.brivono.fs.trframework;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;


/**
 * Utilities for converting byte buffers to strings.
 */
abstract class ByteStringUtil {
    /**
     * Pads the left side of a string with a character until the string is of
     * a certain length.
     *
     * @param s String to pad.
     * @param c Character to use for padding.
     * @param length Total length of the returned string.
     * @return The padded string.
     */
    public static String padLeft(String s, char c, int length) {
        // Never truncates: a string already at or past length comes back unchanged. padLeft("7F",
        // '0', 4) gives "007F".
        StringBuilder builder = new StringBuilder(s);

        while (builder.length() < length) {
            builder.insert(0, c);
        }

        return builder.toString();
    }

    /**
     * Gets the associated byte array for a hex string.
     *
     * @param hexString A hex string.
     * @return The decoded bytes, or null if the string is null or not valid hex.
     */
    public static byte[] hexToBytes(String hexString) {
        byte[] bytes = null;
        if (hexString != null) {
            try {

                // need to parse two characters at a time, and the string must be evenly numbered
                if (hexString.length() % 2 != 0) {
                    // The leading zero keeps the value intact: "ABC" becomes "0ABC" and decodes to
                    // {0x0A, 0xBC}.
                    hexString = "0" + hexString;
                }

                int arrayLength = hexString.length() / 2;
                byte[] parsed = new byte[arrayLength];

                for (int i = 0; i < arrayLength; i++) {
                    int characterPos = i * 2;
                    // The cast wraps values above 127, so "FF" parses to 255 and is stored as -1.
                    // One bad pair discards the whole result and null is returned.
                    byte temp = (byte)Integer.parseInt(hexString.substring(characterPos, characterPos + 2), 16);
                    parsed[i] = temp;
                }

                bytes = parsed;
            } catch (NumberFormatException nfe) {
                // bail
            }
        }

        return bytes;
    }

    /**
     * Decodes a UTF-8 byte array into a string.
     *
     * @param data UTF-8 byte array to decode.
     * @return The decoded string.
     */
    public static String toUtf8String(byte[] data) {
        // Decodes the whole array, zero bytes included, unlike decodeUtf8, which stops at the
        // first zero.
        return decodeString(data, "UTF-8");
    }

    /**
     * Converts an integer to a 32-bit binary string.
     *
     * @param value An integer value.
     * @return A 32-bit binary string.
     */
    public static String toBinaryString(int value) {
        StringBuilder builder = new StringBuilder();
        // Bit 31 comes first and the result is always 32 characters: 5 gives 29 zeros followed by
        // "101".
        for (int i = 31; i >= 0; i--) {
            String bipValue = ByteUtils.hasFlag(value, 1 << i)
                ? "1" : "0";

            builder.append(bipValue);
        }

        return builder.toString();
    }

    /**
     * Converts a string to UTF-8 byte array.
     *
     * @param value String to convert.
     * @return The UTF8 byte array for the string.
     */
    public static byte[] toUtf8Bytes(String value) {
        return encodeString(value, "UTF-8");
    }

    public static String describeChargeState(int state) {
        switch (state) {
            case 1:
                return "Unknown";
            case 2:
                return "Charging";
            case 3:
                return "Discharging";
            case 4:
                return "NotCharging";
            case 5:
                return "Full";
        }

        // Codes outside 1 to 5 come back as their decimal text.
        return String.format(Locale.US, "%d", state);
    }

    /**
     * Checks if an input string is a number.
     *
     * @param input Input string.
     * @return true if the string is a number; false otherwise.
     */
    public static boolean isNumeric(String input) {
        if (input == null) {
            return false;
        }

        // Only ASCII digits match, so signs, decimal points and the empty string fail. There is no
        // length limit, so a match can still overflow a numeric parse.
        return input.matches("[0-9]+");
    }

    /**
     * Returns true if a string is null or empty.
     *
     * @param value String value or null.
     * @return true if the string is null or empty.
     */
    public static boolean isNullOrEmpty(String value) {
        if (value == null) {
            return true;
        }

        if (value.length() <= 0) {
            return true;
        }

        return false;
    }

    /**
     * Converts a range of bytes in an array to a hex string.
     *
     * @param byteArray A byte array.
     * @param start Range start index.
     * @param length Number of bytes to read.
     * @return A hex string.
     */
    public static String toHexRange(byte[] byteArray, int start, int length) {
        StringBuilder builder = new StringBuilder();
        if (byteArray != null) {
            // The range is not checked against the array, so start + length past the end throws
            // ArrayIndexOutOfBoundsException. A null array gives "".
            for (int i = start; i < start + length; i++) {
                byte value = byteArray[i];
                // The mask prevents sign extension: byte -1 would otherwise format as "ffffffff"
                // instead of "ff".
                String intValue = Integer.toHexString(value & 0xFF);

                if (intValue.length() < 2) {
                    intValue = "0" + intValue;
                }

                builder.append(intValue);
            }
        }

        String rawValue = builder.toString();
        return rawValue.toUpperCase();
    }

    /**
     * Null input gives null. Every Java platform must support ISO-8859-1, so the catch is not
     * expected to run.
     */
    public static byte[] getIso88591Bytes(String value) {
        if (value == null) {
            return null;
        }

        byte[] bytes = null;
        try {
            bytes = value.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            // do nothing
        }

        return bytes;
    }

    /**
     * Converts the contents of a byte array to a hex string.
     *
     * @param byteArray A byte array.
     * @return A hex string.
     */
    public static String toHexString(byte[] byteArray) {
        if (byteArray == null) {
            return "";
        }

        return ByteStringUtil.toHexRange(byteArray, 0, byteArray.length);
    }

    /**
     * Decodes an ISO-8859-1 encoded byte buffer into a string.
     *
     * @param byteArray ISO-8859-1 encoded string.
     * @param start Starting index of the buffer.
     * @param maxLength Maximum length of the buffer.
     * @return The decoded string.
     */
    public static String decodeLatin1CString(byte[] byteArray, int start, int maxLength) {
        if (byteArray == null || start < 0) {
            return "";
        }

        // Reading stops at the first zero byte, after maxLength bytes, or at the array end,
        // whichever comes first. A start past the end gives "". Each byte becomes the char of the
        // same value, which is Latin-1 decoding.
        int intMaxLength = start + maxLength;
        int maxBound = byteArray.length;

        StringBuilder builder = new StringBuilder();
        for (int i = start; i < maxBound; i++) {
            if (i >= intMaxLength) {
                // we hit the bounds of what we can read
                break;
            }

            int currentByte = byteArray[i] & 0xFF;
            if (currentByte == 0) {
                // we hit the end of the string
                break;
            }

            builder.append((char)currentByte);
        }

        return builder.toString();
    }

    /**
     * Decodes a UTF-8 byte array into a string.
     *
     * @param data UTF-8 byte array to decode.
     * @return The decoded string.
     */
    public static String decodeUtf8(byte[] data) {
        // data must not be null. Decoding stops at the first zero byte, so {0x41, 0x00, 0x42}
        // gives "A".
        return decodeCString(data, 0, data.length, StandardCharsets.UTF_8);
    }

    /**
     * Formats an integer as a hexidecimal string.
     *
     * @param decValue Decimal value
     * @param digitCount Number of characters to pad to the hex digit string.
     * @return The string representation of the integer.
     */
    public static String formatHex(int decValue, int digitCount) {
        // Pads but never truncates, so a negative value always gives eight digits. formatHex(255,
        // 4) gives "00FF" and formatHex(-1, 2) gives "FFFFFFFF".
        String zeroPadded = ByteStringUtil.padLeft(Integer.toHexString(decValue).toUpperCase(), '0', digitCount);
        return zeroPadded;
    }

    public static String decodeCString(byte[] byteArray, int start, int maxLength, Charset encoding) {
        if (byteArray == null || start < 0) {
            return "";
        }

        int intMaxLength = start + maxLength;
        int maxBound = byteArray.length;

        // At most maxLength bytes are put, so the buffer cannot overflow. A negative maxLength
        // makes allocate throw IllegalArgumentException.
        ByteBuffer buffer = ByteBuffer.allocate(maxLength);
        for (int i = start; i < maxBound; i++) {
            if (i >= intMaxLength) {
                // we hit the bounds of what we can read
                break;
            }

            byte currentByte = byteArray[i];
            if (currentByte == 0) {
                // we hit the end of the string
                break;
            }

            buffer.put(currentByte);
        }

        // A multi-byte character cut off at maxLength decodes to the replacement character.
        byte[] array = buffer.array();
        // only the bytes read before the terminator belong to the string
        return new String(array, 0, buffer.position(), encoding);
    }

    public static String describePowerSource(int powerSource) {
        switch (powerSource) {
            case 0:
                return "NotPlugged";
            case 1:
                return "AC";
            case 2:
                return "USB";
            case 4:
                return "Wireless";
        }

        // Only 0, 1, 2 and 4 have names; any other code, 3 included, comes back as decimal text.
        return String.format(Locale.US, "%d", powerSource);
    }

    /**
     * Pads the left side of a numeric string with zeroes until the string is of
     * a certain length.
     *
     * @param n Number to pad.
     * @param length Total length of the returned string.
     * @return The padded string.
     */
    public static String zeroPad(int n, int length) {
        // zeroPad(7, 3) gives "007"; a number longer than length is kept whole.
        return padLeft(String.valueOf(n), '0', length);
    }

    /**
     * Encodes a string to a byte array.
     *
     * @param data Data to encode.
     * @param charsetName Character encoding type.
     * @return The encoded byte array.
     */
    public static byte[] encodeString(String data, String charsetName) {
        if (data == null || charsetName == null) {
            return null;
        }
        byte[] bytes = null;
        // An unknown charset name yields null instead of throwing, the same as null input.
        try {
            bytes = data.getBytes(charsetName);
        } catch (Exception ex) {
            // do nothing
        }
        return bytes;
    }

    /**
     * Decodes a byte array into a string using a defined character set.
     *
     * @param data Data to decode.
     * @param charsetName Character encoding type.
     * @return The decoded string.
     */
    public static String decodeString(byte[] data, String charsetName) {
        if (data == null || charsetName == null) {
            return null;
        }
        String value = null;
        // An unknown charset name or undecodable setup yields null, the same as null input.
        try {
            value = new String(data, charsetName);
        } catch (Exception ex) {
            // do nothing
        }
        return value;
    }

    /**
     * Joins an array of string elements using a delimiter.
     *
     * @param elements String array to join.
     * @param delimeter Separator between each element.
     * @return A string containing each element separated by the delimiter.
     */
    public static String join(String[] elements, String delimeter) {
        StringBuilder builder = new StringBuilder();

        if (elements != null) {
            if (delimeter == null) {
                delimeter = "";
            }

            // A null element is appended as the text "null". {"a", "b"} joined with "," gives
            // "a,b", and a null array gives "".
            for (int i = 0; i < elements.length; i++) {
                builder.append(elements[i]);

                if (i < elements.length - 1) {
                    builder.append(delimeter);
                }
            }
        }

        return builder.toString();
    }

    /**
     * Parses a string to a long, or returns the default long in the event of an error.
     *
     * @param raw String value to parse.
     * @param defaultValue Default value to return in the event of an error.
     * @return A parsed long or default value in error.
     */
    public static long parseLongOrDefault(String raw, long defaultValue) {
        if (raw != null && !raw.equals("")) {
            try {
                // A leading sign is accepted. Text outside the long range or with other characters
                // returns the default.
                defaultValue = Long.parseLong(raw, 10);
            } catch (NumberFormatException ex) {
                // ignore
            }
        }

        return defaultValue;
    }

    /**
     * Parses a string to a long, or returns the default value if the parsing fails.
     *
     * @param raw String value to parse.
     * @param defaultValue Default value to return in the event of an error.
     * @return A parsed long or the default value.
     */
    public static Long parseLongOrDefault(String raw, Long defaultValue) {
        if (raw != null && !raw.equals("")) {
            try {
                // Same parsing rules as the primitive overload, but here the default may be null.
                defaultValue = Long.parseLong(raw, 10);
            } catch (NumberFormatException ex) {
                // ignore
            }
        }

        return defaultValue;
    }

    /**
     * Generates a random UUID in the format:
     *  - 6F5E0A38-6DAA-44DA-AA15-15BCED5AC785
     *
     * @return A random UUID string.
     */
    public static String randomUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().toUpperCase();
    }

    /**
     * Maps a java.util.ArrayList<String> to a String[].
     *
     * @param input Input ArrayList.
     * @return A String[].
     */
    public static String[] toStringArray(ArrayList<String> input) {
        String[] elements = new String[input.size()];
        return input.toArray(elements);
    }

    /**
     * Gets the last x characters of a string.
     *
     * @param input Input string.
     * @param max Maximum length.
     * @return A substring of the input string the length of max.
     */
    public static String lastChars(String input, int max) {
        // input must not be null.
        if (input.length() > max) {
            return input.substring(input.length() - max, input.length());
        }

        return input;
    }

    /**
     * Converts a long ID into a hexidecimal string.
     *
     * @param id Long value.
     * @return Hex representation of the long.
     */
    public static String toHexId(Long id) {
        if (id != null) {
            String rawHexString = Long.toHexString(id).toUpperCase();
            // Pads to at least 4 digits, then keeps only the last 8. 0x1F gives "001F",
            // 0x123456789 gives "23456789", and -1 gives "FFFFFFFF".
            rawHexString = ByteStringUtil.padLeft(rawHexString, '0', 4);
            rawHexString = ByteStringUtil.lastChars(rawHexString, 8);
            return rawHexString;
        }

        return null;
    }

    public static String describeBatteryHealth(int state) {
        switch (state) {
            case 1:
                return "Unknown";
            case 2:
                return "Good";
            case 3:
                return "Overheat";
            case 4:
                return "Dead";
            case 5:
                return "OverVoltage";
            case 6:
                return "UnspecifiedFailure";
            case 7:
                return "Cold";
        }

        // Codes outside 1 to 7 come back as their decimal text.
        return String.format(Locale.US, "%d", state);
    }
}
