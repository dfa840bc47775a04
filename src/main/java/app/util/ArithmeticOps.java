package app.util;

public final class ArithmeticOps {

    public static int hashMultiply(int value, int offset, int multiplier) {
        // Integer.hashCode returns the value itself, so this is (value + offset) * multiplier,
        // wrapping on overflow.
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    public static int modOffset(int a, int b, int c, int size) {
        // Java % keeps the dividend's sign, so (1 + 2 - 5) % 4 gives -2, not 2.
        return (a + b - c) % size;
    }

    public static int scaleAdd(int value, int scale, int offset, int bias) {
        // Wraps on overflow like plain int arithmetic.
        return value * scale + offset + bias;
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
