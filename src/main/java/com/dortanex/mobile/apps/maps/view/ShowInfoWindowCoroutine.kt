/*
 * Shows the marker's info window only when both its own flag and the activity's
 * shouldShowInfoWindow are set, then clears the activity flag so a repeat call does nothing until
 * that flag is set again.
 */
package com.dortanex.mobile.apps.maps.view

import com.google.android.gms.maps.model.Marker

class ShowInfoWindowCoroutine(
    private val shouldShow: Boolean,
    private val mapsActivity: MapsActivity,
    private val marker: Marker
) {

    fun showInfoWindow() {
        if (shouldShow) {
            if (mapsActivity.shouldShowInfoWindow) {
                marker.showInfoWindow()
                mapsActivity.shouldShowInfoWindow = false
            }
        }
    }
}
