/*
 * Sets a stored visibility on its view once an animation ends; start and repeat events do nothing.
 */
package app.prefs

import android.view.View
import android.view.animation.Animation

class VisibilityAnimationListener(
    private val view: View,
    private val visibility: Int
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        view.visibility = visibility
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
