package app.util;

import io.ktor.utils.io.core.StringsKt;

import kotlin.KotlinNothingValueException;

public final class TextUtils2 {
    public static String concatWithInts(String prefix, int expected, String middle, int done) {
        // Joins the prefix, both ints and the middle text, e.g. ("x", 3, " of ", 5) gives "x3 of
        // 5".
        return new StringBuilder(prefix).append(expected).append(middle).append(done).toString();
    }
    
    public static KotlinNothingValueException throwPrematureEnd(int expected) {
        // Ktor's prematureEndOfStream receives expected; the new exception is returned only if
        // that call comes back normally.
        StringsKt.prematureEndOfStream(expected);
        return new KotlinNothingValueException();
    }
}
