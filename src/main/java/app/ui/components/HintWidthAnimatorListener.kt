/*
 * Sets the selected underline's width to each frame's animated value and requests layout. The
 * animator must produce Int values or the cast fails.
 */
package app.ui.components

import android.animation.ValueAnimator
import com.dortanex.mobile.apps.widget.EditTextWithAnimatedHint

class HintWidthAnimatorListener(
    private val editText: EditTextWithAnimatedHint,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {

        val foo: Int = animator.getAnimatedValue() as Int
        editText.selectedUnderline.layoutParams.width = foo
        editText.selectedUnderline.requestLayout()
    }
}
