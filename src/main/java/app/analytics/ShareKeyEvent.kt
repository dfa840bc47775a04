/*
 * A SELECT_CONTENT event whose ITEM_NAME is set to "Share key" on construction; SHARE_KEY is the
 * shared instance.
 */
package app.analytics

import android.os.Bundle

class ShareKeyEvent : AnalyticsEvent() {

    companion object {
        val SHARE_KEY = ShareKeyEvent()
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, "Share key")
    }

    override val parameters: Bundle
        get() = params
}
