/*
 * A SELECT_CONTENT event whose ITEM_NAME is the given navigation label; besides its own Next, Skip
 * and Back instances, DialogMessages also builds two.
 */
package app.analytics

import android.os.Bundle

class OnboardingNavEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val NEXT_STEP = OnboardingNavEvent("Next")
        val SKIP = OnboardingNavEvent("Skip")
        val BACK = OnboardingNavEvent("Back")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
