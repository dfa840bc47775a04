/*
 * Shows a map centered on one hotel passed in the "MAP_DATA" intent extra, under a top bar styled
 * from Firebase Remote Config strings. onCreate checks the layout, reads the model, fetches the
 * image's last-modified value into siteId on an IO coroutine, styles the bar and requests the map.
 * onMapReady styles the map, installs SiteInfoWindowAdapter, adds one marker and moves the camera.
 * The adapter starts a Glide image load each time Google Maps asks for the window, and reopens the
 * window once after the first successful load. mapDataModel, siteId and shouldShowInfoWindow are
 * shared between the activity and the inner adapter.
 */
package com.dortanex.mobile.apps.maps.view

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.cardloader.DialogActivity
import app.binding.ImageButtonPanelBinding
import app.binding.TextImageTextBinding
import app.binding.TextImageTextPanelBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import app.offers.card.RemoteTextStyler
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import image.loader.ImageLoader
import image.loader.TimestampKey
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Builds the exception thrown when an inflated layout lacks a required view. */
private fun missingViewException(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

/**
 * Carrying the opt-in marker lets the GlobalScope calls compile, and passes the opt-in requirement
 * on to code that uses this class.
 */
@DelicateCoroutinesApi
class MapsActivity : DialogActivity(), OnMapReadyCallback, OnMarkerClickListener {

    // Set in onCreate and read by onMapReady and the adapter. If the extra is absent or of another
    // type it is never set, and the first read throws UninitializedPropertyAccessException.
    private lateinit var mapDataModel: MapDataModel
    // Holds the value returned by ImageLoader.fetchLastModified, written from an IO coroutine. It
    // stays null when there is no image URL or the call has not returned yet. That null picks the
    // image load without a cache signature.
    private var siteId: Long? = null
    // Cleared after the first automatic showInfoWindow. Each showInfoWindow makes the adapter
    // start a new load, so without this flag every finished load would reopen the window again.
    internal var shouldShowInfoWindow = true

    // Assigned in onCreate before setContentView; every later access depends on that order.
    private lateinit var binding: ImageButtonPanelBinding

    /** Goes back through the back-pressed dispatcher on API 33+, otherwise through the legacy `onBackPressed()`. */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent. Each required child is looked up at once and a missing one
        // throws with its resource name, instead of failing later on a null.
        val view = layoutInflater.inflate(R.layout.activity_maps, null, false)
        // The map container is only checked, not kept, because the map fragment is found later
        // through the fragment manager by the same id.
        if (ViewBindings.findChildViewById<View>(view, R.id.map) as FragmentContainerView? == null) {
            throw missingViewException(view, R.id.map)
        }
        val pageTitle = ViewBindings.findChildViewById<View>(view, R.id.pageTitle) as TextView?
            ?: throw missingViewException(view, R.id.pageTitle)
        // The root must be a ConstraintLayout; otherwise the cast throws. It is passed to the
        // binding twice.
        val rootLayout = view as ConstraintLayout
        val previousButton = ViewBindings.findChildViewById<View>(view, R.id.previousButton) as ImageButton?
            ?: throw missingViewException(view, R.id.previousButton)
        binding = ImageButtonPanelBinding(rootLayout, pageTitle, rootLayout, previousButton)
        setContentView(binding.root)

        // Uses the deprecated untyped Bundle.get and keeps the value only when it is a
        // MapDataModel.
        @Suppress("deprecation")
        intent?.extras?.get("MAP_DATA")?.let { mapData ->
            if (mapData is MapDataModel) {
                mapDataModel = mapData
            }
        }

        // A null image URL leaves siteId null. Otherwise the lookup runs on the IO dispatcher, off
        // the main thread, and siteId stays null until it returns.
        val url = mapDataModel.imageUrl
        when {
            url == null -> {
                siteId = null
            }

            else -> {
                GlobalScope.launch(Dispatchers.IO) {
                    siteId = ImageLoader.fetchLastModified(url)
                }
            }
        }

        // Color.parseColor throws IllegalArgumentException for any Remote Config value it cannot
        // parse as a color.
        window?.statusBarColor = Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))
        binding.rootLayout.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))

        // Turns the two characters backslash and n in the remote string into real line breaks.
        val text = Firebase.remoteConfig.getString("map_heading").replace("\\n", "\n")
        binding.titleText.text = text
        RemoteTextStyler.applyColor(Firebase, "topBarItem", binding.titleText)
        binding.titleText.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("topBarBackground")))
        binding.menuButton.contentDescription = Firebase.remoteConfig.getString("previous_step_accessibility")
            .replace("\\n", "\n")
        binding.menuButton.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("topBarItem")))
        binding.menuButton.setOnClickListener { handleBackPress() }

        // The cast assumes R.id.map hosts a SupportMapFragment. getMapAsync later calls onMapReady
        // on this activity when the map can be used.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    // Runs once per getMapAsync request and relies on onCreate having set mapDataModel.
    override fun onMapReady(googleMap: GoogleMap) {
        val position = LatLng(mapDataModel.latitude, mapDataModel.longitude)

        try {
            // loadRawResourceStyle throws NotFoundException when the raw resource is missing; the
            // default map style then stays.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        } catch (_: Resources.NotFoundException) {
            // leave as standard GMaps design
        }

        // A new adapter is created here, so its two layouts are inflated once per map ready.
        googleMap.setInfoWindowAdapter(SiteInfoWindowAdapter())

        // Hides the toolbar that Google Maps would otherwise show after a marker tap.
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.isBuildingsEnabled = true
        // The only marker. The adapter reads the hotel name and city back from its title and
        // snippet, not from mapDataModel. A null city gives a null snippet.
        googleMap.addMarker(
            MarkerOptions()
                .position(position)
                .title(mapDataModel.hotelName)
                .snippet(mapDataModel.city)
        )
        // Jumps to the hotel at zoom level 17, without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17f))
    }

    // Returning false keeps the default marker click behavior, which centers on the marker and
    // opens its info window.
    override fun onMarkerClick(marker: Marker) = false

    // Google Maps calls getInfoWindow first and uses getInfoContents only when that returns null.
    // getInfoWindow here always returns a view.
    inner class SiteInfoWindowAdapter : GoogleMap.InfoWindowAdapter {
        private val windowBinding: TextImageTextPanelBinding
        private val contentsBinding: TextImageTextBinding

        /**
         * Both layouts are inflated once and reused on every call. Each must contain siteCity,
         * siteContainer, siteImage and siteName, or construction throws.
         */
        init {
            val windowView = layoutInflater.inflate(R.layout.custom_info_window, null, false)
            val windowCity = ViewBindings.findChildViewById<View>(windowView, R.id.siteCity) as TextView?
                ?: throw missingViewException(windowView, R.id.siteCity)
            if (ViewBindings.findChildViewById<View>(windowView, R.id.siteContainer) as ConstraintLayout? == null) {
                throw missingViewException(windowView, R.id.siteContainer)
            }
            val windowImage = ViewBindings.findChildViewById<View>(windowView, R.id.siteImage) as ImageView?
                ?: throw missingViewException(windowView, R.id.siteImage)
            val windowName = ViewBindings.findChildViewById<View>(windowView, R.id.siteName) as TextView?
                ?: throw missingViewException(windowView, R.id.siteName)
            windowBinding = TextImageTextPanelBinding(windowView as ConstraintLayout, windowCity, windowImage, windowName)

            val contentsView = layoutInflater.inflate(R.layout.custom_info_contents, null, false)
            val contentsCity = ViewBindings.findChildViewById<View>(contentsView, R.id.siteCity) as TextView?
                ?: throw missingViewException(contentsView, R.id.siteCity)
            if (ViewBindings.findChildViewById<View>(contentsView, R.id.siteContainer) as ConstraintLayout? == null) {
                throw missingViewException(contentsView, R.id.siteContainer)
            }
            val contentsImage = ViewBindings.findChildViewById<View>(contentsView, R.id.siteImage) as ImageView?
                ?: throw missingViewException(contentsView, R.id.siteImage)
            val contentsName = ViewBindings.findChildViewById<View>(contentsView, R.id.siteName) as TextView?
                ?: throw missingViewException(contentsView, R.id.siteName)
            contentsBinding = TextImageTextBinding(contentsView as ConstraintLayout, contentsCity, contentsImage, contentsName)
        }

        /**
         * Called only after siteId has been checked as non-null. A TimestampKey built from siteId
         * is added to Glide's cache key, so a changed value forces a fresh image instead of the
         * cached one.
         */
        private fun loadImageAndShowWindow(marker: Marker, imageView: ImageView) {
            Glide.with(this@MapsActivity)
                .load(mapDataModel.imageUrl)
                .signature(TimestampKey(siteId!!))
                .centerCrop()
                .listener(
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Returning false leaves failure handling to Glide. On failure this
                            // listener never opens the window.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // show the info window on the main thread
                            GlobalScope.launch(Dispatchers.Main) {
                                // Google Maps draws the info window as a snapshot, so an image
                                // that arrives later shows only after showInfoWindow redraws it.
                                // The flag limits this redraw to one per activity.
                                if (isFirstResource && shouldShowInfoWindow) {
                                    marker.showInfoWindow()
                                    shouldShowInfoWindow = false
                                }
                            }
                            // Returning false lets Glide set the drawable into imageView as usual.
                            return false
                        }
                    }
                )
                .into(imageView)
        }

        /**
         * Same flow as loadImageAndShowWindow but without a signature, so Glide caches by its
         * default key for the URL. Used while siteId is null.
         */
        private fun loadImageAndRefreshWindow(marker: Marker, imageView: ImageView) {
            Glide.with(this@MapsActivity)
                .load(mapDataModel.imageUrl)
                .centerCrop()
                .listener(
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Same as in loadImageAndShowWindow: no window is opened when the load
                            // fails.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // show the info window on the main thread
                            GlobalScope.launch(Dispatchers.Main) {
                                if (isFirstResource && shouldShowInfoWindow) {
                                    marker.showInfoWindow()
                                    shouldShowInfoWindow = false
                                }
                            }
                            return false
                        }
                    }
                )
                .into(imageView)
        }

        /**
         * The returned view is drawn before the image has loaded. The load listener's
         * showInfoWindow later redraws it with the picture.
         */
        override fun getInfoContents(marker: Marker): View {
            with(contentsBinding) {
                if (siteId != null) {
                    loadImageAndShowWindow(marker, iconImage)
                } else {
                    loadImageAndRefreshWindow(marker, iconImage)
                }
                // The marker title, the hotel name, goes into subtitleText. The snippet, the city,
                // goes into titleText.
                subtitleText.text = marker.title
                titleText.text = marker.snippet
                return rootLayout
            }
        }

        /**
         * Returning a non-null view replaces the whole default window frame, so getInfoContents is
         * not reached.
         */
        override fun getInfoWindow(marker: Marker): View {
            with(windowBinding) {
                if (siteId != null) {
                    loadImageAndShowWindow(marker, iconImage)
                } else {
                    loadImageAndRefreshWindow(marker, iconImage)
                }
                subtitleText.text = marker.title
                titleText.text = marker.snippet
                // The same view instance is returned on every call, with its texts and image
                // overwritten each time.
                return rootLayout
            }
        }
    }
}
