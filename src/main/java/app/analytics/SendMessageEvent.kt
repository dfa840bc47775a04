/*
 * A SELECT_CONTENT event whose ITEM_NAME is set to "Send message" on construction; SEND_MESSAGE is
 * the shared instance.
 */
package app.analytics

import android.os.Bundle

class SendMessageEvent : AnalyticsEvent() {

    companion object {
        val SEND_MESSAGE = SendMessageEvent()
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, "Send message")
    }

    override val parameters: Bundle
        get() = params
}
