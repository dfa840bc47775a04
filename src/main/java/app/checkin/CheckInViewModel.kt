/*
 * Drives the reservation landing screen's check-in flow: it loads site image assets, picks which
 * card to show for a reservation, and records a finished check-in. Work runs in coroutines on one
 * IO-bound scope, and results reach the view through LiveData and LiveEvent streams such as
 * infoCardState, termsCardEvents, refreshEvents and loadingCardEvents. The init block loads cached
 * assets and publishes a loader request. Only when pre-check-in is enabled does it go on to wait
 * for zuids and show a card for the first one. showCardFor chooses one of four paths: an
 * unauthorized card, a checked-out card, a terms card whose callback continues the flow, or a
 * direct route into a check-in coroutine. processReservation checks access, rebuilds and stores
 * the site's assets, then checkIn saves the guest reservation and refreshes keys.
 */
package app.checkin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.analytics.AnalyticsLogger
import app.analytics.CheckInEvent
import app.analytics.ScreenTagFactory
import app.cardloader.LoaderRequest
import app.di.SdkConfigKey
import app.mapper.CardMappers
import app.mapper.ReservationMapper
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.reservation.ReservationMapper as CardUseCase
import app.reservation.ReservationCleaner
import app.reservation.ReservationRepository

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.mobile.apps.widget.infocard.model.TermsOfUseCardDataModel
import com.dortanex.sdk.domain.DoorStatus
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

import hotel.HotelSiteUseCase

import image.loader.ImageLoader

import app.infocard.InfoCardState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import reservation.state.DetailsHolder
import reservation.state.DetailsHolder.CheckInState.CHECKED_OUT
import reservation.state.DetailsHolder.CheckInState.CHECKIN_OPEN
import reservation.state.DetailsHolder.CheckInState.IN_HOUSE
import reservation.state.DetailsHolder.CheckInState.PRE_CHECKIN
import reservation.state.ReservationLandingProgressBarModel


/**
 * As CheckinViewApi, its getter overrides hand the view this model's own streams. As a
 * CoroutineScope, every launch below, including the nested ones, becomes a child of job.
 */
class CheckInViewModel(private val analyticsService: AnalyticsLogger,
                       private val hotelSiteUseCase: HotelSiteUseCase,
                       internal val reservationUseCase: ReservationRepository,
                       private val keyUseCase: ReservationCleaner,
                       internal val dataModel: DetailsHolder,
                       internal val reservationMapper: ReservationMapper,
                       internal val sharedPrefsManager: PreferencesStore,
                       private val cardUseCase: CardUseCase,
                       private val cardMapper: CardMappers,
                       internal val skipLoading: Boolean,
                       private val showTerms: SdkConfigKey,
                       internal val keepAlive: Boolean,
                       private val isUnauthorizedBlocked: Boolean, // If it should show the card for unauthorized reservations
                       internal val isPreCheckInEnabled: Boolean
) :
        ViewModel(),
        CheckinViewApi,
        CoroutineScope {

    /**
     * Parent of every coroutine launched here; cancelling it in onCleared also cancels init's work
     * and any check-in coroutine still running.
     */
    private val job = Job()

    /**
     * Every launch shares one parent job, cancelled when the view model is cleared, and runs on
     * the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
    /**
     * init replaces this twice: first with the room-list loading card, then, only with
     * pre-check-in enabled, with the room-details card. Only the second is emitted on
     * loadingCardEvents.
     */
    var loaderRequest: LoaderRequest? = null
    internal val detailsHolder = MutableLiveData<DetailsHolder>()
    internal val loadingEvents = LiveEvent<Void?>()
    internal val refreshEvents = LiveEvent<Void?>()
    internal val loadingCardEvents = LiveEvent<LoaderRequest>()
    internal val termsState = LiveEvent<ReservationLandingProgressBarModel>()
    /**
     * Each event pairs the terms card with a callback. The view passes true on acceptance, which
     * continues check-in, or false, which only emits a refresh when pre-check-in is enabled.
     */
    val termsCardEvents = LiveEvent<Pair<TermsOfUseCardDataModel, ((Boolean) -> Unit)>>()
    internal val infoCardState = LiveEvent<InfoCardState>()
    internal val checkinCardEvents = LiveEvent<LoaderRequest>()
    // Set by the activity after the view model is created; init waits for it.
    private val zuidsSet = CompletableDeferred<Array<String>>()
    /**
     * Only the first assignment reaches init, since a CompletableDeferred keeps its first result.
     * Example: setting ["a"] and then ["b"] updates the field to ["b"], but init still awaits
     * ["a"].
     */
    internal var zuids: Array<String> = arrayOf()
        set(value) {
            field = value
            zuidsSet.complete(value)
        }
    /**
     * Starts as an empty string. processReservation needs it non-null because of the !!, and
     * showCardFor sends in-house guests to reservationCoroutine only when it is non-blank.
     */
    var roomNumber: String? = ""

    override fun getSettings(): LiveEvent<InfoCardState> {
        return infoCardState
    }

    /**
     * handleEvent looks reservations up here by zuid, so the one it needs must already be in this
     * list.
     */
    internal val reservations: ArrayList<Reservation> = ArrayList()
    /**
     * Holds CardMappers itself as a value, separate from the injected cardMapper; only the
     * checked-out branch uses it.
     */
    private val infoCardMapper = CardMappers
    /**
     * Cached site assets, read by getSiteAsset and by the card builders in init and showCardFor.
     * init fills it on the IO dispatcher, and processReservation swaps its contents on Main.
     */
    val appAssets = ArrayList<SiteAppAsset>()

    override fun getViewModelStore(): MutableLiveData<DetailsHolder> {
        return detailsHolder
    }

    override fun getCheckinRepository(): LiveEvent<ReservationLandingProgressBarModel> {
        return termsState
    }

    override fun onCleared() {
        // Cancelling the job before the base cleanup stops pending coroutines from emitting after
        // the model is cleared.
        job.cancel()
        super.onCleared()
    }

    init {
        // Runs once per view model on IO. The room-list loader is always built, and the block
        // returns right after it when pre-check-in is disabled, so loadingCardEvents fires only
        // with pre-check-in on.
        launch {
            appAssets.clear()
            // A null result leaves appAssets empty, and the card models below are then built from
            // an empty list.
            hotelSiteUseCase.getSiteAppAssets()?.let {
                appAssets.addAll(it)
            }

            val model =
                cardUseCase.toRoomList(appAssets)

            loaderRequest = LoaderRequest("checkinLoader", cardMapper.toLoadingCardModel(model))
            if (!isPreCheckInEnabled) return@launch

            val details =
                cardUseCase.toRoomDetails(appAssets)

            loaderRequest =
                LoaderRequest("checkinLoader", cardMapper.toLoadingCardModel(details)).also {
                    loadingCardEvents.emit(it)
                }


            // Suspends until zuids is first set; an empty array ends init without showing any
            // card.
            val zuid = zuidsSet.await().firstOrNull() ?: return@launch
            val reservation = reservationUseCase.getReservation(zuid)
            // A failed lookup shows nothing. On success the card is shown as IN_HOUSE whatever the
            // reservation's own state, and showCardFor is entered on the main dispatcher.
            if (reservation.isSuccess) {
                withContext(Dispatchers.Main) {
                    showCardFor(
                        reservation.getOrThrow(),
                        DetailsHolder.CheckInState.IN_HOUSE)
                }
            }
        }
    }

    override fun getSiteAsset(): SiteAsset {
        // Returns a SiteAsset with null url and timestamp when no asset of this name is cached,
        // for example before init has loaded anything.
        val imageResource = appAssets.find { appAsset -> appAsset.name == "FIND_RESERVATION_HEADER" }
        return SiteAsset(imageResource?.url, imageResource?.timeStamp?.toString())
    }

    /**
     * Needs roomNumber non-null and reservation.site set, since both are dereferenced with !!. An
     * access failure shows the error card and returns before any site fetch or check-in.
     */
    internal suspend fun processReservation(reservation: Reservation, code: String?) {

        val result = reservationUseCase.checkGuestAccess(reservation.zuid, roomNumber!!)

        if (result.isFailure) {
            withContext(Dispatchers.Main) {
                errorCardCoroutine()
            }
            return
        }

        val response = hotelSiteUseCase.fetchSite(reservation.site!!.zuid)

        // If the site fetch fails or the site has no asset info, the cached assets are kept and
        // check-in still runs below.
        if (response.getOrNull()?.siteDetails?.appAssetInfo != null) {
            // getOrThrow cannot throw here because getOrNull above already returned a site.
            val site = response.getOrThrow()
            // The site refresh and the alice API details save happen before the asset list is
            // rebuilt.
            hotelSiteUseCase.refreshSites()
            site.siteDetails?.aliceApiDetails?.let { aliceApiDetails ->
                hotelSiteUseCase.saveAliceApiDetails(
                    SiteAliceApiDetails.fromAliceApiDetails(
                        aliceApiDetails
                    )
                )
            }

            // This local list shadows the property and is built fresh with thirteen entries, one
            // per header. Each entry carries the site zuid and the value
            // ImageLoader.fetchLastModified returns for its URL.
            val appAssets = ArrayList<SiteAppAsset>()
            val appAssetInfo = site.siteDetails.appAssetInfo!!
            appAssets.add(
                SiteAppAsset(
                    "PRE_CHECKED_IN_HEADER",
                    appAssetInfo.preCheckedInHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.preCheckedInHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "CHECKED_IN_HEADER",
                    appAssetInfo.checkedInHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.checkedInHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "CHECK_OUT_HEADER",
                    appAssetInfo.checkOutHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.checkOutHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "CHECKED_OUT_HEADER",
                    appAssetInfo.checkedOutHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.checkedOutHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "PAYMENT_HEADER",
                    appAssetInfo.paymentHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.paymentHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "BREAKFAST_HEADER",
                    appAssetInfo.breakfastHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.breakfastHeader)
                )
            )
            // This is the name getSiteAsset searches for.
            appAssets.add(
                SiteAppAsset(
                    "FIND_RESERVATION_HEADER",
                    appAssetInfo.findReservationHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.findReservationHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "KEY_TUTORIAL_HEADER",
                    appAssetInfo.keyTutorialHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.keyTutorialHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "ERROR_HEADER",
                    appAssetInfo.errorHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.errorHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "DISCOVER_HEADER",
                    appAssetInfo.discoverHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.discoverHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "MOBILE_KEY_HEADER",
                    appAssetInfo.mobileKeyHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.mobileKeyHeader)
                )
            )
            appAssets.add(
                SiteAppAsset(
                    "TERMS_AND_CONDITIONS_HEADER",
                    appAssetInfo.termsAndConditionsHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.termsAndConditionsHeader)
                )
            )
            // Stored under DEMO_ROOM, without the HEADER suffix the other twelve names carry.
            appAssets.add(
                SiteAppAsset(
                    "DEMO_ROOM",
                    appAssetInfo.demoRoomHeader,
                    site.zuid,
                    ImageLoader.fetchLastModified(appAssetInfo.demoRoomHeader)
                )
            )

            // The cached list is cleared and refilled inside one Main block, so main-thread
            // readers see either the old list or the new one. The assets are persisted afterwards,
            // back on IO.
            withContext(Dispatchers.Main) {
                this@CheckInViewModel.appAssets.clear()
                this@CheckInViewModel.appAssets.addAll(appAssets)
            }
            hotelSiteUseCase.saveAssets(appAssets)
        }

        // Reached whether or not the assets were refreshed.
        checkIn(reservation, code)
    }

    /**
     * Emits a refresh with no payload.
     */
    override fun finishCheckin() {
        refreshEvents.emit(null)
    }

    override fun handleEvent(model: DetailsHolder.DetailsModel) {
        // The !! throws unless reservations holds an entry with the model's zuid.
        val reservation = reservations.firstOrNull { it.zuid == model.zuid }!!
        showCardFor(reservation, model.state)
    }

    /**
     * Branch order decides the card: an unauthorized block wins, then CHECKED_OUT, then the terms
     * gate, and only the last branch starts check-in directly. Example: with showTerms INSTALL,
     * terms not yet accepted and state CHECKIN_OPEN, the terms card is shown. Once accepted, the
     * flag is saved, so a later call with CHECKIN_OPEN falls through to the last branch.
     */
    private fun showCardFor(
        reservation: Reservation,
        state: DetailsHolder.CheckInState
    ) {
        if (isUnauthorizedBlocked && reservation.reservationState == Reservation.ReservationState.UNAUTHORIZED) {
            val model = cardUseCase.toGuestDetails(appAssets)
            // The hotel title is required, but the card keeps the asset's own title.
            val hotelTitle: String = reservation.site!!.name
            infoCardState.emit(InfoCardState(InfoCardDataModel(
                model.analyticsTag,
                model.siteAsset,
                model.imageResId,
                model.title,
                model.content,
                model.actionLabel,
                model.actionUrl
            )))
        } else if (state == CHECKED_OUT) {
            val model = cardUseCase.toGuestList(appAssets)
            infoCardState.emit(InfoCardState(infoCardMapper.toInfoCardModel(model)))
        } else if ((!sharedPrefsManager.preferences.getBoolean(TERMS_ACCEPTED_KEY,
                        false) && showTerms == SdkConfigKey.INSTALL) || showTerms == SdkConfigKey.ALWAYS) {
            // Terms are shown when showTerms is ALWAYS, or when it is INSTALL and the saved flag
            // is false. The progress model (false, -1) goes out before the card.
            termsState.emit(ReservationLandingProgressBarModel(false, -1))
            val model =
                cardUseCase.toAccessList(appAssets).apply {
                    // The links' subtitles are overwritten with the site's terms and data-policy
                    // URIs; a null link is left alone.
                    secondaryLink?.subtitle = reservation.site!!.siteDetails.termsAndConditionsUri
                    extraLink?.subtitle = reservation.site!!.siteDetails.dataPolicyUri
                }
            val termsAndConditionsModel = TermsOfUseCardDataModel(model.siteAsset,
                    model.imageResId,
                    model.title,
                    model.content,
                    model.subtitle,
                    model.footnote,
                    false,
                    model.primaryLink,
                    model.secondaryLink,
                    model.extraLink)
            termsCardEvents.emit(Pair(termsAndConditionsModel) {
                // The view runs this later. Acceptance emits progress (true, 0), saves the flag so
                // INSTALL mode skips terms next time, logs the state's event and launches
                // CheckinStateAction.
                if (it) {
                    termsState.emit(ReservationLandingProgressBarModel(true, 0))
                    sharedPrefsManager.saveBoolean(TERMS_ACCEPTED_KEY, true)
                    // IN_HOUSE maps to GO_TO_RESERVATION and CHECKIN_OPEN to CHECK_IN; every other
                    // state maps to PRE_CHECK_IN.
                    val event = when (state) {
                        IN_HOUSE -> CheckInEvent.GO_TO_RESERVATION
                        CHECKIN_OPEN -> CheckInEvent.CHECK_IN
                        else -> CheckInEvent.PRE_CHECK_IN
                    }
                    analyticsService.logEvent(event)
                    launch { CheckinStateAction(this@CheckInViewModel, reservation, state).execute() }
                } else {
                    if (isPreCheckInEnabled) {
                        refreshEvents.emit(null)
                    }
                }
            })
        } else {
            val event = when (state) {
                IN_HOUSE -> CheckInEvent.GO_TO_RESERVATION
                CHECKIN_OPEN -> CheckInEvent.CHECK_IN
                else -> CheckInEvent.PRE_CHECK_IN
            }
            analyticsService.logEvent(event)
            launch {
                // openDoor runs before routing, and only the door's title is used, as the screen
                // tag for the in-house coroutines.
                val door: Door? = reservationUseCase.openDoor(reservation)
                val screenTag = door?.title
                when (state) {
                    // Pre-check-in states go to CheckinStateAction, as after accepting terms.
                    // Other states choose by roomNumber first, then by the pre-check-in flag.
                    PRE_CHECKIN, CHECKIN_OPEN -> {
                        this@CheckInViewModel.launch { CheckinStateAction(this@CheckInViewModel, reservation, state).execute() }
                    }
                    else -> {
                        // Example: IN_HOUSE with roomNumber "101" runs reservationCoroutine. With
                        // roomNumber blank it runs checkinFlowCoroutine when pre-check-in is on,
                        // and checkinCompleteCoroutine when it is off.
                        if (!roomNumber.isNullOrBlank()) {
                            this@CheckInViewModel.launch { reservationCoroutine(reservation, screenTag) }
                        } else if (isPreCheckInEnabled) {
                            this@CheckInViewModel.launch { checkinFlowCoroutine(reservation, screenTag) }
                        } else {
                            this@CheckInViewModel.launch { checkinCompleteCoroutine(reservation, screenTag) }
                        }
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Preferences key for the stored terms acceptance: showCardFor reads it, and the terms
         * callback writes true.
         */
        private const val TERMS_ACCEPTED_KEY = "termsAndConditionsAcceptedKey"
    }

    private suspend fun checkIn(reservation: Reservation, code: String?) {
        // Maps the reservation to CHECKED_IN with the given code, which may be null, and saves it
        // together with its amenities. The refresh is emitted only after this save returns.
        val guestReservation =
            reservationMapper.toGuestReservation(reservation,
                GuestReservation.ReservationState.CHECKED_IN,
                code)
        val amenities = reservationMapper.toHotelAmenities(reservation)
        reservationUseCase.saveGuestReservation(guestReservation,
                amenities,
                true,
                reservation.site!!.zuid)
        termsState.emit(ReservationLandingProgressBarModel(false, -1))
        // The refresh is emitted on Main, while the door lookup and key refresh after it run back
        // on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            refreshEvents.emit(null)
        }
        val door = reservationUseCase.openDoor(reservation)
        // A null door also passes this check, so the keys are refreshed unless the door reports
        // DISABLED.
        if (door?.status != DoorStatus.DISABLED) {
            keyUseCase.refreshKeys(reservation.zuid)
        }
    }

    override fun showMessage(className: String) {
        // Logs a screen view for the Reservation Landing screen, built from the given class name.
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(className,
                "className",
                "Reservation Landing",
                className)
        )
    }


}
