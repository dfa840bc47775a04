// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not served here):
// no analytics service can be had, so logged events are kept in memory and written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
        Log.i("FirebaseAnalytics", "event $name $params")
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
        const val SELECT_CONTENT = "select_content"
    }

    object Param {
        const val ITEM_NAME = "item_name"
        const val SCREEN_CLASS = "screen_class"
        const val SCREEN_NAME = "screen_name"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
