package app.analytics

import android.os.Bundle

/**
 * A SELECT_CONTENT event with the given label as ITEM_NAME, shared for the reservation flow's
 * create, cancel and sign-in actions.
 */
class ReservationFlowEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val CREATE_RESERVATION = ReservationFlowEvent("Create reservation")
        val CANCEL = ReservationFlowEvent("Cancel")
        val SIGN_IN = ReservationFlowEvent("Sign in")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
