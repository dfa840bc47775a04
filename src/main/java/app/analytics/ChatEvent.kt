/*
 * A SELECT_CONTENT event whose ITEM_NAME is set to "Chat" on construction; each instance builds
 * its own Bundle.
 */
package app.analytics

import android.os.Bundle

class ChatEvent : AnalyticsEvent() {

    companion object {
        val NONE = 0
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, "Chat")
    }

    override val parameters: Bundle
        get() = params
}
