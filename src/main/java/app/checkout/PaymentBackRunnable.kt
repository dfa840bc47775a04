/*
 * Posted after payment registration fails: goes back through the activity's dispatcher, then
 * refreshes the fragment's view model.
 */
package app.checkout

import android.os.Build

class PaymentBackRunnable(private val fragment: PaymentFragment) : Runnable {

    override fun run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            fragment.activity?.onBackPressed()
        }
        fragment.paymentViewModel.refresh()
    }
}
