/*
 * Converts packed ARGB ints between sRGB and CIE XYZ, scaled so that white has Y = 100, and
 * combines colors by linear mixing, alpha compositing, or replacing the alpha byte. colorToXyz
 * writes into a per-thread three-element array held in xyzBuffer, so a caller must read that array
 * on the same thread before its next call overwrites it. The alpha byte is ignored by both
 * conversions, and xyzToRgb always returns an opaque color.
 */
package app.graphics;

import android.graphics.Color;

public final class ColorUtils {

    // Fills the thread-local buffer with XYZ values and returns the relative luminance (Y / 100).
    public static double colorToXyz(int color) {
        // Each thread gets its own array, created on that thread's first call and then reused, so
        // threads never overwrite each other's results.
        ThreadLocal<double[]> tls = xyzBuffer;
        double[] xyz = tls.get();
        if (xyz == null) {
            xyz = new double[3];
            tls.set(xyz);
        }
        // Only the colour channels are read, so two colors that differ only in alpha give the same
        // XYZ.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // sRGB decoding: values below 0.04045 use the linear segment, the rest use the power
        // curve, e.g. 128 gives 0.502, then ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216.
        double rLinear = (double) r / 255;
        rLinear = rLinear < 0.04045 ? rLinear / 12.92 : Math.pow((rLinear + 0.055) / 1.055, 2.4);
        double gLinear = (double) g / 255;
        gLinear = gLinear < 0.04045 ? gLinear / 12.92 : Math.pow((gLinear + 0.055) / 1.055, 2.4);
        double bLinear = (double) b / 255;
        bLinear = bLinear < 0.04045 ? bLinear / 12.92 : Math.pow((bLinear + 0.055) / 1.055, 2.4);
        // Linear RGB to XYZ times 100; white (1, 1, 1) gives X 95.05, Y 100, Z 108.9.
        double x = (rLinear * (double) 0.4124 + gLinear * (double) 0.3576 + bLinear * (double) 0.1805) * (double) 100;
        xyz[0] = x;
        double y = (rLinear * (double) 0.2126 + gLinear * (double) 0.7152 + bLinear * (double) 0.0722) * (double) 100;
        xyz[1] = y;
        xyz[2] = (rLinear * (double) 0.0193 + gLinear * (double) 0.1192 + bLinear * (double) 0.9505) * (double) 100;
        // The Y row is luminance, so the result runs from 0 for black to 1.0 for white.
        return y / (double) 100;
    }

    public static int xyzToRgb(double xF, double yF, double zF) {
        // Inputs are on the 0 to 100 scale that colorToXyz produces, hence the division by 100.
        double rLinear = (xF * (double) 3.2406 + yF * (double) -1.5372 + zF * (double) -0.4986) / 100;
        double gLinear = (xF * (double) -0.9689 + yF * (double) 1.8758 + zF * (double) 0.0415) / 100;
        double bLinear = (xF * (double) 0.0557 + yF * (double) -0.2040 + zF * (double) 1.0570) / 100;
        // Encoding mirrors the decode above: small or negative linear values take the 12.92 slope,
        // and larger ones take the 1/2.4 power curve.
        double r = rLinear > (double) 0.0031308 ?
                ((double) 1.055 * Math.pow(rLinear, (double) 1 / (double) 2.4)) - (double) 0.055 :
                (double) 12.92 * rLinear;
        double g = gLinear > (double) 0.0031308 ?
                ((double) 1.055 * Math.pow(gLinear, (double) 1 / (double) 2.4)) - (double) 0.055 :
                (double) 12.92 * gLinear;
        double b = bLinear > (double) 0.0031308 ?
                ((double) 1.055 * Math.pow(bLinear, (double) 1 / (double) 2.4)) - (double) 0.055 :
                (double) 12.92 * bLinear;
        // XYZ outside the sRGB gamut can map below 0 or above 255, so each channel is rounded and
        // clamped.
        int iR = (int) Math.round(r * (double) 255);
        iR = iR < 0 ? 0 : Math.min(iR, 255);
        int iG = (int) Math.round(g * (double) 255);
        iG = iG < 0 ? 0 : Math.min(iG, 255);
        int iB = (int) Math.round(b * (double) 255);
        iB = iB < 0 ? 0 : Math.min(iB, 255);
        return Color.rgb(iR, iG, iB);
    }

    public static int blendColors(int color1, int color2, float ratio) {
        // A ratio of 0 returns color1 and 1 returns color2. The int casts truncate, so red 0 and
        // 255 at 0.5 gives 127, not 128.
        float inverseRatio = 1 - ratio;
        float a = (float) Color.alpha(color1) * inverseRatio +
                (float) Color.alpha(color2) * ratio;
        float r = (float) Color.red(color1) * inverseRatio +
                (float) Color.red(color2) * ratio;
        float g = (float) Color.green(color1) * inverseRatio +
                (float) Color.green(color2) * ratio;
        float b = (float) Color.blue(color1) * inverseRatio +
                (float) Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public static int screenColors(int bg, int fg) {
        int fgA = Color.alpha(fg);
        int bgA = Color.alpha(bg);
        // Result alpha is 255 minus the product of both transparencies. For example, 128 and 128
        // give 255 - 127*127/255 = 255 - 63 = 192 in integer math.
        int outA = 255 - (255 - bgA) * (255 - fgA) / 255;
        int outR = blendChannel(Color.red(bg), bgA, Color.red(fg), fgA, outA);
        int outG = blendChannel(Color.green(bg), bgA, Color.green(fg), fgA, outA);
        int outB = blendChannel(Color.blue(bg), bgA, Color.blue(fg), fgA, outA);
        return Color.argb(outA, outR, outG, outB);
    }

    public static int blendChannel(int bgC, int bgA, int fgC, int fgA, int outA) {
        // Returning 0 when both inputs are fully transparent avoids dividing by zero.
        if (outA == 0) return 0;
        return (255 * bgC * bgA + fgC * fgA * (255 - bgA)) / (255 * outA);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The range check keeps the shifted alpha within the top byte, e.g. 0x80 with 0xFF112233
        // gives 0x80112233.
        return (alpha << 24) | (color & 0x00ffffff);
    }

    public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();
}
