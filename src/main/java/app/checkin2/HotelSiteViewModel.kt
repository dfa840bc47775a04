/*
 * A view model that, as soon as it is created, launches a coroutine on the default dispatcher to
 * ask its HotelSiteSource for the hotel site, and cancels that work in onCleared. It also exposes
 * selectTab, a LiveEvent carrying an Int.
 */
package app.checkin2

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.prefs.LiveEvent
import app.repository.HotelSiteSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HotelSiteViewModel(analyticsService: AnalyticsLogger,
    private val hotelSiteUseCase: HotelSiteSource
    ) : ViewModel(),
    CoroutineScope {

    // One Job for the view model's lifetime, cancelled when it is cleared
    private val job = Job()

    /**
     * Every coroutine launched from this view model runs under the shared job, so one cancel stops
     * them all.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    val selectTab = LiveEvent<Int>()

    init {

        // This runs during construction, so the fetch starts before any observer is attached.
        launch {
            hotelSiteUseCase.getHotelSite()

        }
    }

}
