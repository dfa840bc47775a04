package app.crypt;

/**
 * Represents a pack of APDU utils for array management
 */
public final class ApduArrays {
    /**
     * Copies contents of one array to another
     *
     * @param srcOff  an offset to source array
     * @param destOff an offset to destination array
     * @param length  number of bytes to copy
     * @param source  source array
     * @param dest    destination array
     * @return offset in destination array after the copied bytes
     * @throws ArrayIndexOutOfBoundsException when the range exceeds either array
     * @throws NullPointerException           when any of arrays is null
     */
    public static final short copyBytes(short srcOff, short destOff, short length, byte[] source, byte[] dest)
            throws ArrayIndexOutOfBoundsException, NullPointerException {
        // Reads the whole source range into a temporary array before writing. Overlapping ranges
        // in one array copy correctly, and a bad source range leaves dest untouched. A negative
        // length throws NegativeArraySizeException.
        byte[] auxBuffer = new byte[length];

        for (int i = srcOff, j = 0; i < srcOff + length; i++, j++) {
            auxBuffer[j] = source[i];
        }

        for (int i = 0, j = destOff; i < length; i++, j++) {
            dest[j] = auxBuffer[i];
            // Each temporary byte is zeroed right after it is written out.
            auxBuffer[i] = 0;
        }

        // Example: a destOff of 5 and length of 15 return 20.
        return (short) (destOff + length);
    }

    /**
     * Puts the two byte short value into destination array starting passed offset
     *
     * @param dest   the destination array
     * @param offset the starting offset for putting the short value
     * @param sw     the short value to be put into array
     * @return the offset of next available array position
     * @throws ArrayIndexOutOfBoundsException if the offset leaves less than two bytes in the array
     * @throws NullPointerException           if the array is null
     */
    public static final short putShort(byte[] dest, short offset, short sw)
            throws ReflectiveLookup, ArrayIndexOutOfBoundsException, NullPointerException {
        // Big-endian, high byte first: 0x1234 becomes 0x12 then 0x34. If only one byte fits,
        // dest[offset] is already written when the exception is thrown.
        dest[offset] = (byte) (sw >> 8);
        dest[offset + 1] = (byte) sw;
        return (short) (offset + 2);
    }

    /**
     * Replaces all elements in {@code array} with selected {@code value}, starting at {@code offset} position
     *
     * @param length number of elements to replace
     * @param offset starting position
     * @param array  array from whom we replace elements
     * @param value  value with which we replace elements
     * @return position after last modified element
     * @throws NullPointerException           if array is {@code null}
     * @throws ArrayIndexOutOfBoundsException when length is greater than array size, offset is negative or
     *                                        greater than array size, length is negative, offset + length value exceeds
     *                                        array size
     */
    public static final short fillBytes(byte[] array, short offset, short length, byte value)
            throws ArrayIndexOutOfBoundsException, NullPointerException {
        // A length of 0 returns offset unchanged. Writes made before an out-of-range index stay in
        // place.
        int i = length;
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        while (i > 0) {
            array[offset] = value;
            i--;
            i = (short) i;
            offset++;
        }
        // The loop ends with i at 0, so the result is offset plus the original length, e.g. 3 and
        // 4 give 7.
        return (short) (offset + i);
    }

    /**
     * Compares bytes from two arrays
     *
     * @param firstOff  an offset in first array
     * @param secondOff an offset in second array
     * @param length    number of bytes to compare
     * @param first     first array
     * @param second    second array
     * @return {@code -1} if {@code first} if less than {@code second}<p>
     * {@code 0} if both are equal</p><p>
     * {@code 1} if {@code first} if greater than {@code second}
     * @throws NullPointerException           when any of arrays is null
     * @throws ArrayIndexOutOfBoundsException when length is negative or the range exceeds either array
     */
    public static final byte compareBytes(short firstOff, short secondOff, short length, byte[] first, byte[] second)
            throws ArrayIndexOutOfBoundsException, NullPointerException {
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (length != 0) {
            byte firstEl = first[firstOff + length - 1];
            byte secondEl = second[secondOff + length - 1];
        } // touches the last elements so an out-of-range length fails before comparing

        // Stops at the first differing byte and compares signed values, so 0x80 (-128) ranks below
        // 0x01.
        for (int i = 0; i < length; i++, i = (short) i) {

            byte firstEl = first[firstOff + i];
            byte secondEl = second[secondOff + i];
            if (firstEl != secondEl) {
                return firstEl < secondEl ? (byte) -1 : (byte) 1;
            }
        }
        return 0;
    }
}
