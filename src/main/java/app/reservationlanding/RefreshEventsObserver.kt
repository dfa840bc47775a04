package app.reservationlanding

import androidx.lifecycle.Observer
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity

/**
 * The chosen reservation is stored: the landing gives way to My Stay.
 */
class RefreshEventsObserver(
    private val activity: ReservationLandingActivity
) : Observer<Void?> {
    override fun onChanged(value: Void?) {
        activity.appService.openNextScreen()
        activity.finish()
    }
}
