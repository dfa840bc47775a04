package app.util;

public final class MathUtils {

    public static int multiplyDivideAdd(int numerator, int multiplier, int divisor, int offset) {
        // Multiplies before dividing, so truncation happens once: (7, 3, 2, 1) gives 21 / 2 + 1 =
        // 11.
        return multiplier * numerator / divisor + offset;
    }
    
    public static StringBuilder buildString(
            String s0, int previous, String s1, int current, String s2) {
        // Returns the builder itself rather than a String, so callers can keep appending.
        return new StringBuilder(s0).append(previous).append(s1).append(current).append(s2);
    }
}
