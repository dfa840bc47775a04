package app.runnables

import app.checkout.PaymentFragment

/**
 * Hands the payment the hosted page registered on to the fragment's view model.
 */
class PaymentRegisterRunnable(
    private val fragment: PaymentFragment,
    private val paymentZuid: String
) : Runnable {
    override fun run() {
        fragment.paymentViewModel.openPage(paymentZuid)
    }
}
