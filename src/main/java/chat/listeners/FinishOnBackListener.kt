package chat.listeners

import android.window.OnBackInvokedCallback
import com.dortanex.mobile.apps.chat.coordinator.ChatActivity

/**
 * Finishes the given chat activity when the system back callback fires.
 */
class FinishOnBackListener(private val activity: ChatActivity) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        activity.finish()
    }
}
