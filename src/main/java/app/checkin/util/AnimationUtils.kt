/*
 * Starts a view animation with a listener built from the given end callback.
 */
package app.checkin.util

import android.view.View
import android.view.animation.Animation

fun View.startAnimationWithEnd(animation: Animation, onAnimationEndListener: () -> Unit) {
    // Overwrites any listener already set on this Animation object.
    animation.setAnimationListener(
        AnimationEndListener(
            onAnimationEndListener
        )
    )
    this.startAnimation(animation)
}
