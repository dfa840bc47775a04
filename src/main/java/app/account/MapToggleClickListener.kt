package app.account

import android.view.View
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

class MapToggleClickListener(private val owner:TellaNoFragment):View.OnClickListener {
    /**
     * Swaps the icon for a spinner, then loads. The host activity must be a TellaNoActivity.
     */
    override fun onClick(view: View) {
        (owner.requireActivity() as TellaNoActivity).binding.mapIcon.visibility=View.GONE
        (owner.requireActivity() as TellaNoActivity).binding.mapSpinner.visibility= View.VISIBLE
        owner.tellaNoViewModel.loadMap()
        owner.listener?.refresh()
    }
}
