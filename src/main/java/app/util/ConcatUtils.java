package app.util;

public final class ConcatUtils {
    /**
     * Joins the parts in argument order, e.g. ("a", 1, "/", 2, "b") gives "a1/2b".
     */
    public static String concatWithInts(String prefix, int expected, String middle, int done, String suffix) {
        return new StringBuilder(prefix).append(expected).append(middle).append(done).append(suffix).toString();
    }
}
