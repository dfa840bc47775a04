/*
 * Loads customer sites once, when the view model is created, on a background coroutine and maps
 * each one into a content card. It then publishes the full list and its first card on the main
 * thread. Observers read the list through selectedSite and the current card through observeState.
 * onSiteSelected replaces the current card and fires the loading event, while navigateTo only logs
 * a screen view. All coroutines run in a scope the view model owns and are cancelled in onCleared.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import app.model.ContentCardsScreen
import app.model.ContentCardsScreen.ContentCardItem
import app.prefs.LiveEvent
import app.repository.CustomerSitesSource
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.zdk.CachePolicy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SitesViewModel(
        private val analyticsService: AnalyticsLogger,
        private val hotelSiteUseCase: CustomerSitesSource
) : ViewModel(), SiteNavigation, HotelSitesView, CoroutineScope {

    private val sitesState = MutableLiveData<ContentCardsScreen>()
    private val siteItems = MutableLiveData<ContentCardItem>()
    private val events = LiveEvent<Void>()

    /**
     * The Default dispatcher keeps the fetch and mapping off the main thread, and the Job gives
     * onCleared one handle to cancel the init coroutine.
     */
    private val jobContext = Job() + Dispatchers.Default

    override val coroutineContext: CoroutineContext
        get() = jobContext

    override fun onCleared() {
        // Cancels the init coroutine if the fetch is still running, so it does not go on to write
        // LiveData for a cleared screen.
        jobContext.cancel()
        super.onCleared()
    }

    init {
        launch {
            // A failed result or a null site list yields an empty list. Each site must carry a
            // name, details, resource info and address info, or the non-null assertions throw.
            val sites = hotelSiteUseCase.fetchSites(CachePolicy.NETWORK_ELSE_CACHED).getOrNull()
                    ?.sites?.map { site ->
                        ContentCardItem(
                                site.name!!,
                                SiteAsset(
                                        site.siteDetails!!.appResourceInfo!!.iconUri, null),
                                site.siteDetails!!.addressInfo!!.city,
                                site.description,
                                site.siteDetails!!.termsAndConditionsUri,
                                site.siteDetails!!.dataPolicyUri,
                                site.siteDetails!!.faqUri
                        )
                    } ?: listOf()
            // LiveData.value may only be set on the main thread, hence the switch. With no sites,
            // the current card is null and the screen gets an empty list.
            withContext(Dispatchers.Main) {
                siteItems.value = sites.firstOrNull()
                sitesState.value = ContentCardsScreen(sites)
            }
        }
    }

    override val loading: LiveEvent<Void>
        get() = events

    override val selectedSite: MutableLiveData<ContentCardsScreen>
        get() = sitesState

    override fun navigateTo(className: String) {
        // The label is fixed and only the class name varies.
        val screenTag = ScreenTag(
                "About App",
                className
        )
        analyticsService.logScreenView(screenTag)
    }

    override fun observeState(): MutableLiveData<ContentCardItem> {
        return siteItems
    }

    override fun onSiteSelected(model: ContentCardItem) {
        // Sets value directly, so callers must be on the main thread.
        siteItems.value = model
        // The event's type is Void, so null is the only value it can carry, and the emission
        // itself is the signal.
        events.value = null
    }
}
