package app.colorspace;

/**
 * A colour space's transfer function: maps one channel value to another, such as linear to encoded.
 */
public interface TransferFunction {
    double apply(double value);
}
