/*
 * Draws a filled circle of 60 dp radius centred on the ImageView's pivot point, then a 4 dp ring
 * in the stroke colour over its edge. The centre comes from the view's pivot rather than this
 * drawable's bounds, so the circles follow the pivot when it moves. Alpha and colour filters are
 * ignored.
 */
package app.ui.components

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.checkin.util.dpToPx

class PivotCircleDrawable(
    private val view: ImageView,
    private val strokeColor: Int,
    private val fillColor: Int
) : Drawable() {

    private val size = 60

    override fun draw(canvas: Canvas) {
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint.color = fillColor
        fillPaint.style = Paint.Style.FILL

        canvas.drawCircle(
            view.pivotX,
            view.pivotY,
            dpToPx(size).toFloat(),
            fillPaint
        )

        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = dpToPx(4).toFloat()

        // The 6 is subtracted after the dp conversion, so it is in pixels and the ring's inset
        // from the fill edge does not scale with screen density.
        canvas.drawCircle(
            view.pivotX,
            view.pivotY,
            dpToPx(size) - 6f,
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
}
