/*
 * Runnable that runs one of three actions chosen by kind on an untyped target, casting target to
 * the type that kind expects; a wrong pairing throws ClassCastException.
 */
package app.startup

import com.google.firebase.messaging.FirebaseMessaging
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity

class StartupTask(
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as com.assaabloy.mobilekeys.api.ble.d.e.c.c_2
                callback.e()
            }

            1 -> {
                val messaging = target as FirebaseMessaging
                FirebaseMessaging.h(messaging)
            }

            else -> {
                val activity = target as SplashActivity
                // Any kind other than 0 or 1 lands here.
                activity.authViewModel.proceed()
            }
        }
    }
}
