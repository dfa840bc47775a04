/*
 * Checks that the map screen shows one marker for the hotel and fills in its info window. The test
 * asks AppNavigator to open a map for a MapDataModel, takes the intent Robolectric recorded on the
 * application and builds MapsActivity from it. It then gets the GoogleMap from the map fragment
 * and reads the marker's title and the info window's siteName and siteCity texts.
 */
package com.dortanex.mobile.apps.maps.view

import android.widget.TextView
import app.navigation.AppNavigator
import app.navigation.AppNavigator.Companion.openMap
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MapsActivityTest {
    /**
     * stopKoin lets the next test's application start Koin again.
     */
    @After fun tearDown() { stopKoin() }

    @Test
    fun placesTheHotelMarkerAndShowsItsInfoWindow() {
        val app = RuntimeEnvironment.getApplication()
        AppNavigator(app).openMap(MapDataModel(44.8, 20.46, "Hotel Dunav", "Belgrade", null))
        // The activity is built from this recorded intent, so it receives exactly the extras
        // openMap put in.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(MapsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var map: GoogleMap? = null
        // The idle that follows lets a posted callback run before map is read.
        fragment.getMapAsync(object : com.google.android.gms.maps.OnMapReadyCallback { override fun onMapReady(googleMap: GoogleMap) { map = googleMap } })
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one marker was added.
        val marker = map!!.markers.single()
        assertEquals("Hotel Dunav", marker.title)
        marker.showInfoWindow()
        assertEquals("Hotel Dunav", marker.infoWindow!!.findViewById<TextView>(R.id.siteName).text)
        assertEquals("Belgrade", marker.infoWindow!!.findViewById<TextView>(R.id.siteCity).text)
    }
}
