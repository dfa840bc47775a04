// Stand-in for the Google Maps SDK's GoogleMap (not served here): a map is a renderer, so this keeps the state the
// app sets (style, markers, camera, info-window adapter) and shows a marker's info window as a real view in the
// map fragment's container.
package com.google.android.gms.maps

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor(internal val container: FrameLayout) {
    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    val uiSettings = UiSettings()
    var isBuildingsEnabled = false
    var style: MapStyleOptions? = null
        private set
    val markers = mutableListOf<Marker>()
    var cameraPosition: CameraUpdate? = null
        private set
    internal var infoWindowAdapter: InfoWindowAdapter? = null

    fun setMapStyle(style: MapStyleOptions?): Boolean {
        this.style = style
        return true
    }

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers += it }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update
    }
}

class UiSettings {
    var isMapToolbarEnabled = true
}

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
