package registration

import android.window.OnBackInvokedCallback
import com.dortanex.mobile.apps.guestregistration.coordinator.GuestRegistrationActivity

/**
 * From API 33 the system back gesture steps the guest registration back, as the back key does.
 */
class BackCallback(private val activity: GuestRegistrationActivity) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        activity.onBackPressed()
    }
}
