/*
 * A SELECT_CONTENT event with the given label as ITEM_NAME; its NEXT logs "Next", identical in
 * logged values to OnboardingNavEvent.NEXT_STEP.
 */
package app.analytics

import android.os.Bundle

class SearchNextEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val FIND_RESERVATION = SearchNextEvent("Find reservation")
        val NEXT = SearchNextEvent("Next")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
