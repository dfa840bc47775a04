/*
 * Base for item-selection events, sharing the SELECT_CONTENT event name and ITEM_NAME parameter
 * key.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

open class AnalyticsEvent {
    val eventName = FirebaseAnalytics.Event.SELECT_CONTENT
    val paramKey = FirebaseAnalytics.Param.ITEM_NAME
    /**
     * Both getters throw unless a subclass overrides them.
     */
    open val parameters: Bundle
        get() = throw NullPointerException()
    open val name: String
        get() = throw NullPointerException()
}
