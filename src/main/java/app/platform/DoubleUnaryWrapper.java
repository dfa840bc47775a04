package app.platform;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

/**
 * Bridges a Kotlin Function1 to DoubleUnaryOperator by boxing the argument to Double and reading
 * the returned Number as double; any other return type fails with ClassCastException.
 */
public final class DoubleUnaryWrapper implements DoubleUnaryOperator {
    public final Function1 function;

    public DoubleUnaryWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double value) {
        return ((Number) function.invoke(Double.valueOf(value))).doubleValue();
    }
}
