/*
 * Observer that passes each PaymentDataModel's reservation ID, payment windows, currency and
 * payment type to the owner's verificationView.
 */
package app.checkout

import app.door.PaymentDataModel

class VerificationStartLambda(private val owner: PaymentFragment) : (PaymentDataModel) -> Unit {

    override fun invoke(model: PaymentDataModel) {
        owner.verificationView.startVerification(
            model.reservationZuid,
            model.paymentWindows,
            model.currency,
            model.paymentType
        )
    }
}
