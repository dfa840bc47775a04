/*
 * Finishes the hosting activity when the system delivers a back event to this callback.
 */
package signature

import android.window.OnBackInvokedCallback

class BackCallback(
    private val fragment: SignatureFragment
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        fragment.activity?.finish()
    }
}
