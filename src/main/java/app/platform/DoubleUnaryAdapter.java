package app.platform;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

/**
 * Lets a Kotlin one-argument function serve as a DoubleUnaryOperator: boxes the input as Double
 * and unboxes the result through Number, so a non-Number result throws ClassCastException.
 */
public final class DoubleUnaryAdapter implements DoubleUnaryOperator {
    public final Function1 function;

    public DoubleUnaryAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double value) {
        return ((Number) function.invoke(Double.valueOf(value))).doubleValue();
    }
}
