package app.functional;

import com.telmerex.mobile.sdk.backend.d_2;

import java.util.function.Predicate;

/**
 * Raw Predicate whose test casts its argument to String before passing it to d_2.c.
 */
public final class StringPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // A non-String argument throws ClassCastException here, while null passes the cast.
        return d_2.c((String) obj);
    }
}
