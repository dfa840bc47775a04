package app.reservationlanding

import android.window.OnBackInvokedCallback

import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity

/**
 * System back leaves the landing the same way as its own back handling: extras cleared, screen
 * closed.
 */
class ReservationLandingBackListener(
    private val activity: ReservationLandingActivity
) : OnBackInvokedCallback {
    override fun onBackInvoked() = activity.clearExtrasAndFinish()
}
