/*
 * Shrinks an ExpandableLinearLayout from the height it had measured at construction down to zero,
 * setting layoutParams.height and requesting layout on every frame.
 */
package app.animation

import android.view.animation.Animation
import android.view.animation.Transformation
import com.dortanex.mobile.apps.widget.ExpandableLinearLayout

class CollapseAnimation(
    private val view: ExpandableLinearLayout
) : Animation() {

    private val initialHeight: Int = view.measuredHeight

    override fun willChangeBounds(): Boolean = true

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // At or past time 1 the height is pinned to 0, never negative; e.g. 200 at time 0.25 gives
        // 200 - 50 = 150.
        if (interpolatedTime >= 1f) {
            view.layoutParams.height = 0
        } else {
            view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
        }
        view.requestLayout()
    }
}
