/*
 * Keeps one TrackerCache, and so one Tracker, for each key that KeyFactory derives from the
 * settings.
 */
package com.assaabloy.mobilekeys.api.analytics

import android.content.Context
import com.assaabloy.mobilekeys.api.analytics.e.a.Tracker
import com.assaabloy.mobilekeys.api.analytics.e.n.KeyFactory

class TrackerCache private constructor(context: Context, settings: Settings) {
    companion object {
        // One cached instance per settings key
        private val instances: MutableMap<String, TrackerCache> = mutableMapOf()
        @JvmStatic
        fun getInstance(context: Context, settings: Settings): TrackerCache {
            // A cached hit is returned as is, ignoring this call's context; a miss builds a new
            // instance and stores it under the key.
            return instances[KeyFactory.keyOf(settings)] ?: let {
                TrackerCache(context, settings).apply { instances.put(KeyFactory.keyOf(settings), this) }
            }
        }
    }
    /**
     * Built once, when the instance is constructed.
     */
    @JvmField
    val tracker = Tracker(context, settings)
}
