/*
 * Routes a click to the activity's handleBackPress, so the view acts as a back action.
 */
package app.tellano.ui

import android.view.View
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

class TellaNoActionClickListener (private val activity: TellaNoActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.handleBackPress()
    }
}
