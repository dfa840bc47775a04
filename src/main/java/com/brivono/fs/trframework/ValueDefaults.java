/*
 * Null-coalescing helpers that return the first argument unless it is null, in which case they
 * return the second. The *OrZero, *OrFalse and *OrEmpty variants delegate with a fixed fallback of
 * 0, false, an empty string or an empty array.
 */
package com.brivono.fs.trframework;

@SuppressWarnings({"unused", "WeakerAccess"})
abstract class ValueDefaults {
    public static String firstNonNull(String a, String b) {
        return a == null ? b : a;
    }

    public static byte[] firstNonNullBytes(byte[] a, byte[] b) {
        return a == null ? b : a;
    }

    public static long longOrDefault(Long a, long b) {
        return a != null ? a : b;
    }

    public static int intOrDefault(Integer a, int b) {
        return a != null ? a : b;
    }

    public static boolean booleanOrDefault(Boolean a, boolean b) {
        return a != null ? a : b;
    }

    // The fallback is a boxed Double; when both arguments are null, unboxing it for the double
    // return throws NullPointerException.
    public static double doubleOrDefault(Double a, Double b) {
        return a == null ? b : a;
    }


    public static long longOrZero(Long value) {
        return longOrDefault(value, 0L);
    }

    public static int intOrZero(Integer value) {
        return intOrDefault(value, 0);
    }

    public static boolean booleanOrFalse(Boolean value) {
        return booleanOrDefault(value, false);
    }

    public static String stringOrEmpty(String value) {
        return firstNonNull(value, "");
    }

    // A new empty array is allocated on each call, even when value is non-null.
    public static byte[] bytesOrEmpty(byte[] value) {
        return firstNonNullBytes(value, new byte[0]);
    }
}
