// Stand-in for the Google Maps SDK's SupportMapFragment (not served here): a fragment whose view is the map's
// container; getMapAsync hands the map to the callback once the view exists.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null
    private val pending = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { map = GoogleMap(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pending.forEach { it.onMapReady(map!!) }
        pending.clear()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map
        if (ready != null && view != null) view!!.post { callback.onMapReady(ready) } else pending += callback
    }
}
