package com.oblevex.justinmobile.obscured

import android.app.Activity
import android.os.Bundle

/**
 * Lifecycle callbacks that do nothing; subclasses override the events they need.
 */
internal abstract class ActivityLifecycleAdapter : ActivityLifecycleCallbacksCompat {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
