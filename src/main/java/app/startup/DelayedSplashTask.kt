/*
 * Runnable whose kind picks the work: kind 0 casts target to c_2 and calls d(), while any other
 * kind treats target as a SplashActivity and opens its pending destination.
 */
package app.startup

import com.dortanex.mobile.apps.splash.coordinator.SplashActivity

class DelayedSplashTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as com.assaabloy.mobilekeys.api.ble.d.e.c.c_2).d()
            else -> {
                val activity = target as SplashActivity
                // Failures while opening the pending destination are ignored
                try {
                    val destination = activity.authViewModel.pendingDestination()
                    // Nothing is opened when no destination is pending.
                    if (destination != null) {
                        activity.openDestination(destination)
                    }
                } catch (ignored: Exception) {}
            }
        }
    }
}
