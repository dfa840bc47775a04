package app.checkin.util

import android.view.animation.Animation

/**
 * Used to trigger a callback whenever the animation ends
 */
@Suppress("EmptyFunctionBlock")
internal class AnimationEndListener(private val callback: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}

    /**
     * Start and repeat events are ignored, so the callback runs only when the animation ends.
     */
    override fun onAnimationEnd(animation: Animation?) {
        callback.invoke()
    }

    override fun onAnimationStart(animation: Animation?) {}
}
