/*
 * Fetches hotel sites from SiteAssetSource on a coroutine scope tied to this ViewModel, derives
 * phone options or map markers from them, and publishes the results through LiveEvent fields on
 * the main thread. Each fetch uses cached data when available, otherwise the network. Several
 * interface callbacks only log an analytics event. The progress, error and navigation events are
 * aliases of the public isLoading, isError and isEmpty fields. onCleared cancels the shared Job,
 * which stops any fetch still running.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.MainMenuEvent
import app.analytics.ScreenTagFactory
import app.checkin.util.parseCoordinates
import app.prefs.LiveEvent
import app.repository.SiteAssetSource
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.CachePolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class HotelViewModel(
        private val analyticsService: AnalyticsLogger,
        internal val hotelSiteUseCase: SiteAssetSource
) : ViewModel(), SiteDataView, CoroutineScope {

    /**
     * Parent of every coroutine launched here, so cancelling it in onCleared stops all pending
     * work at once.
     */
    private val job = Job()

    /**
     * Work runs on Default, so each LiveEvent value is set only after switching to Main.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    val items = ArrayList<SiteAppAsset>()

    /**
     * These getters return the public LiveEvents below, so observers of either name see the same
     * emissions.
     */
    override val progressEvent: LiveEvent<Boolean>
        get() = isLoading
    override val errorEvent: LiveEvent<Boolean>
        get() = isError
    override val navigationEvent: LiveEvent<Boolean>
        get() = isEmpty

    val isLoading = LiveEvent<Boolean>()
    val isError = LiveEvent<Boolean>()
    val isEmpty = LiveEvent<Boolean>()

    override val siteAsset = LiveEvent<SiteAsset>()
    override val selectedOptions = LiveEvent<List<Pair<String, String>>>().apply {
        MutableLiveData<Any?>()
    }

    private val _maps = LiveEvent<List<MapDataModel>>()
    override val maps: LiveEvent<List<MapDataModel>>
        get() = _maps

    override fun onLoaded() {
        analyticsService.logEvent(MainMenuEvent.CALL_HOTEL_MENU)

        launch {
            // A failed fetch or a missing site list ends the coroutine silently, and
            // selectedOptions keeps its previous value.
            val assetsResourceLocationsResponse = hotelSiteUseCase.fetchSites(CachePolicy.CACHED_ELSE_NETWORKED)
                    .getOrNull()
                    ?.sites
                    ?: return@launch

            // Keeps only sites whose phone is non-null and non-blank, and asserts that contactInfo
            // itself is present.
            val listOfValidContactInfoSites = assetsResourceLocationsResponse
                    .filter { it.siteDetails.contactInfo!!.phone.isNullOrBlank() == false }

            val phones = listOfValidContactInfoSites
                    .map {
                        val phone = it.siteDetails.contactInfo!!.phone!!
                        // The first element is a display label and the second is the raw number; a
                        // site "Lakeside" with phone "100" gives ("Lakeside: 100", "100").
                        Pair("${it.name}: $phone", phone)
                    }
            withContext(Dispatchers.Main) {
                selectedOptions.value = phones
            }
        }
    }

    override fun showMessage(className: String) {
        analyticsService.logScreenView(ScreenTagFactory.createScreenTag(className, "className", "No Reservation", className))
    }

    override fun setLoading(contactInfo: Boolean) {
        // The contactInfo flag is not passed on; the work is delegated to LoadSitesCoroutine,
        // which receives this ViewModel.
        launch(block = LoadSitesCoroutine(this))
    }

    override fun hideProgress() {
        analyticsService.logEvent(MainMenuEvent.MAP_MENU)

        launch {
            val sites = hotelSiteUseCase.fetchSites(CachePolicy.CACHED_ELSE_NETWORKED).getOrNull()
            if (sites?.sites == null) {
                return@launch
            }

            // mapNotNull drops sites with no geo string or an unparsable one, so the map list can
            // be shorter than the site list.
            val mapDataModels = sites.sites
                    .mapNotNull { site ->
                        val coordinates = site.siteDetails.addressInfo!!.geo
                                ?.parseCoordinates()
                                ?: return@mapNotNull null

                        // Index 0 of the parsed coordinates is taken as latitude and index 1 as
                        // longitude.
                        val latitude = coordinates[0]
                        val longitude = coordinates[1]
                        MapDataModel(
                                latitude,
                                longitude,
                                site.name,
                                site.siteDetails.addressInfo!!.city,
                                site.siteDetails.appResourceInfo!!.thumbnailUri
                        )
                    }

            withContext(Dispatchers.Main) {
                _maps.value = mapDataModels
            }
        }
    }

    override fun refresh() {
        analyticsService.logEvent(MainMenuEvent.FIND_RESERVATION_MENU)
    }

    override fun reload() {
        analyticsService.logEvent(MainMenuEvent.BOOK_ROOM)
    }

    override fun onCleared() {
        // Cancelling here, before super, stops fetches that would otherwise post results after the
        // ViewModel is gone.
        job.cancel()
        super.onCleared()
    }
}
