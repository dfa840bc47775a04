package app.account

import android.view.View
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

class MapReloadClickListener(val fragment: NoReservationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Swap the icon for the spinner before the map reloads. The cast throws unless the host is
        // TellaNoActivity.
        fragment.run {
            (requireActivity() as TellaNoActivity).binding.mapIcon.visibility = View.GONE
            (requireActivity() as TellaNoActivity).binding.mapSpinner.visibility = View.VISIBLE
            presenter.hideProgress()
        }
    }
}
