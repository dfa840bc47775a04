/*
 * A SELECT_CONTENT event whose ITEM_NAME is set to "Update profile" on construction;
 * UPDATE_PROFILE is the shared instance.
 */
package app.analytics

import android.os.Bundle

class UpdateProfileEvent : AnalyticsEvent() {

    companion object {
        val UPDATE_PROFILE = UpdateProfileEvent()
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, "Update profile")
    }

    override val parameters: Bundle
        get() = params
}
