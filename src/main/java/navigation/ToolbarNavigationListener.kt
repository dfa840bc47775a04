package navigation

import android.view.View
import com.dortanex.mobile.apps.guestregistration.coordinator.RegisterFingertipActivity

/**
 * The toolbar's up arrow closes the signature screen.
 */
class ToolbarNavigationListener(private val activity: RegisterFingertipActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
