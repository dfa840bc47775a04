/*
 * Starts the given alpha animation on the unlock success indicator and chains
 * UnlockAnimationEndAction to run when it ends; binding must be non-null when invoked.
 */
package app.account

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.checkin.util.startAnimationWithEnd

class UnlockSuccessAnimationAction(private val unlockFragment: RoomKeyFragment, animation: AlphaAnimation) : () -> Unit {
    private val animation: Animation = animation

    override fun invoke() {
        this.unlockFragment.binding!!.unlockSuccessIndicator.startAnimationWithEnd(
            this.animation,
            UnlockAnimationEndAction(this.unlockFragment)
        )
    }
}
