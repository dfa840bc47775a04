// Stand-in for the Google Maps SDK's model classes (not served here): positions, marker options, markers and
// map styles as the app builds them.
package com.google.android.gms.maps.model

import android.content.Context
import android.view.View
import com.google.android.gms.maps.GoogleMap

data class LatLng(val latitude: Double, val longitude: Double)

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    val position = options.position
    val title = options.title
    val snippet = options.snippet
    var infoWindow: View? = null
        private set

    /** Asks the map's adapter for the window (else its contents) and shows it in the map. */
    fun showInfoWindow() {
        val adapter = map.infoWindowAdapter ?: return
        val view = adapter.getInfoWindow(this) ?: adapter.getInfoContents(this) ?: return
        infoWindow?.let { map.container.removeView(it) }
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        map.container.addView(view)
        infoWindow = view
    }

    val isInfoWindowShown get() = infoWindow != null
}

class MapStyleOptions(val json: String) {
    companion object {
        /** Reads the style JSON from a raw resource; throws Resources.NotFoundException when it is missing. */
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int): MapStyleOptions =
            context.resources.openRawResource(resourceId).bufferedReader().use { MapStyleOptions(it.readText()) }
    }
}

