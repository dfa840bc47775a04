/*
 * Handles bottom navigation selections in a TellaNoActivity. It matches the tapped item's title
 * against Remote Config labels, then updates the screen orientation, the view model's selected tab
 * and the toolbar icons. Matching is by title, not item id, so the menu labels must equal those
 * strings exactly. The final call to onBackNavItemSelected supplies the return value, which tells
 * the navigation bar whether to show the item as selected.
 */
package app.tellano.ui

import android.content.pm.ActivityInfo
import android.view.MenuItem
import app.checkin.util.isCheckedIn
import app.model.ActionIconDataModel
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.dortanex.zdk.Reservation

class BottomNavListener(private val activity: TellaNoActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.title.toString() == Firebase.remoteConfig.getString("bottom_bar_item_my_stay")) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity.viewModel.setSelectedTab(R.id.nav_my_stay)
            activity.viewModel.onTellaNoOrMoreTabSelected()
            // Only the my-stay tab takes its toolbar icon visibility from the view model; the
            // other branches hide all three icons or leave them as they are.
            val dataModel: ActionIconDataModel = activity.viewModel.getActionIconDataModel()
            activity.updateToolbarIcons(
                dataModel.phoneIconVisible,
                dataModel.mapIconVisible,
                dataModel.chatIconVisible
            )
        } else if (menuItem.title.toString() == Firebase.remoteConfig.getString("bottom_bar_item_room_key")) {
            activity.viewModel.setSelectedTab(R.id.nav_room_key)
            activity.viewModel.onRoomKeyOrOffersTabSelected()
            val reservation: Reservation? = activity.viewModel.getActiveReservation()

            // Without an active reservation, neither the orientation nor the toolbar changes here.
            // With one, the screen locks to portrait, and the icons are hidden only once the guest
            // is checked in.
            if (reservation != null) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (reservation.isCheckedIn()) {
                    activity.updateToolbarIcons(false, false, false)
                }
            }
        } else if (menuItem.title.toString() == Firebase.remoteConfig.getString("bottom_bar_item_offers")) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity.viewModel.setSelectedTab(R.id.nav_offers)
            activity.viewModel.onRoomKeyOrOffersTabSelected()
            activity.updateToolbarIcons(false, false, false)
        } else if (menuItem.title.toString() == Firebase.remoteConfig.getString("bottom_bar_item_more")) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity.viewModel.setSelectedTab(R.id.nav_more)
            activity.viewModel.onTellaNoOrMoreTabSelected()
            activity.updateToolbarIcons(false, false, false)
        }
        // This runs for every selection, including an item whose title matches none of the
        // branches above.
        return activity.viewModel.onBottomNavItemSelected(
            menuItem.itemId,
            activity.viewModel.mapOrientation(
                activity.resources.configuration.orientation
            )
        )
    }
}
