/*
 * Ignores the clicked view, which may be null, and calls CheckOutActivity.navigateBack, as the
 * back callback does.
 */
package app.checkout.listeners

import android.view.View

import com.dortanex.mobile.apps.checkout.coordinator.CheckOutActivity

internal class CheckOutClickListener(private val activity: CheckOutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.navigateBack()
    }
}
