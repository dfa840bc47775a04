package app.platform;

import android.graphics.ColorSpace;

import app.colorspace.TransferFunction;

/**
 * Exposes a color space's EOTF (encoded value to linear) as a TransferFunction. The stored space
 * must be a ColorSpace.Rgb, or apply throws ClassCastException.
 */
public final class RgbEotfAdapter implements TransferFunction {
    public final ColorSpace colorSpace;

    public RgbEotfAdapter(ColorSpace colorSpace) {
        this.colorSpace = colorSpace;
    }

    @Override
    public final double apply(double value) {
        return ((ColorSpace.Rgb) colorSpace).getEotf().applyAsDouble(value);
    }
}
