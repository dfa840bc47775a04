package app.account

import androidx.core.view.isGone

/**
 * Hides the spinner of the enclosing [RefreshCardFragment] and dismisses it.
 */
class SpinnerDismissAction(private val dialog: RefreshCardFragment) : () -> Unit {
    override fun invoke() {
        // Hides the spinner first; binding!! throws if the dialog's view is gone.
        dialog.binding!!.spinnerView.isGone = true
        dialog.dismiss()
    }
}
