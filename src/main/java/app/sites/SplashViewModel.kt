/*
 * Drives the splash screen: it checks whether the server is reachable, handles incoming deep
 * links, and reports every outcome to the screen through LiveData and LiveEvent fields rather than
 * through return values. refresh either shows an unreachable card or starts push-token handling
 * and site-asset loading. onDeepLinkReceived turns a URI into a find-reservation or share-key
 * model; the find path queries reservations, then shows an error card or refreshes site data and
 * assets before posting the reservation zuids. Coroutines run on the default dispatcher under one
 * supervisor Job, with UI-facing steps switched to the main thread, and siteAssets is shared
 * between the error cards and the find path.
 */
package app.sites

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.google.firebase.messaging.FirebaseMessaging
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.DortanexApps
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.error.model.FindReservationError
import com.dortanex.mobile.apps.error.model.NoInternetConnectionError
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.mobile.apps.splash.datamodel.SplashDataModel
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.DortanexManager

import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import app.cardloader.LoaderRequest
import app.checkin.util.isInPast
import app.checkin3.ReservationField
import app.datalayer.AuthUserCoroutineStore
import app.datalayer.ServerReachabilityProbe
import app.mapper.CardMappers
import app.notification.NotificationUseCase
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.usecase.CardUseCase
import app.usecase.CheckInRules
import hotel.HotelSiteUseCase
import app.infocard.InfoCardState
import reservation.model.DeeplinkFindReservationModel
import reservation.model.ShareKeyModel
import image.loader.ImageLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Acts as its own CoroutineScope, so a bare launch inside its methods uses the coroutineContext
 * declared below.
 */
class SplashViewModel(
        val analyticsService: AnalyticsLogger,
        val reservationUseCase: CheckInRules,
        val cardUseCase: CardUseCase,
        val hotelSiteUseCase: HotelSiteUseCase,
        val zdkSetupUseCase: ServerReachabilityProbe,
        val authUseCase: AuthUserCoroutineStore,
        val notificationUseCase: NotificationUseCase,
        val mapper: CardMappers,
        val sharedPrefsManager: PreferencesStore
) : ViewModel(), SplashActions, CoroutineScope {

    /**
     * Read through currentSession; the find path emits it once on sessionEvent and then sets it to
     * null, so a later lookup does not emit the same request again.
     */
    private var pendingCard: LoaderRequest? = null
    /**
     * A getter, so each read builds a fresh model with the fixed splash drawable and a white
     * background.
     */
    override val splashData: SplashDataModel
        get() = SplashDataModel(
                iconId = R.drawable.splash_image, backgroundColor = android.R.color.white
        )
    override val finishEvent = LiveEvent<Void?>()
    /**
     * Carries the reservation zuid and token pair taken from a share deep link.
     */
    override val navigationEvents = MutableLiveData<Pair<String, String>>()
    /**
     * The find path posts the zuids of the found reservations here once the lookup and site
     * handling are finished.
     */
    override val errorEvents = MutableLiveData<Array<String>>()
    override val sessionValidEvent = LiveEvent<Boolean>()
    override val sessionEvent = LiveEvent<LoaderRequest>()
    override val messageEvent = LiveEvent<InfoCardState>()
    override val currentSession get() = pendingCard
    /**
     * Blocks the calling thread until the current user is fetched on the IO dispatcher, and each
     * read fetches again.
     */
    override val authUser: AuthUser? get() = runBlocking(Dispatchers.IO) { authUseCase.fetchCurrentAuthUser() }
    /**
     * Holds the current site's assets; the cards in refresh and showError are built from it, and
     * the find deep link clears and refills it on the IO dispatcher.
     */
    val siteAssets = arrayListOf<SiteAppAsset>()

    private val job: Job = SupervisorJob()

    /**
     * Every launch shares one supervisor Job, so cancelling one launched coroutine does not
     * affect the others; the Job is cancelled when the ViewModel is cleared.
     */
    override val coroutineContext get() = job + Dispatchers.Default

    /**
     * Cancelling the shared Job stops every coroutine still running from this scope, including the
     * find lookup and asset loading.
     */
    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    override fun refresh() {
        launch {
            // When the server is unreachable, this posts an info card built from siteAssets;
            // postValue is used because this block runs on the default dispatcher, not on the main
            // thread.
            if (!zdkSetupUseCase.isServerReachable()) {
                val modelCard = cardUseCase.unreachableCard(siteAssets)
                val state = InfoCardState(infoCard = mapper.toInfoCardModel(modelCard))
                messageEvent.postValue(state)
            } else {
                // The token result is handled by SplashTokenListener, which gets this ViewModel as
                // its target.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(SplashTokenListener(this@SplashViewModel))
                // Launched on the ViewModel's own scope, so it is a sibling under the supervisor
                // Job rather than a child of the outer coroutine, and a failure in loading does
                // not cancel the other launches.
                this@SplashViewModel.launch {
                    SiteAssetLoader(this@SplashViewModel).load()
                }
            }
        }
    }

    override fun saveToken(newToken: String) {
        analyticsService.logScreenView(ScreenTag("Splash", "SplashActivity"))
    }

    /**
     * Non-Dortanex errors get the default card. Dortanex errors are matched by code, not by instance,
     * and any unknown code falls through to the generic card.
     */
    private fun showError(error: Throwable) {
        // assets and siteAssets refer to the same list; the default card built here is used only
        // when the error is not a DortanexError.
        val assets = siteAssets
        val card = cardUseCase.defaultCard(siteAssets)
        val infoCardState = InfoCardState(
                infoCard = mapper.toInfoCardModel(card),
                callBack = GoToTellaNoFunction(this)
        )
        // For example, FindReservationError.reservationExpired gets the expired card with
        // GoToTellaNoFunction5, while noConnection101 reuses the default card but pairs it with
        // GoToTellaNoFunction2.
        val state = if (error is DortanexError) {
            when(error.code) {
                NoInternetConnectionError.noConnection101.code -> {
                    val noInternetState = InfoCardState(
                            infoCard = mapper.toInfoCardModel(cardUseCase.defaultCard(assets)),
                            callBack = GoToTellaNoFunction2(this)
                    )
                    noInternetState
                }
                // noConnection102 differs from noConnection101 by using the connection-error card
                // instead of the default one.
                NoInternetConnectionError.noConnection102.code -> {
                    val noInternetState = InfoCardState(
                            infoCard = mapper.toInfoCardModel(cardUseCase.connectionErrorCard(assets)),
                            callBack = GoToTellaNoFunction3(this)
                    )
                    noInternetState
                }
                FindReservationError.reservationNotFound.code -> {
                    val noInternetState = InfoCardState(
                            infoCard = mapper.toInfoCardModel(cardUseCase.reservationNotFoundCard(assets)),
                            callBack = GoToTellaNoFunction4(this)
                    )
                    noInternetState
                }
                FindReservationError.reservationExpired.code -> {
                    val noInternetState = InfoCardState(
                            infoCard = mapper.toInfoCardModel(cardUseCase.reservationExpiredCard(assets)),
                            callBack = GoToTellaNoFunction5(this)
                    )
                    noInternetState
                }
                else -> {
                    val noInternetState = InfoCardState(
                            infoCard = mapper.toInfoCardModel(cardUseCase.genericErrorCard(assets)),
                            callBack = GoToTellaNoFunction6(this)
                    )
                    noInternetState
                }


            }
        } else {
            infoCardState
        }
        // emit rather than postValue, because every caller in this class reaches showError on the
        // main dispatcher.
        messageEvent.emit(state)
    }

    override fun navigateNext() {
        // Moving on from the splash only emits finishEvent.
        finishSplash()
    }

    fun finishSplash() {
        finishEvent.emit(null)
    }

    override fun onDeepLinkReceived(deeplinkData: Uri?) {
        // A null URI has nothing to parse, so the splash simply finishes.
        if (deeplinkData == null) {
            finishSplash()
            return
        }

        // The deep-link base string comes from the app resources and is removed wherever it
        // appears in the URI text, leaving a relative URI whose query and path are read below.
        val deepLinkBaseUrl = DortanexApps.instance.getString(R.string.deepLink)

        val uri = Uri.parse(deeplinkData.toString().replace(deepLinkBaseUrl, ""))

        // For example, a query of action=find&site=S1&lastname=Smith&bookingReference=B9 yields
        // DeeplinkFindReservationModel(S1, Smith, B9), and no model at all falls to the else
        // branch, which finishes the splash.
        when (
                val deepLinkParams = run {
                    // a known action with a missing parameter yields no model; only other actions fall back to the path
                    when (uri.getQueryParameter("action")) {
                        "share" -> {
                            val reservationZuid = uri.getQueryParameter("reservation") ?: return@run null
                            val token = uri.getQueryParameter("token") ?: return@run null
                            ShareKeyModel(reservationZuid, token)
                        }
                        "find" -> {
                            val hotelZuid = uri.getQueryParameter("site") ?: return@run null
                            val lastName = uri.getQueryParameter("lastname") ?: return@run null
                            val bookingNumber = uri.getQueryParameter("bookingReference") ?: return@run null

                            DeeplinkFindReservationModel(hotelZuid, lastName, bookingNumber)
                        }
                        else -> uri.pathSegments.let { pathSegments ->
                            when {
                                // In the path form, "find" is tested before "share", and values
                                // are read at the fixed indices 2 to 4 wherever "find" sits;
                                // segments x/find/S1/Smith/B9 give hotel S1, last name Smith and
                                // booking B9, while four segments give null.
                                pathSegments.contains("find") -> if (pathSegments.size >= 5) DeeplinkFindReservationModel(
                                        pathSegments[2],
                                        pathSegments[3],
                                        pathSegments[4]
                                ) else null

                                // A share path needs at least four segments, and takes the
                                // reservation zuid from index 2 and the token from index 3.
                                pathSegments.contains("share") -> if (pathSegments.size >= 4) ShareKeyModel(pathSegments[2], pathSegments[3]) else null
                                else -> null
                            }
                        }
                    }
                }
        ) {
            is DeeplinkFindReservationModel -> launch {
                // Only the non-null fields become search parameters, each added under its
                // ReservationField type name.
                val options = DortanexManager.FindParameters().apply {
                    deepLinkParams.hotelZuid?.let { addParameter(ReservationField.HOTEL.typeName, it) }
                    deepLinkParams.lastName?.let { addParameter(ReservationField.LAST_NAME.typeName, it) }
                    deepLinkParams.bookingNumber?.let { addParameter(ReservationField.BOOKING_ID.typeName, it) }
                }

                // Runs on the default dispatcher; a failed lookup is handled by the getOrElse
                // branch below.
                val result = reservationUseCase.findReservations(options)
                // pendingCard and the UI events are handled on the main thread from here on.
                withContext(Dispatchers.Main) {
                    val card = pendingCard
                    pendingCard = null
                    card?.apply(sessionEvent::emit)
                    // On failure, showError picks a card from the error's code, and the block ends
                    // without posting any zuids.
                    val zuids = result.getOrElse {
                        showError(it)
                        return@withContext
                    }
                    // The expiry check runs only when there is exactly one match; with two or more
                    // matches none is checked and all their zuids are posted.
                    if (zuids.size == 1) {
                        val reservation = zuids.first()

                        //if reservation is expired
                        if (reservation.reservationState == Reservation.ReservationState.CHECKED_OUT
                                || reservation.checkoutAt!!.isInPast()) {
                            // A single reservation that is checked out, or whose checkoutAt is in
                            // the past, is reported as expired.
                            showError(FindReservationError.reservationExpired)
                            return@withContext
                        }

                    }

                    // An empty result gets past the single-match check and is reported here as not
                    // found.
                    if (zuids.isEmpty()) {
                        showError(FindReservationError.reservationNotFound)
                        return@withContext
                    }

                    // Returning from this inner block ends only the IO work, so the zuids below
                    // are still posted when hotelZuid is null or the site fetch fails.
                    withContext(Dispatchers.IO) {
                        val siteDetail = deepLinkParams.hotelZuid
                                ?.let { zuid ->
                                    hotelSiteUseCase.fetchSite(zuid)
                                            .getOrNull()
                                }
                                ?: return@withContext

                        // Sites are refreshed only after fetchSite has succeeded for this zuid.
                        hotelSiteUseCase.refreshSites()

                        // The aliceApiDetails are saved only when the site carries them.
                        siteDetail.siteDetails?.aliceApiDetails?.let {
                            hotelSiteUseCase.saveAliceApiDetails(SiteAliceApiDetails.fromAliceApiDetails(it))
                        }

                        // The old assets are cleared before appAssetInfo is checked, so a site
                        // without asset info leaves siteAssets empty and nothing is saved.
                        siteAssets.clear()
                        val appAssetInfo = siteDetail.siteDetails.appAssetInfo ?: return@withContext
                        // Adds thirteen entries, one per header image, each tagged with the site's
                        // zuid and the last-modified value that ImageLoader reports for that
                        // image.
                        siteAssets.apply {
                            add(
                                    SiteAppAsset(
                                            "PRE_CHECKED_IN_HEADER",
                                            appAssetInfo.preCheckedInHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.preCheckedInHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "CHECKED_IN_HEADER",
                                            appAssetInfo.checkedInHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.checkedInHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "CHECK_OUT_HEADER",
                                            appAssetInfo.checkOutHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.checkOutHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "CHECKED_OUT_HEADER",
                                            appAssetInfo.checkedOutHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.checkedOutHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "PAYMENT_HEADER",
                                            appAssetInfo.paymentHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.paymentHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "BREAKFAST_HEADER",
                                            appAssetInfo.breakfastHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.breakfastHeader)
                                    )

                            )
                            add(
                                    SiteAppAsset(
                                            "FIND_RESERVATION_HEADER",
                                            appAssetInfo.findReservationHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.findReservationHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "KEY_TUTORIAL_HEADER",
                                            appAssetInfo.keyTutorialHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.keyTutorialHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "ERROR_HEADER",
                                            appAssetInfo.errorHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.errorHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "DISCOVER_HEADER",
                                            appAssetInfo.discoverHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.discoverHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "MOBILE_KEY_HEADER",
                                            appAssetInfo.mobileKeyHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.mobileKeyHeader)
                                    )

                            )
                            add(
                                    SiteAppAsset(
                                            "TERMS_AND_CONDITIONS_HEADER",
                                            appAssetInfo.termsAndConditionsHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.termsAndConditionsHeader)
                                    )
                            )
                            add(
                                    SiteAppAsset(
                                            "DEMO_ROOM",
                                            appAssetInfo.demoRoomHeader,
                                            siteDetail.zuid,
                                            ImageLoader.fetchLastModified(appAssetInfo.demoRoomHeader)
                                    )
                            )
                        }
                        // Persists the whole refilled list for this site.
                        hotelSiteUseCase.saveAssets(assets = siteAssets)
                    }
                    // Reached whatever the outcome of the site handling; for example, two matches
                    // post an array of their two zuids.
                    val items = zuids.map { it.zuid }.toTypedArray()
                    errorEvents.postValue(items)
                }
            }
            is ShareKeyModel -> {
                // A share link posts its zuid and token straight to navigation, with no lookup and
                // without finishing the splash.
                navigationEvents.postValue(deepLinkParams.reservationZuid to deepLinkParams.token)
            }
            else -> finishSplash()
        }

    }
}
