/*
 * Copies a Compose DrawStyle onto the TextPaint that Android passes in when it draws the spanned
 * text. Stroke join and cap values are mapped to their Paint counterparts.
 */
package app.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Applies a fill or stroke draw style to the paint of the spanned text.
 */
class DrawStyleSpan(val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is skipped. Otherwise every field below is set on the paint that was passed
        // in.
        tp?.run {
            when (drawStyle) {
                // Fill only switches the style, so stroke width, join and cap keep whatever the
                // paint already held.
                Fill -> {
                    style = Paint.Style.FILL
                }
                is Stroke -> {
                    style = Paint.Style.STROKE
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    // A join other than the three known ones falls back to MITER.
                    strokeJoin = when {
                        drawStyle.join == StrokeJoin.Miter -> Paint.Join.MITER
                        drawStyle.join == StrokeJoin.Round -> Paint.Join.ROUND
                        drawStyle.join == StrokeJoin.Bevel -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    // A cap other than the three known ones falls back to BUTT.
                    strokeCap = when {
                        drawStyle.cap == StrokeCap.Butt -> Paint.Cap.BUTT
                        drawStyle.cap == StrokeCap.Round -> Paint.Cap.ROUND
                        drawStyle.cap == StrokeCap.Square -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // Every stroke clears the paint's path effect, whatever it held before.
                    pathEffect = null
                }
            }
        }
    }
}
