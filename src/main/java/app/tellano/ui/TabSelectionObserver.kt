/*
 * Moves the activity's ViewPager2 to the page for each IconResourceData it observes. The resource
 * id picks a fragment class, and the adapter turns that class into a position. The default case
 * picks NoReservationFragment or TellaNoFragment, depending on whether the guest session has a
 * non-blank active reservation key. A pending optional position in the data overrides the computed
 * one, and the view model clears it once used.
 */
package app.tellano.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account.MoreOptionsFragment
import app.account.TellaNoFragment
import app.account.NoReservationFragment
import app.account.OffersFragment
import app.account.RoomKeyFragment
import app.model.IconResourceData
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

class TabSelectionObserver(private val activity: TellaNoActivity) : Observer<IconResourceData> {
    override fun onChanged(dataModel: IconResourceData) {
        // the adapter is set late; updates before that are ignored
        val adapter = try {
            activity.adapter
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (adapter != null) {
            val fragmentClass: Class<out Fragment> = when (dataModel.resourceId) {
                R.id.nav_offers -> OffersFragment::class.java
                R.id.nav_room_key -> RoomKeyFragment::class.java
                R.id.nav_more -> MoreOptionsFragment::class.java
                else -> if (
                    (activity.guestSession.activeReservationKey ?: "").isBlank()
                ) NoReservationFragment::class.java else TellaNoFragment::class.java
            }
            var fragmentPosition = adapter.getFragmentPosition(fragmentClass)
            // For example, a computed position of 2 with optionalResourceId 0 ends on page 0.
            dataModel.optionalResourceId?.let {
                activity.viewModel.clearPendingPosition()
                fragmentPosition = it
            }
            activity.binding.container.offscreenPageLimit = 1
            // Passing false jumps straight to the page without the smooth-scroll animation.
            activity.binding.container.setCurrentItem(fragmentPosition, false)
        }
    }
}
