package chat.listeners

import android.view.View
import com.dortanex.mobile.apps.chat.coordinator.ChatActivity

/**
 * Finishes the given chat activity whenever its attached view is clicked.
 */
class FinishOnClickListener(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
