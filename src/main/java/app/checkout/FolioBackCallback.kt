package app.checkout

import android.window.OnBackInvokedCallback
import base.PaymentHost

/**
 * System back gestures on the folio go back the way the host's back does: from the payment page to
 * the folio, and from the folio out of the screen.
 */
class FolioBackCallback(private val fragment: FolioFragment) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        (fragment.activity as? PaymentHost)?.performBack()
    }
}
