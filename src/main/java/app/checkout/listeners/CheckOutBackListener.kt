/*
 * Sends each system back invocation to CheckOutActivity.navigateBack, the same path the click
 * listener uses.
 */
package app.checkout.listeners

import android.window.OnBackInvokedCallback

import com.dortanex.mobile.apps.checkout.coordinator.CheckOutActivity

internal class CheckOutBackListener(private val activity: CheckOutActivity) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        activity.navigateBack()
    }
}
