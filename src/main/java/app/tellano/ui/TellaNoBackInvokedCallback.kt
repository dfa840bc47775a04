/*
 * Forwards back gestures dispatched on API 33 and later to the activity's handleBackPress.
 */
package app.tellano.ui

import android.window.OnBackInvokedCallback
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

class TellaNoBackInvokedCallback(private val activity: TellaNoActivity) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        activity.handleBackPress()
    }
}
