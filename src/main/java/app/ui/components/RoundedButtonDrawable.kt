/*
 * Draws a rounded button in two passes, a background shape and then a stroke-coloured shape, both
 * with the configured corner radius. setBounds precomputes the two rectangles that draw reads, so
 * correct drawing depends on bounds being set first. When fill and stroke colours are equal, the
 * background is filled edge to edge; otherwise it is an outline inset by 4 px.
 */
package app.ui.components

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.checkin.util.dpToPx

class RoundedButtonDrawable(
    private val buttonFillColor: Int,
    private val buttonStrokeColor: Int,
    private val buttonCornerRadiusDp: Int,
) : Drawable() {

    /**
     * Despite the Px in its name, the value is in dp; each use converts it with dpToPx.
     */
    private val strokeWidthPx: Int = 2 // dp

    private val fillRect = RectF()
    /**
     * Both rectangles are set in setBounds and only read in draw.
     */
    private val strikeRect = RectF()


    override fun draw(canvas: Canvas) {
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // strokePaint keeps Paint's default FILL style, so the second pass fills the inset
        // strikeRect on top of the background.
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

        backgroundPaint.color = buttonFillColor
        strokePaint.color = buttonStrokeColor

        backgroundPaint.strokeWidth = dpToPx(strokeWidthPx).toFloat()
        if (buttonFillColor == buttonStrokeColor) {
            backgroundPaint.style = Paint.Style.FILL
        } else {
            backgroundPaint.style = Paint.Style.STROKE
        }
        canvas.drawRoundRect(
            fillRect,
            dpToPx(buttonCornerRadiusDp).toFloat(),
            dpToPx(buttonCornerRadiusDp).toFloat(),
            backgroundPaint
        )
        canvas.drawRoundRect(
            strikeRect,
            dpToPx(buttonCornerRadiusDp).toFloat(),
            dpToPx(buttonCornerRadiusDp).toFloat(),
            strokePaint
        )
    }

    override fun setAlpha(alpha: Int) {
        // No-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // No-op
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)

        val pxValue = dpToPx(strokeWidthPx).toFloat()

        // This local shadows the field and holds the full bounds before they are copied into the
        // field and inset.
        val strikeRect = RectF(
            left.toFloat(), top.toFloat(),
            right.toFloat(), bottom.toFloat()
        )
        val rect1 = RectF()
        if (buttonFillColor == buttonStrokeColor) {
            rect1[left.toFloat(), top.toFloat(), right.toFloat()] = bottom.toFloat()
        } else {
            rect1[(left + 4).toFloat(), (top + 4).toFloat(), (right - 4).toFloat()] =
                (bottom - 4).toFloat()
        }

        this.fillRect.set(rect1)
        this.strikeRect.set(strikeRect)
        // Insets by the stroke width on every side: if that width is 2 px, bounds of 0,0,200,60
        // become 2,2,198,58.
        this.strikeRect.inset(pxValue, pxValue)
    }
}
