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

    // A new Job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Default

    val selectTab = LiveEvent<Int>()

    init {

        // Launched from init, so the site request starts as soon as the view model is built and
        // runs on Dispatchers.Default.
        launch {
            val hotelSite = hotelSiteUseCase.getHotelSite()

        }
    }

}
