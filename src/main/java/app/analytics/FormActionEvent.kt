/*
 * A SELECT_CONTENT event with the given item name as ITEM_NAME; SAVE and CLEAR are shared
 * instances created once with the companion.
 */
package app.analytics

import android.os.Bundle

class FormActionEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val SAVE = FormActionEvent("Save")
        val CLEAR = FormActionEvent("Clear")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
