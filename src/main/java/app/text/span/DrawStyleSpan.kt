package app.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import app.platform.n2_2
import app.platform.o2_2

import c1.g_2
import c1.i_2
import c1.j_2

/**
 * Applies a fill or stroke draw style to the paint of the spanned text.
 */
class DrawStyleSpan(val drawStyle: g_2) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is ignored.
        tp?.run {
            // Any draw style other than these two leaves the paint unchanged.
            when (drawStyle) {
                i_2.a -> {
                    style = Paint.Style.FILL
                }
                is j_2 -> {
                    style = Paint.Style.STROKE
                    strokeWidth = drawStyle.a
                    strokeMiter = drawStyle.b
                    // Unrecognized join codes fall back to MITER, the same as code 0.
                    strokeJoin = when {
                        o2_2.a(drawStyle.d, 0) -> Paint.Join.MITER
                        o2_2.a(drawStyle.d, 1) -> Paint.Join.ROUND
                        o2_2.a(drawStyle.d, 2) -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    // Unrecognized cap codes fall back to BUTT, the same as code 0.
                    strokeCap = when {
                        n2_2.a(drawStyle.c, 0) -> Paint.Cap.BUTT
                        n2_2.a(drawStyle.c, 1) -> Paint.Cap.ROUND
                        n2_2.a(drawStyle.c, 2) -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // Clears any path effect the paint already carries, so strokes draw solid.
                    pathEffect = null
                }
            }
        }
    }
}
