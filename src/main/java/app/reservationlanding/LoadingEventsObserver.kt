package app.reservationlanding

import android.content.Intent
import androidx.lifecycle.Observer
import com.dortanex.mobile.apps.guestregistration.coordinator.GuestRegistrationActivity
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity

/**
 * The chosen reservation is stored as not yet registered: the guest goes on to check-in.
 */
class LoadingEventsObserver(
    private val activity: ReservationLandingActivity
) : Observer<Void?> {
    override fun onChanged(value: Void?) {
        activity.startActivity(Intent(activity, GuestRegistrationActivity::class.java))
        activity.finish()
    }
}
