/*
 * Drives the site-offers list and its drill-down. On construction it loads site assets off the
 * main thread, publishes the header asset, then fetches every offer and caches them as the default
 * list. Choosing an offer with an expiry swaps in that site's offers. Choosing one without an
 * expiry restores the cached list. Observers get results through offersState, offerDetailsState,
 * isLoading and siteAsset. Every coroutine runs under viewModelJob, so clearing the view model
 * cancels any fetch still running.
 */
package app.checkin2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.analytics.AnalyticsLogger
import app.analytics.ReservationLookupEvent
import app.analytics.ScreenTag
import app.mapper.OfferMapper
import app.model.ContentCardsDataModel
import app.prefs.LiveEvent
import app.repository.OfferRepository

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.Offer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class SiteOffersViewModel(
    private val analyticsService: AnalyticsLogger,
    private val offersUseCase: OfferRepository
) : ViewModel(), RoomKeyView, CoroutineScope {

    /**
     * Mirrors the selected flag, which showOffer sets only while an offer drill-down is active.
     */
    override fun isKeyAvailable(): Boolean = selected

    private val viewModelJob = Job()

    // Every access shares one job on the default dispatcher, cancelled when the view model is cleared
    override val coroutineContext: CoroutineContext
        get() = viewModelJob + Dispatchers.Default

    override fun onCleared() {
        viewModelJob.cancel()
        super.onCleared()
    }

    /**
     * Only records a Discover screen view tagged with the caller's class name.
     */
    override fun showError(className: String) {
        analyticsService.logScreenView(ScreenTag("Discover", className))
    }

    override fun dismiss() {
        analyticsService.logEvent(ReservationLookupEvent.FIND_RESERVATION_LOOKUP)
    }

    override fun showContentCard(card: ContentCardDataModel) {
        // With label "Spa" and offer title "Massage" this gives "Spa/Massage". With no label it
        // gives "Massage", and with no offer at all it gives an empty string.
        val location = offerDetailsState.value?.label?.let {
            "$it/${card.offer?.title}"
        } ?: (card.offer?.title ?: "")
        analyticsService.logEvent(
            ReservationLookupEvent("Offer details for $location")
        )
    }

    override fun showOffer(offer: ContentCardDataModel.Offer?, className: String) {
        // The expiry value is what fetchOffersForSite receives, so an offer lacking it takes the
        // branch that restores the default list.
        if (null != offer?.expiry) {
            val tite = offer.title ?: "Offer details"
            analyticsService.logEvent(
                ReservationLookupEvent("Site offers for $tite")
            )
            isLoading.setValue(true)
            selected = true
            selectedOfferTitle = offer.title
            // The list is emptied before fetching so the previous offers are not shown while
            // loading.
            offersState.setValue(ContentCardsDataModel(emptyList()))
            offerDetailsState.setValue(ContentCardsDataModel.CardOption(selected, selectedOfferTitle))
            // Cancelling the earlier fetch keeps a slower, older request from overwriting the
            // newest selection.
            offerJob?.cancel()
            offerJob = launch(Dispatchers.Main) {
                val offerResponse = withContext(Dispatchers.IO) {
                    offersUseCase.fetchOffersForSite(offer.expiry)
                }
                if (offerResponse.isSuccess) {
                    // The cast assumes a successful result holds Offer items. Mapped models are
                    // tagged with the offer title, and a null mapping becomes an empty list.
                    val offers = offer.let {
                        OfferMapper.toOfferModels(
                            zuid = it.title,
                            offers = offerResponse.getOrNull() as List<Offer>
                        ).orEmpty()
                    }

                    offersState.setValue(ContentCardsDataModel(offers))
                    analyticsService.logScreenView(
                        ScreenTag(
                            "Site offers for " + (offer.title
                                ?: "Offer details"), className
                        )
                    )
                }
                // Runs on success and on failure; after a failure the emptied list stays as it is.
                isLoading.setValue(false)
            }
        } else {
            isLoading.setValue(false)
            // Cancels any running site fetch so it cannot replace the list restored below.
            offerJob?.cancel()
            selected = false
            selectedOfferTitle = null
            // customersOffers is lateinit and only assigned once the first fetch in init succeeds;
            // until then an empty list is published.
            offersState.setValue(
                ContentCardsDataModel(if (::customersOffers.isInitialized) customersOffers else emptyList())
            )
            offerDetailsState.setValue(ContentCardsDataModel.CardOption(selected, selectedOfferTitle))
        }
    }

    private lateinit var customersOffers: List<ContentCardDataModel>
    private var selected = false
    private var selectedOfferTitle: String? = null

    /**
     * Filled once in init; refresh called before that load finishes publishes a SiteAsset with
     * null url and timestamp.
     */
    private val availableAssets = ArrayList<SiteAppAsset>()
    private val offersState = MutableLiveData<ContentCardsDataModel>()
    private val offerDetailsState = MutableLiveData<ContentCardsDataModel.CardOption>()
    private val isLoading = LiveEvent<Boolean>()
    private val siteAsset = LiveEvent<SiteAsset>()

    var offerJob: Job? = null

    init {
        // Starts on the default dispatcher, and the asset load happens there.
        // MutableLiveData.setValue must run on the main thread, hence the switch below.
        launch {
            availableAssets.clear()
            offersUseCase.getAssets()?.let { availableAssets.addAll(it) }

            withContext(Dispatchers.Main) {
                refresh()
                offerDetailsState.setValue(ContentCardsDataModel.CardOption(false, null))
                val response = offersUseCase.fetchAllOffers()
                // On failure customersOffers stays uninitialised, so the default list is never
                // published here.
                if (response.isSuccess) {
                    // Only the mapping moves to the IO dispatcher; the assignment and publish that
                    // follow run back on Main.
                    customersOffers = withContext(Dispatchers.IO) {
                        OfferMapper.toOfferModels(
                            zuid = null,
                            offers = response.getOrNull() as List<Offer>
                        ).orEmpty()
                    }
                    offersState.setValue(ContentCardsDataModel(customersOffers))
                } else {
                    return@withContext
                }
            }
        }
    }

    /**
     * Returns the offer-list LiveData, which receives every ContentCardsDataModel published above.
     */
    override fun getErrorEvents() = offersState

    override fun getNavigationEvents() = offerDetailsState

    override fun getLoadingState() = isLoading

    override fun getSiteAssets(): LiveEvent<SiteAsset> = siteAsset

    override fun refresh() {
        // Looks up the header asset by its fixed name; when absent, both SiteAsset fields are
        // null.
        val urlAsset = availableAssets.find { it.name == "DISCOVER_HEADER" }
        siteAsset.setValue(SiteAsset(urlAsset?.url, urlAsset?.timeStamp?.toString()))
    }
}
