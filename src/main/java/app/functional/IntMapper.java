package app.functional;

import com.telmerex.mobile.sdk.backend.TlsSocketFactory;

import java.util.function.IntFunction;

public final class IntMapper implements IntFunction {
    @Override // java.util.function.IntFunction
    public final Object apply(int value) {
        // Raw IntFunction, so callers receive the createStringArray result as Object.
        return TlsSocketFactory.createStringArray(value);
    }
}
