/*
 * Animates a view's layoutParams.width from the width it had at construction to targetWidth,
 * clamping negative results to 0.
 */
package app.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class WidthAnimation(
    private val targetWidth: Int,
    private val view: View
) : Animation() {

    private val startWidth: Int = view.width

    override fun willChangeBounds(): Boolean = false

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // E.g. start 100, target 300 and time 0.5 give 200.
        val value = (startWidth + (targetWidth - startWidth) * interpolatedTime).toInt()
        view.layoutParams.width = value.takeIf { it >= 0 } ?: 0
        view.requestLayout()
    }
}
