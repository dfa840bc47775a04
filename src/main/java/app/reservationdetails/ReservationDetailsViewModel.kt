/*
 * Supplies the reservation details screen with its data and events. At construction it sets
 * loading to true and starts a coroutine that fills the list of site app assets.
 * getReservationDetails reads the active reservation key from preferences and observes that
 * reservation through the check-in flow service. It passes each emitted value to a
 * ReservationLoadedCallback, which builds the details and writes them into the returned
 * MediatorLiveData. All coroutines run on Dispatchers.Default under one job that onCleared
 * cancels.
 */
package app.reservationdetails

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTagFactory
import app.model.ReservationDetails
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.usecase.CheckInFlowService
import hotel.HotelSiteUseCase
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReservationDetailsViewModel(
    private val analyticsService: AnalyticsLogger,
    private val sharedPrefsManager: PreferencesStore,
    internal val reservationUseCase: CheckInFlowService,
    internal val hotelSiteUseCase: HotelSiteUseCase
) : ViewModel(), CoroutineScope, ReservationDetailsView {

    internal val backEvent: LiveEvent<Void> = LiveEvent()
    internal val loading: LiveEvent<Boolean> = LiveEvent()
    internal val assets: ArrayList<SiteAppAsset> = ArrayList()

    // One job is shared by every coroutine launched here
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    init {
        // Loading is set back to false only by ReservationLoadedCallback, after details are
        // published.
        loading.value = true
        launch {
            assets.clear()
            val loadedAssets = hotelSiteUseCase.getSiteAppAssets()
            // A null result leaves the list empty after the clear.
            loadedAssets?.let { nonNullAssets -> assets.addAll(nonNullAssets) }
        }
    }

    override fun trackScreen(className: String) {
        val screenTag = ScreenTagFactory.createScreenTag(className, "className", "Reservation Details", className)
        analyticsService.logScreenView(screenTag)
    }

    override fun getReservationDetails(): MediatorLiveData<ReservationDetails> {
        // A missing key falls back to an empty id instead of null.
        val reservationId = sharedPrefsManager.activeReservationKey ?: ""
        val liveData = MediatorLiveData<ReservationDetails>()

        val reservationLiveData = reservationUseCase.observeGuestReservation(reservationId)
        val callback = ReservationLoadedCallback(this, reservationId, liveData)
        liveData.addSource(reservationLiveData, callback)

        return liveData
    }

    override fun getLoading(): LiveEvent<Boolean> = loading

    override fun getBackEvent(): LiveEvent<Void> = backEvent

    override fun onCleared() {
        // Cancelling the shared job stops any asset load or callback coroutine that is still
        // running.
        job.cancel()
        super.onCleared()
    }
}
