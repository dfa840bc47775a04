/*
 * Holds a zero constant and a helper that asks a Paint whether its font can draw the given string.
 */
package app.graphics;

import android.graphics.Paint;

public final class PaintGlyphs {
    public static final int ZERO = 0;

    static {
        new ThreadLocal<>();
    }

    public static final class GlyphSupport {
        public static boolean hasGlyph(Paint paint, String glyph) {
            return paint.hasGlyph(glyph);
        }
    }
}
