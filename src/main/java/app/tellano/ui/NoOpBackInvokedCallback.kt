package app.tellano.ui

import android.window.OnBackInvokedCallback

/**
 * Takes the back callback and does nothing, so the dialog it is registered on stays open.
 */
class NoOpBackInvokedCallback : OnBackInvokedCallback {
    override fun onBackInvoked() {
    }
}
