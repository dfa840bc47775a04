/*
 * Passes each DetailsHolder that the observed LiveData emits to the fragment that is currently in
 * R.id.container, as long as that fragment is a ReservationLandingFragment.
 */
package app.reservationlanding

import androidx.lifecycle.Observer
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import reservation.landing.ReservationLandingFragment
import reservation.state.DetailsHolder

/**
 * Hands the loaded reservations to the landing fragment, which lists them.
 */
class NavigationEventsObserver(
    private val activity: ReservationLandingActivity
) : Observer<DetailsHolder> {
    override fun onChanged(value: DetailsHolder) {
        // The safe cast turns the update into a no-op when the container is empty or holds another
        // fragment, so that emission is dropped.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        (fragment as? ReservationLandingFragment)?.showReservations(value)
    }
}
