/*
 * A SELECT_CONTENT event carrying the constructor's item name as ITEM_NAME, with shared instances
 * for the check-in actions.
 */
package app.analytics

import android.os.Bundle

class CheckInEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val CHECK_IN = CheckInEvent("Check in")
        val PRE_CHECK_IN = CheckInEvent("Pre check in")
        val GO_TO_RESERVATION = CheckInEvent("Go to reservation")
        val GO_TO_SHARED_RESERVATION = CheckInEvent("Go to shared reservation")
    }

    override val name = eventName
    /**
     * Must stay above init, which writes into it; parameters returns this same Bundle each time.
     */
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
