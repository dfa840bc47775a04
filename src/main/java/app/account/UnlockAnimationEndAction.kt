/*
 * Runs when the unlock success animation ends: hides the indicator, tells the view model, cancels
 * refreshTimerTask and asks the host to show the access dialog.
 */
package app.account

import androidx.core.view.isVisible

class UnlockAnimationEndAction(private val unlockFragment: RoomKeyFragment) : () -> Unit {
    override fun invoke() {
        this.unlockFragment.binding!!.unlockSuccessIndicator.isVisible = false
        this.unlockFragment.viewModel.onUnlockAnimationFinished()
        this.unlockFragment.refreshTimerTask.cancel()
        this.unlockFragment.listener?.showAccessDialog()
    }
}
