package com.oblevex.justinmobile.obscured

import android.app.Application

/**
 * Adds lifecycle callbacks to the shared ActivityCallbackDispatcher, which is registered with the
 * application on first use.
 */
internal object ActivityLifecycleRegistrar {
    private var registeredWith: Application? = null

    @Synchronized
    fun register(application: Application, callback: ActivityLifecycleCallbacksCompat) {
        if (registeredWith !== application) {
            application.registerActivityLifecycleCallbacks(ActivityCallbackDispatcher.instance)
            registeredWith = application
        }
        ActivityCallbackDispatcher.instance.addCallback(callback)
    }

    fun unregister(application: Application, callback: ActivityLifecycleCallbacksCompat) {
        ActivityCallbackDispatcher.instance.removeCallback(callback)
    }
}
