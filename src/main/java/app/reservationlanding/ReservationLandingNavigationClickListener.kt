package app.reservationlanding

import android.view.View

import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity

/**
 * The toolbar's navigation icon leaves the landing like back does.
 */
class ReservationLandingNavigationClickListener(
    private val activity: ReservationLandingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) = activity.clearExtrasAndFinish()
}
