package app.reservationlanding

import androidx.lifecycle.Observer
import app.cardloader.LoaderRequest
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity

/**
 * Shows the loading card; a second request with the same card closes it.
 */
class LoadingCardEventsObserver(
    private val activity: ReservationLandingActivity
) : Observer<LoaderRequest> {
    override fun onChanged(value: LoaderRequest) = activity.showLoader(value)
}
