/*
 * Plays an animation on a visible view and, through VisibilityAnimationListener, applies the
 * requested visibility when it ends; by default that is fade_out followed by GONE.
 */
package app.prefs

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.dortanex.mobile.apps.R

object ViewVisibilityAnimator {

    fun setVisibilityAnimated(
        context: Context?,
        view: View?,
        animRes: Int = R.anim.fade_out,
        startOffset: Long? = null,
        visibility: Int = View.GONE,
        duration: Long? = null
    ) {
        if (context != null && view != null) {
            // A view that is not currently visible is left as it is, with no animation and no
            // visibility change.
            if (view.visibility == View.VISIBLE) {
                val animation = AnimationUtils.loadAnimation(context, animRes)

                if (duration != null) animation.duration = duration
                if (startOffset != null) {
                    animation.setStartOffset(startOffset);
                }

                view.startAnimation(animation)

                animation.setAnimationListener(VisibilityAnimationListener(view, visibility))
            }
        }
    }

}
