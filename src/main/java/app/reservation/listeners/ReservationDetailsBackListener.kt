/*
 * On each back invocation it finishes ReservationDetailsActivity directly instead of calling a
 * custom navigation method.
 */
package app.reservation.listeners

import android.window.OnBackInvokedCallback

import com.dortanex.mobile.apps.reservationdetails.coordinator.ReservationDetailsActivity

class ReservationDetailsBackListener(
    private val activity: ReservationDetailsActivity
) : OnBackInvokedCallback {
    override fun onBackInvoked() = activity.finish()
}
