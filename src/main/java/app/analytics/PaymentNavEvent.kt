/*
 * A SELECT_CONTENT event carrying the given label as ITEM_NAME. BACK_NAV logs "Back", the same
 * ITEM_NAME as OnboardingNavEvent.BACK, so the two cannot be told apart by the logged values
 * alone.
 */
package app.analytics

import android.os.Bundle

class PaymentNavEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val TOGGLE_DETAILS = PaymentNavEvent("Toggle details")
        val PAYMENT = PaymentNavEvent("Payment")
        val BACK_NAV = PaymentNavEvent("Back")
        val CONTINUE_LATER = PaymentNavEvent("Continue later")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
