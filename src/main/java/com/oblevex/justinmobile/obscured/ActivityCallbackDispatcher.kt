/*
 * Forwards each Activity lifecycle event to every registered ActivityLifecycleCallbacksCompat
 * listener, and acts itself as one such listener through a single shared instance. Listeners are
 * added and removed under a lock on the listener list. Each event handler copies that list into an
 * array under the same lock before calling out. Listeners therefore run outside the lock, in the
 * order they were added, and may add or remove listeners during a pass; such changes take effect
 * from the next event.
 */
package com.oblevex.justinmobile.obscured

import android.app.Activity
import android.os.Bundle

/**
 * The private constructor leaves the companion's instance as the only dispatcher, so every
 * registration and every forwarded event goes through one list.
 */
internal class ActivityCallbackDispatcher private constructor() : ActivityLifecycleCallbacksCompat {
    /**
     * This list is also the monitor for every read and write, since ArrayList itself is not
     * synchronized.
     */
    private val callbacks: MutableList<ActivityLifecycleCallbacksCompat> = ArrayList()

    fun addCallback(callback: ActivityLifecycleCallbacksCompat) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: ActivityLifecycleCallbacksCompat) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }

    /**
     * Returns null rather than an empty array when nothing is registered, so the handlers skip
     * their loop through the safe call.
     */
    private fun snapshotCallbacks(): Array<Any?>? {
        synchronized(callbacks) {
            if (callbacks.isNotEmpty()) {
                return callbacks.toTypedArray()
            }
            return null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        snapshotCallbacks()?.forEach { obj ->
            val children: ActivityLifecycleCallbacksCompat? = obj as? ActivityLifecycleCallbacksCompat

            children?.let {
                it.onActivityCreated(activity, savedInstanceState)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        snapshotCallbacks()?.forEach { obj ->
            val children: ActivityLifecycleCallbacksCompat? = obj as? ActivityLifecycleCallbacksCompat

            children?.let {
                it.onActivityDestroyed(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        snapshotCallbacks()?.forEach { obj ->
            val children: ActivityLifecycleCallbacksCompat? = obj as? ActivityLifecycleCallbacksCompat

            children?.let {
                it.onActivityPaused(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        snapshotCallbacks()?.forEach { obj ->
            val children: ActivityLifecycleCallbacksCompat? = obj as? ActivityLifecycleCallbacksCompat

            children?.let {
                it.onActivityResumed(activity)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        snapshotCallbacks()?.forEach { obj ->
            val children: ActivityLifecycleCallbacksCompat? = obj as? ActivityLifecycleCallbacksCompat

            children?.let {
                it.onActivitySaveInstanceState(activity, outState)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        snapshotCallbacks()?.forEach { obj ->
            val children: ActivityLifecycleCallbacksCompat? = obj as? ActivityLifecycleCallbacksCompat

            children?.let {
                it.onActivityStarted(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Unlike the other handlers, this one casts each entry directly; that holds because only
        // addCallback fills the list, and it accepts nothing else.
        snapshotCallbacks()?.forEach { obj ->
            (obj as ActivityLifecycleCallbacksCompat).onActivityStopped(activity)
        }
    }

    companion object {
        val instance = ActivityCallbackDispatcher()
    }
}
