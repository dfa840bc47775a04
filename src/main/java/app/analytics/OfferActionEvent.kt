/*
 * A SELECT_CONTENT event whose ITEM_NAME is the given item name, with shared instances for an
 * offer action and dismissing offer details.
 */
package app.analytics

import android.os.Bundle

class OfferActionEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val OFFER_ACTION = OfferActionEvent("Offer action")
        val DISMISS_DETAILS = OfferActionEvent("Dismiss offer details")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
