package navigation

import android.window.OnBackInvokedCallback
import com.dortanex.mobile.apps.guestregistration.coordinator.RegisterFingertipActivity

/**
 * From API 33 the system back gesture closes the signature screen, as the back key does.
 */
class BackCallback(private val activity: RegisterFingertipActivity) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        activity.finish()
    }
}
