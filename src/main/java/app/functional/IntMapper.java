package app.functional;

import com.telmerex.mobile.sdk.backend.d_2;

import java.util.function.IntFunction;

public final class IntMapper implements IntFunction {
    @Override // java.util.function.IntFunction
    public final Object apply(int value) {
        // Raw IntFunction, so callers receive the d_2.b result as Object.
        return d_2.b(value);
    }
}
