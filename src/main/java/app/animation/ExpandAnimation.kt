/*
 * Grows an ExpandableLinearLayout's height from zero to targetHeight in proportion to the
 * interpolated time, requesting layout on each frame.
 */
package app.animation

import android.view.animation.Animation
import android.view.animation.Transformation
import com.dortanex.mobile.apps.widget.ExpandableLinearLayout
import kotlin.math.max

class ExpandAnimation(
    private val targetHeight: Int,
    private val view: ExpandableLinearLayout
) : Animation() {

    override fun willChangeBounds(): Boolean = true

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Negative times clamp to 0, while times above 1 overshoot; e.g. 300 at 1.1 gives 330.
        view.layoutParams.height = (targetHeight * max(0f, interpolatedTime)).toInt()
        view.requestLayout()
    }
}
