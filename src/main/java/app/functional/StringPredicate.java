package app.functional;

import com.telmerex.mobile.sdk.backend.TlsSocketFactory;

import java.util.function.Predicate;

/**
 * Raw Predicate whose test casts its argument to String before passing it to TlsSocketFactory.allowCipherSuite.
 */
public final class StringPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // A non-String argument throws ClassCastException here, while null passes the cast.
        return TlsSocketFactory.allowCipherSuite((String) obj);
    }
}
