/*
 * Static helpers that pack and unpack protocol fields in byte arrays: unsigned integers of one to
 * four bytes in either byte order, BCD dates, nibbles, Latin-1 strings, flags and bit rotation.
 * The fixed-width reads index the array directly, so an offset too close to the end throws
 * ArrayIndexOutOfBoundsException. The unsigned writes reject values outside their range with
 * IllegalArgumentException and return the byte count, so callers can add it to their offset.
 */
package com.brivono.fs.trframework;

abstract class ByteUtils {
   public static byte getHighNibble(byte value) {
      // Masking with 255 before the shift stops sign extension; for example, 0xA7 gives 0x0A, not
      // a negative value.
      return (byte)((short)(value & 255) >> 4 & 15);
   }

   public static byte getLowNibble(byte value) {
      return (byte)(value & 15);
   }

   // endianness 0 is little endian, anything else is big endian
   public static final int readUnsignedShort(int endianness, byte[] message, int offset) {
      // Example: bytes 0x34, 0x12 read as 0x1234 when endianness is 0 and as 0x3412 otherwise.
      return endianness == 0
         ? message[offset] & 255 | (message[offset + 1] & 255) << 8
         : message[offset + 1] & 255 | (message[offset] & 255) << 8;
   }

   public static final byte readByte(byte[] message, int offset) {
      return message[offset];
   }

   // Copies the bytes from offset up to (not including) the first zero byte
   public static final byte[] readCString(byte[] message, int offset) {
      if (message == null || offset < 0) {
         return new byte[0];
      }
      int length = message.length;

      int len = 0;
      // Without a zero byte the copy runs to the end of the array; an offset at or past the end
      // yields an empty array.
      for (int i = offset; i < length && message[i] != 0; i++) {
         len++;
      }

      byte[] buff = new byte[len];
      copyBytes(message, offset, buff, 0, len);
      return buff;
   }

   public static final int readUnsignedByte(byte[] message, int offset) {
      return message[offset] & 255;
   }

   public static byte readHighNibble(byte[] message, int offset) {
      return getHighNibble((byte)readUnsignedByte(message, offset));
   }

   public static byte readLowNibble(byte[] message, int offset) {
      return getLowNibble((byte)readUnsignedByte(message, offset));
   }

   // Rotates the whole array left by the given number of bits
   public static final byte[] rotateLeftBits(byte[] input, int length) {
      byte[] output = new byte[input.length];
      // Whole bytes are rotated first by array copies. The remaining 0 to 7 bits are then shifted
      // across neighbouring bytes, and the saved first byte wraps into the last. Example: {0x80,
      // 0x01} rotated by 1 gives {0x00, 0x03}.
      int bytes = length / 8;
      if (bytes > 0) {
         System.arraycopy(input, bytes, output, 0, input.length - bytes);
         System.arraycopy(input, 0, output, input.length - bytes, bytes);
      } else {
         System.arraycopy(input, 0, output, 0, input.length);
      }

      int shift1 = length % 8;
      int shift2 = 8 - shift1;
      byte temp1 = output[0];

      int i;
      for (i = 0; i < output.length - 1; i++) {
         output[i] = (byte)((short)(output[i] & 255) << shift1 | (short)(output[i + 1] & 255) >> shift2 & 255);
      }

      output[i] = (byte)((short)(output[i] & 255) << shift1 | (short)(temp1 & 255) >> shift2 & 255);
      return output;
   }

   // Time ticks are 1/16 minute, day ticks are days since 2000-01-01
   public static final long readRtcTime(byte[] message, int offset) {
      // Both halves are read little endian. Example: timeTicks 960 adds 60 minutes (3,600,000 ms),
      // and dayTicks 1 adds 86,400,000 ms.
      int timeTicks = readUnsignedShort(0, message, offset);
      int dayTicks = readUnsignedShort(0, message, offset + 2);
      long time = 86400000L * dayTicks;
      time += DateUtil.toUtcMillis(2000, 1, 1, 0, 0, 0);
      // Each tick is 3750 ms, so the floating point product is exact before it is truncated to a
      // long.
      time = (long)(time + timeTicks / 16.0 * 60.0 * 1000.0);
      StringBuilder str = new StringBuilder("DayTicks: ");
      str.append(dayTicks).append(", TimeTicks: ").append(timeTicks).append(", Time: ").append(DateUtil.formatUtcIso(time));
      Logger2.logDebug(ByteUtils.class, "rtcTimeAtIndex", str.toString());
      return time;
   }

   public static int packNibbles(byte high, byte low) {
      // Only the low four bits of each argument are kept; for example, high 0x1A and low 0x3 give
      // 0xA3.
      return ((short)(high << 4) & 240 | (short)low & 15) & 0xFF;
   }

   /**
    * The byte shifted by 24 can set the sign bit, so values from 0x80000000 up come back negative;
    * readUnsignedInt returns them as a long instead.
    */
   public static final int readInt(int endianness, byte[] message, int offset) {
      return endianness == 0
         ? message[offset] & 255
            | (message[offset + 1] & 255) << 8
            | (message[offset + 2] & 255) << 16
            | (message[offset + 3] & 255) << 24
         : message[offset + 3] & 255
            | (message[offset + 2] & 255) << 8
            | (message[offset + 1] & 255) << 16
            | (message[offset] & 255) << 24;
   }

   public static final long readUnsignedInt(int endianness, byte[] message, int offset) {
      // Each byte is widened with 255L before shifting, so the result lies in 0 to 4294967295 and
      // is never negative.
      return endianness == 0
         ? (message[offset] & 255L) | (message[offset + 1] & 255L) << 8 | (message[offset + 2] & 255L) << 16 | (message[offset + 3] & 255L) << 24 & 0xFFFFFFFFL
         : (message[offset + 3] & 255L) | (message[offset + 2] & 255L) << 8 | (message[offset + 1] & 255L) << 16 | (message[offset] & 255L) << 24 & 0xFFFFFFFFL;
   }

   public static final int withFlag(int existingValue, int flagMask, boolean isSet) {
      return isSet ? existingValue | flagMask : existingValue & ~flagMask;
   }

   public static long toUnsignedLong(int x) {
      return x & 0xFFFFFFFFL;
   }

   /**
    * True only when every bit of the mask is set; a mask of 0 always gives true.
    */
   public static final boolean hasFlag(int existingValue, int flagMask) {
      return (existingValue & flagMask) == flagMask;
   }

   // Two BCD digits in one byte
   public static final int readBcdByte(byte[] message, int offset) {
      byte nibble0 = (byte)(message[offset] & 15);
      byte nibble1 = (byte)((message[offset] & 240) >> 4);
      // Nibbles above 9 are not rejected; for example, 0x59 gives 59 and 0x3C gives 42.
      return nibble1 * 10 + nibble0;
   }

   public static final int copyBytes(byte[] src, int srcOffset, byte[] dest, int dstOffset, int length) {
      System.arraycopy(src, srcOffset, dest, dstOffset, length);
      return length;
   }

   public static void clearBytes(byte[] input, int offset, int length) {
      fillBytes(input, offset, length, (byte)0);
   }

   public static final int readUnsignedInt24At(int endianness, byte[] message, int offset) {
      byte[] bytes = new byte[3];
      copyBytes(message, offset, bytes, 0, 3);
      // The three bytes are copied out first, because readUnsignedInt24 accepts only an array of
      // exactly three.
      return readUnsignedInt24(endianness, bytes);
   }

   public static final int writeByteAt(byte[] message, int offset, byte value) {
      message[offset] = value;
      return 1;
   }

   public static final int writeUnsignedShort(int endianness, byte[] message, int offset, int value) {
      if (value < 0) {
         // The range check comes before any write, so an out-of-range value leaves the array
         // unchanged.
         throw new IllegalArgumentException(formatBoundsError(value, 0L, '<'));
      } else if (value > 65535) {
         throw new IllegalArgumentException(formatBoundsError(value, 65535L, '>'));
      } else {
         if (endianness == 0) {
            message[offset] = (byte)(value & 0xFF);
            message[offset + 1] = (byte)((value & 65280) >> 8);
         } else {
            message[offset + 1] = (byte)(value & 0xFF);
            message[offset] = (byte)((value & 65280) >> 8);
         }

         return 2;
      }
   }

   // Four BCD digits in two bytes, the first byte holds the thousands and hundreds
   public static final int readBcd16(byte[] message, int offset) {
      byte nibble0 = (byte)(message[offset] & 15);
      byte nibble1 = (byte)((message[offset] & 240) >> 4);
      byte nibble2 = (byte)(message[offset + 1] & 15);
      byte nibble3 = (byte)((message[offset + 1] & 240) >> 4);
      // Example: bytes 0x20, 0x24 give 2000 + 0 + 20 + 4 = 2024.
      return nibble3 * 10 + nibble2 + nibble1 * 1000 + nibble0 * 100;
   }

   public static final int writeUnsignedByte(byte[] message, int offset, int value) {
      if (value < 0) {
         throw new IllegalArgumentException(formatBoundsError(value, 0L, '<'));
      } else if (value > 255) {
         throw new IllegalArgumentException(formatBoundsError(value, 255L, '>'));
      } else {
         message[offset] = (byte)(value & 0xFF);
         return 1;
      }
   }

   public static final byte[] padToMultiple(byte[] fromBytes, byte[] padBytes) {
      if (fromBytes != null) {
         int padSize = padBytes.length;
         // The length is rounded up to a whole number of padBytes lengths, and the gap is filled
         // with zeros rather than with padBytes' contents. For example, 5 bytes with a 4-byte pad
         // give 8 bytes; an exact multiple, including empty input, keeps its length.
         int numFullPads = fromBytes.length / padSize;
         int numPadsRequired = fromBytes.length % padSize != 0 ? numFullPads + 1 : numFullPads;
         int totalLength = numPadsRequired * padSize;
         byte[] paddedArray = new byte[totalLength];
         clearBytes(paddedArray, 0, totalLength);
         copyBytes(fromBytes, 0, paddedArray, 0, fromBytes.length);
         return paddedArray;
      } else {
         return null;
      }
   }

   public static final int writeUnsignedInt(int endianness, byte[] message, int offset, long value) {
      if (value < 0L) {
         throw new IllegalArgumentException(formatBoundsError(value, 0L, '<'));
      } else if (value > 4294967295L) {
         throw new IllegalArgumentException(formatBoundsError(value, 4294967295L, '>'));
      } else {
         if (endianness == 0) {
            message[offset] = (byte)(255L & value);
            message[offset + 1] = (byte)((65280L & value) >> 8);
            message[offset + 2] = (byte)((16711680L & value) >> 16);
            // The mask -16777216L is 0xFF000000, which selects the top byte of the 32-bit value.
            message[offset + 3] = (byte)((-16777216L & value) >> 24);
         } else {
            message[offset + 3] = (byte)(255L & value);
            message[offset + 2] = (byte)((65280L & value) >> 8);
            message[offset + 1] = (byte)((16711680L & value) >> 16);
            message[offset] = (byte)((-16777216L & value) >> 24);
         }

         return 4;
      }
   }

   public static int readSecondHighNibble(byte[] message) {
      // Returns the high nibble of the second byte; for example, 0x5B gives 5.
      return (message[1] & 240) >> 4 & 0xFF;
   }

   public static final int writeString(byte[] message, int offset, String value, int size) {
      // The whole field is zeroed first, so a shorter string is zero-padded and a longer one is
      // cut to size bytes with no terminator. The return value is always size.
      clearBytes(message, offset, size);
      byte[] encoded = ByteStringUtil.getIso88591Bytes(value);
      if (encoded != null) {
         int encodedLength = encoded.length;
         int length = encodedLength > size ? size : encodedLength;
         System.arraycopy(encoded, 0, message, offset, length);
      }

      return size;
   }

   public static void fillBytes(byte[] array, int start, int length, byte fill) {
      for (int i = start; i < start + length; i++) {
         array[i] = fill;
      }
   }

   public static final String readString(byte[] message, int offset, int size) {
      return ByteStringUtil.decodeLatin1CString(message, offset, size);
   }

   private static final String formatBoundsError(long value, long limit, char comparison) {
      StringBuffer buffer = new StringBuffer();
      return buffer.append("Data out of bounds, ")
         .append(String.valueOf(value))
         .append(" ")
         .append(comparison)
         .append(" ")
         .append(String.valueOf(limit))
         .toString();
   }

   public static final int readUnsignedInt24(int endianness, byte[] message) {
      if (message != null && message.length == 3) {
         int result;
         if (endianness == 0) {
            result = message[0] & 255 | (message[1] & 255) << 8 | (message[2] & 255) << 16;
         } else {
            result = message[2] & 255 | (message[1] & 255) << 8 | (message[0] & 255) << 16;
         }

         // The mask keeps the result within 24 bits, 0 to 16777215; an array that is not exactly
         // three bytes long yields 0.
         result &= 16777215;
         return result;
      } else {
         return 0;
      }
   }

   // Returns the numeric value of each decimal digit, or null if any character is not a digit
   public static final byte[] parseDigits(String str) {
      if (str == null) {
         return null;
      }

      int len = str.length();
      byte[] digits = new byte[len];

      for (int i = 0; i < len; i++) {
         char c = str.charAt(i);
         if (c < '0' || c > '9') {
            return null;
         }

         // Subtracting '0' turns the character into its digit value; for example, "907" gives {9,
         // 0, 7}.
         c = (char)(c - '0');
         digits[i] = (byte)c;
      }

      return digits;
   }

   public static long readTimestamp(byte[] bytes, int offset) {
      // Reads the six byte BCD layout handled by BcdTimestamp and returns it as UTC milliseconds.
      BcdTimestamp bcdTime = new BcdTimestamp();
      bcdTime.parse(bytes, offset);
      return bcdTime.toMillis();
   }

   public static byte[] xorBytes(byte[] a, byte[] b) {
      // Null input or arrays of different lengths give null.
      if (a != null && b != null && a.length == b.length) {
         byte[] result = new byte[a.length];

         for (int i = 0; i < a.length; i++) {
            result[i] = (byte)(a[i] ^ b[i]);
         }

         return result;
      } else {
         return null;
      }
   }

   public static int read12BitValue(byte[] data) {
      int byte0 = readUnsignedByte(data, 0);
      int byte1 = readUnsignedByte(data, 1);
      // The low nibble of the second byte becomes bits 8 to 11 of the result; for example, bytes
      // 0x34, 0xA2 give 0x234.
      int filler = getLowNibble((byte)byte1) << 8 & 4095;
      return filler | byte0;
   }

   public static byte[] createFilledBytes(byte value, int length) {
      byte[] newArray = new byte[length];
      fillBytes(newArray, 0, length, value);
      return newArray;
   }
}
