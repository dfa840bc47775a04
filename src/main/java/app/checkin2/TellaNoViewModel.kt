/*
 * Backs a stay screen: it loads the site's app assets, shows one-time info cards driven by
 * preference flags, syncs the active reservation with the server and turns each stored reservation
 * change into a list of content cards plus a stay header. When init runs, it launches the asset
 * load and then calls observeStay. observeStay both starts a server sync (syncStay, then
 * syncReservation, which writes into the local reservation store) and observes that store, so each
 * write comes back as a new emission that rebuilds the cards. Shared state includes siteAppAssets
 * (guarded by synchronized), door (set by each sync and read by card builds) and breakfastCard
 * (rebuilt with each header and shown again by onRetry). All coroutines run on Dispatchers.Default
 * under one SupervisorJob, which onCleared cancels, and most CheckInView callbacks only log
 * analytics events.
 */
package app.checkin2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.DortanexApps
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import com.dortanex.mobile.apps.tellano.datamodel.TellaNoDataModel
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.mobile.apps.widget.infocard.model.RefreshCardDataModel
import com.dortanex.sdk.domain.DoorStatus
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

import app.analytics.AnalyticsLogger
import app.analytics.DialogMessages
import app.analytics.GuestActionEvent
import app.analytics.ScreenTag
import app.datalayer.AuthUserCoroutineStore
import app.tellano.ContentCardFactory
import app.tellano.ReservationStateResolver
import dateutil.hasPassed
import app.infocard.InfoCardState
import app.infocard.ManualCheckinUpdate
import app.mapper.ReservationMapper
import app.checkin.util.formatDate
import app.prefs.DateTimeUtils
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.repository.HotelSiteLocalSource
import app.repository.MessageTransformer
import app.repository.OfferSource
import app.repository.ReservationLocalSource
import app.repository.SessionStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

/**
 * The boolean and hour parameters are fixed for the view model's lifetime. showTutorials gates
 * both init info cards. isSoftCheckin changes key card texts and is passed to the state resolver.
 * isAuthRequired can replace the whole key section with an unavailable-key card.
 * checkinHoursBefore and isPreCheckinEnabled only reach ReservationStateResolver.
 */
class TellaNoViewModel(
        private val analyticsService: AnalyticsLogger,
        internal val reservationUseCase: ReservationLocalSource,
        internal val sessionHandle: SessionStore?,
        internal val offerUseCase: OfferSource,
        internal val cardUseCase: MessageTransformer,
        internal val authUseCase: AuthUserCoroutineStore,
        internal val sharedPrefsManager: PreferencesStore,
        private val cardModel: ContentCardFactory,
        internal val hotelSiteUseCase: HotelSiteLocalSource,
        private val showTutorials: Boolean,
        private val isSoftCheckin: Boolean,
        private val mapper: ReservationMapper,
        private val isPreCheckinEnabled: Boolean,
        private val checkinHoursBefore: Int,
        private val isAuthRequired: Boolean
) : ViewModel(), CheckInView, CoroutineScope {

    /**
     * One-shot info card stream, exposed to the view as snackbarEvent; init and onRetry set it
     * with .value, so they must run on the main thread.
     */
    private val infoCardEvents = LiveEvent<InfoCardState>()
    internal val navigationEvents = LiveEvent<ManualCheckinUpdate>()
    /**
     * Carries the stay header built by buildStayHeader; it is also the mediator through which the
     * stored reservation is observed in observeStay.
     */
    internal val tellaNoData = MediatorLiveData<TellaNoDataModel>()
    /**
     * Set to true in init and set back to false either after a card build has posted its results
     * or by hideProgress.
     */
    internal val loadingEvents = LiveEvent<Boolean>()
    /**
     * Holds the latest card list from buildCards, posted from a background coroutine.
     */
    internal val contentCards = MutableLiveData<List<ContentCardDataModel>>()

    /**
     * Read once from an integer resource through the app's static context; it is passed to
     * ReservationStateResolver next to checkinHoursBefore.
     */
    private val checkOutHoursBefore = DortanexApps.ContextProvider.context.resources.getInteger(R.integer.check_out_hours_before)

    /**
     * Reassigned by every buildStayHeader call, so onRetry shows the ticket for the most recently
     * built header.
     */
    lateinit var breakfastCard: InfoCardDataModel
    var refreshCard: RefreshCardDataModel? = null
    @JvmField var isLoading = false

    var contentCardList = emptyList<ContentCardDataModel>()
    var contentCardsSnapshot = contentCardList
    /**
     * Filled once by the init coroutine. Card builds that run before the fill finishes find no
     * asset by name and get a SiteAsset with a null url and timestamp.
     */
    internal val siteAppAssets = arrayListOf<SiteAppAsset>()
    /**
     * Written by syncStay (including back to null when a sync finds no door) and read when a card
     * build starts. A null door counts as not DISABLED in buildCards, so the key section is still
     * computed before the first sync.
     */
    private var door: Door? = null
    /**
     * A SupervisorJob, so a failing child coroutine does not cancel its siblings; it is the parent
     * of every launch here and is cancelled in onCleared.
     */
    private val job = SupervisorJob()
    /**
     * Latest card-building coroutine; only touched from the mediator callback, which runs on the
     * main thread.
     */
    private var cardsJob: Job? = null
    init {
        // Turned on synchronously, before any data is loaded, so the view shows progress until the
        // first card build posts false.
        loadingEvents.value = true
        // Runs on Dispatchers.Default through coroutineContext, so the asset query stays off the
        // main thread.
        launch {
            val loadedAssets = hotelSiteUseCase.getSiteAppAssets()
            // Clear and refill happen under the same lock that the card and header builders take,
            // so their copies see either the old list or the complete new one.
            synchronized(siteAppAssets) {
                siteAppAssets.clear()
                loadedAssets?.let {
                    siteAppAssets.addAll(it)
                }
            }
            // Switches to Main because the preference reads and the .value assignments below are
            // done there.
            withContext(Dispatchers.Main) {
                // Both flags are checked independently. If both are set, the auth card is assigned
                // first and the check-in card second.
                if (sharedPrefsManager.preferences.getBoolean(
                            "showAuthTutorial",
                            false
                    ) && showTutorials
                ) {
                    val asset = siteAppAssets.firstOrNull { it.name == "PRE_CHECKED_IN_HEADER" }
                    val assetHeader = SiteAsset(asset?.url, asset?.timeStamp?.toString())
                    val dataModel = InfoCardDataModel(
                        DialogMessages.preCheckInCompletedInfo,
                        assetHeader,
                        R.drawable.header_pre_checkin,
                        Firebase.remoteConfig.getString("pre_checkin_complete_title"),
                        Firebase.remoteConfig.getString("pre_checkin_complete_description"),
                        Firebase.remoteConfig.getString("continue_action")
                    )
                    // The flag is cleared before the event is emitted, so this card appears at
                    // most once each time the flag is set to true.
                    sharedPrefsManager.saveBoolean("showAuthTutorial", false)
                    infoCardEvents.value = InfoCardState(dataModel)
                }
                if (sharedPrefsManager.preferences.getBoolean(
                            "showCheckinTutorial",
                            false
                    ) && showTutorials
                ) {
                    val asset = siteAppAssets.firstOrNull { it.name == "CHECKED_IN_HEADER" }
                    val assetHeader = SiteAsset(asset?.url, asset?.timeStamp?.toString())
                    // The description is the welcome title, a space, the app name, ".\n", and then
                    // the check-in description.
                    val dataModel = InfoCardDataModel(
                        DialogMessages.checkedInInfo,
                        assetHeader,
                        R.drawable.header_checked_in,
                        Firebase.remoteConfig.getString("checkin_complete_title"),

                        "${Firebase.remoteConfig.getString("welcome_to_title")} ${(DortanexApps.ContextProvider.context.getString(
                                R.string.appName)+".\n"+Firebase.remoteConfig.getString("checkin_complete_description"))}",
                        Firebase.remoteConfig.getString("ok_action")
                    )
                    sharedPrefsManager.saveBoolean("showCheckinTutorial", false)
                    infoCardEvents.value = InfoCardState(dataModel)
                }
            }

        }
        // Starts observing right away without waiting for the asset load, which is why early card
        // builds can lack asset headers.
        observeStay()
    }

    override fun onNextStep() {
        analyticsService.logEvent(GuestActionEvent.tellano_room_key_continue_tapped)
    }

    override fun showDialog(analyticsTag: String) {
        analyticsService.logEvent(GuestActionEvent(analyticsTag))
    }

    override fun showProgress() {
        analyticsService.logEvent(GuestActionEvent.tellano_room_key_finish_error_fetching_keys)
    }

    override fun setLoading(isLoading: Boolean) {

    }

    /**
     * As with most CheckInView callbacks here, the only effect is an analytics event.
     */
    override fun onCancel() {
        analyticsService.logEvent(GuestActionEvent.tellano_room_key_cancel_tapped)
    }

    override fun onRetry() {
        // breakfastCard is built with the stay header, before any card can be tapped.
        infoCardEvents.value = InfoCardState(breakfastCard)
    }

    /**
     * Cancelling job also cancels any running sync and any pending cardsJob before the session is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
        sessionHandle?.clearSession()
    }

    override fun finishFlow() {
        analyticsService.logEvent(GuestActionEvent.tellano_room_key_finish_tapped)
    }

    /**
     * Logs a screen view under the "My Stay" screen, tagged with the given class name, rather than
     * a guest action event.
     */
    override fun showError(className: String) {
        analyticsService.logScreenView(
                ScreenTag("My Stay", className)
        )
    }

    override fun hideKeyboard() {
        analyticsService.logEvent(GuestActionEvent.tellano_room_key_hide_keyboard_tapped)
    }

    /**
     * These overrides expose the internal streams under the names CheckInView expects; each
     * returns the same instance every time.
     */
    override val uiState: MutableLiveData<List<ContentCardDataModel>>
        get() = contentCards

    override val progressEvent: LiveEvent<Boolean>
        get() = loadingEvents

    override val snackbarEvent: LiveEvent<InfoCardState>
        get() = infoCardEvents

    override val navigationEvent: LiveEvent<ManualCheckinUpdate>
        get() = navigationEvents

    override val store: MediatorLiveData<TellaNoDataModel>
        get() = tellaNoData

    /**
     * Merges the server reservation into the local one and returns the result; syncStay ignores
     * that value, because the view learns of changes through the store write that the observer in
     * observeStay picks up.
     */
    private suspend fun syncReservation(
            remote: Reservation?,
            local: GuestReservation,
            door: Door
    ): GuestReservation {
        // The resolver combines the local and remote reservations with the registration-finished
        // preference and the configured hours to pick the new state.
        return remote?.let { reservation ->
            val resolver = ReservationStateResolver(
                    checkinHoursBefore,
                    checkOutHoursBefore,
                    sharedPrefsManager.preferences.getBoolean("registrationFinishedKey", false),
                    isPreCheckinEnabled,
                    isSoftCheckin
            )
            val state = resolver.resolveGuestState(local, reservation)
            // GuestReservation supports copy, which gives structural equality, so this copy equals
            // local only if state, room, check-in and check-out all already match.
            val synced = local.copy(
                    state = state,
                    assignedRoomId = door.title,
                    checkInTime = reservation.checkinAt!!,
                    checkOutTime = reservation.checkoutAt!!
            )

            // When nothing changed, no write happens. Otherwise the stored value is rebuilt from
            // the remote reservation by the mapper, so other fields also come from the server.
            if (synced == local) {
                synced
            } else {
                val localReservation = mapper.toGuestReservation(reservation, state, door.title)
                // Amenities are tagged with the active reservation key, the same key that
                // observeStay observes.
                val reservationId = sharedPrefsManager.activeReservationKey ?: ""
                // The reservation and its amenity list are written together in one call; each
                // amenity's title is required here.
                reservationUseCase.updateGuestReservation(
                        localReservation,
                        ArrayList(reservation.roomInfo!!.amenities.map {
                            HotelAmenity(
                                    it.title!!,
                                    it.iconUri,
                                    reservationId
                            )
                        })
                )
                localReservation
            }
        } ?: run {
            // With no remote reservation, only time decides. For example, a local CHECKED_IN stay
            // whose checkOutTime has passed is saved and returned as CHECK_OUT_EXPIRED, while a
            // stay already in that state is returned without a write.
            if (hasPassed(local.checkOutTime)) {
                if (local.state != GuestReservation.ReservationState.CHECK_OUT_EXPIRED) {
                    reservationUseCase.saveGuestReservation(
                            local.reservationZuid,
                            GuestReservation.ReservationState.CHECK_OUT_EXPIRED
                    )
                    local.copy(state = GuestReservation.ReservationState.CHECK_OUT_EXPIRED)
                } else {
                    local
                }
            } else {
                local
            }
        }
    }

    override fun hideProgress() {
        // Uses .value, so this must be called on the main thread, unlike the postValue in the card
        // build.
        loadingEvents.value = false
    }

    fun onOwnerClicked() = analyticsService.logEvent(GuestActionEvent.CALL_HOTEL)

    fun loadMap() = analyticsService.logEvent(GuestActionEvent.MAP)

    /** Pull to refresh: the stay is synced again with the server. */
    fun update() {
        // The sync result reaches the screen only through the observed store, not through this
        // call.
        launch { syncStay(sharedPrefsManager.activeReservationKey ?: "") }
    }

    fun resetOwnerAction() = update()

    /**
     * Returns silently if there is no local reservation or if the fetch fails. The door is stored
     * in the field before merging, so later card builds use it even if the merge is skipped.
     */
    private suspend fun syncStay(reservationId: String) {
        val local = reservationUseCase.getGuestReservation(reservationId) ?: return
        val remote = reservationUseCase.fetchReservation(reservationId).getOrElse { return }
        door = reservationUseCase.getDoor(remote)
        // Copied into a local val so it can be smart-cast; the field is a var that other
        // coroutines can change.
        val currentDoor = door
        if (currentDoor != null) {
            syncReservation(remote, local, currentDoor)
        }
    }

    /**
     * The reservation key is read once. The initial sync is launched in parallel with setting up
     * the observation, so the first emission may come from stale local data.
     */
    fun observeStay() {
        val reservationId = sharedPrefsManager.activeReservationKey ?: ""
        launch {
            syncStay(reservationId)
        }
        val reservationWithKey = reservationUseCase.observeReservation(reservationId)
        // MediatorLiveData calls this on the main thread whenever the stored reservation emits
        // while tellaNoData has an active observer; a null emission is ignored.
        tellaNoData.addSource(reservationWithKey) { key ->
            key?.let {
                // Each build waits for the one before it. For example, if emissions A and B arrive
                // close together, B's job joins A's first, so A's cards and header can never be
                // posted after B's.
                val previousBuild = cardsJob
                cardsJob = launch {
                    previousBuild?.join()
                    // The door field is read when this coroutine runs, so it reflects the latest
                    // completed sync and not the sync state at emission time.
                    contentCards.postValue(buildCards(key, isSoftCheckin, door))
                    // The stay header follows the cards; the progress started in init ends with it.
                    tellaNoData.postValue(buildStayHeader(key.reservation!!))
                    loadingEvents.postValue(false)
                }
            }
        }
    }

    /**
     * The stay header: hotel, dates, nights, and the room and bed once checked in.
     */
    private suspend fun buildStayHeader(reservation: GuestReservation): TellaNoDataModel {
        // Groups states into two sets: CHECKED_OUT and CHECK_OUT_EXPIRED count as checked out,
        // while CHECKED_IN and CHECK_OUT_READY count as in house.
        val state = reservation.state
        val checkedOut = state == GuestReservation.ReservationState.CHECKED_OUT ||
                state == GuestReservation.ReservationState.CHECK_OUT_EXPIRED
        val inHouse = state == GuestReservation.ReservationState.CHECKED_IN ||
                state == GuestReservation.ReservationState.CHECK_OUT_READY
        // Only CHECKED_OUT replaces the dates with the checked-out label; CHECK_OUT_EXPIRED still
        // shows both dates, formatted in the site's time zone.
        val stayInterval = if (state == GuestReservation.ReservationState.CHECKED_OUT)
            Firebase.remoteConfig.getString("checked_out")
        else
            reservation.checkInTime.formatDate(null, reservation.siteZoneId) + " ••• " +
                    reservation.checkOutTime.formatDate(null, reservation.siteZoneId)
        // The breakfast ticket: the guest, the room, the stay and the breakfast hours.
        val breakfastHeader = synchronized(siteAppAssets) { siteAppAssets.firstOrNull { it.name == "BREAKFAST_HEADER" } }
        // The ticket's dates call formatDate with no zone argument, unlike the header interval
        // above.
        breakfastCard = InfoCardDataModel(
                DialogMessages.breakfastTicketInfo,
                SiteAsset(breakfastHeader?.url, breakfastHeader?.timeStamp?.toString()),
                R.drawable.header_breakfast,
                Firebase.remoteConfig.getString("breakfast_ticket_title"),
                Firebase.remoteConfig.getString("details_name") + ": " + reservation.guestFullName + "\n" +
                        Firebase.remoteConfig.getString("details_room_number") + ": " + reservation.assignedRoomId.orEmpty() + "\n" +
                        Firebase.remoteConfig.getString("details_stay_period") + ": " +
                        reservation.checkInTime.formatDate() + " ••• " + reservation.checkOutTime.formatDate() + "\n\n" +
                        Firebase.remoteConfig.getString("breakfast_open") + ":\n" +
                        Firebase.remoteConfig.getString("breakfast_openhours_weekdays") + "\n" +
                        Firebase.remoteConfig.getString("breakfast_openhours_weekends"),
                Firebase.remoteConfig.getString("ok_action"),
                dismissible = true
        )
        // checkedIn is true for every state except the two NOT_REGISTERED ones. The room goes into
        // reservationId and the bed into confirmationCode only while in house. guestCount is
        // filled from DateTimeUtils.countDaysBetween of the stay dates, and hotel falls back to
        // the cached site when getHotelSite returns null.
        return TellaNoDataModel(
                siteName = reservation.siteName,
                siteAsset = SiteAsset(reservation.siteImage, null),
                stayInterval = stayInterval,
                guestCount = DateTimeUtils.countDaysBetween(reservation.checkInTime, reservation.checkOutTime),
                checkedIn = state != GuestReservation.ReservationState.NOT_REGISTERED &&
                        state != GuestReservation.ReservationState.NOT_REGISTERED_CHECKIN_OPEN,
                hotel = hotelSiteUseCase.getHotelSite() ?: hotelSiteUseCase.getCachedHotelSite(),
                active = inHouse,
                upcoming = !checkedOut,
                reservationId = if (inHouse) reservation.assignedRoomId else null,
                confirmationCode = if (inHouse) reservation.assignedBedId else null,
                cancelled = checkedOut
        )
    }

    /**
     * Every launch in this class inherits this context, so coroutines run on Default and are
     * children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    /**
     * Builds the key section and the reservation section independently, then returns the keys
     * first. For example, a DISABLED door with the shared-key preference set and state CHECKED_OUT
     * yields a single key-not-active card.
     */
    private fun buildCards(
            key: ReservationWithKey,
            isSoftCheckin: Boolean,
            door: Door?
    ): List<ContentCardDataModel> {
        val reservation = key.reservation!!

        var keysSection: List<ContentCardDataModel>
        var reservationSection: List<ContentCardDataModel> = emptyList()

        // Works on a copy so that name lookups below do not hold the lock.
        val siteAssets = synchronized(siteAppAssets) { ArrayList(siteAppAssets) }
        val card = cardModel
        // Only a door whose status is DISABLED empties the key section; a null door takes this
        // branch.
        if (door?.status != DoorStatus.DISABLED) {
            // runBlocking waits for the suspending auth lookup inside this non-suspending builder.
            // A missing user or a firstSignedInUser that is false or null both lead to the
            // unavailable-key card.
            keysSection = if (isAuthRequired && runBlocking { authUseCase.fetchCurrentAuthUser() }?.firstSignedInUser != true) {
                val asset = siteAssets.firstOrNull { it.name == "KEY_TUTORIAL_HEADER" }
                mutableListOf(
                        ContentCardDataModel(
                                GuestActionEvent.keyNotAvailable,
                                Firebase.remoteConfig.getString("my_stay_unavailable_key_title").replace("\\n", "\n"),
                                Firebase.remoteConfig.getString("my_stay_unavailable_key_description").replace("\\n", "\n"),
                                SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                R.drawable.header_room_key,
                                ContentCardDataModel.CardAction.NONE,
                                true,
                                loading = false
                        )
                )
            } else {
                // Only the first stored key is considered; with no keys the section starts empty
                // and may be filled by the CHECKED_IN fallback below.
                val firstKey = key.key?.firstOrNull()
                if (firstKey == null) {
                    emptyList()
                } else {
                    val keyState = firstKey.keyState
                    // Branch order matters: KEY_INVALID while CHECKED_IN gives the contact-desk
                    // card before the plain KEY_INVALID case empties the section. Other
                    // combinations also fall through to empty; for example, FETCHING_KEYS on a
                    // CHECK_OUT_EXPIRED stay or KEY_ACTIVE on a CHECKED_OUT stay reach else and
                    // produce no card.
                    when {
                        keyState == ReservationKey.KeyState.KEY_INVALID &&
                                reservation.state == GuestReservation.ReservationState.CHECKED_IN -> {
                            val asset = siteAssets.firstOrNull { it.name == "KEY_TUTORIAL_HEADER" }
                            mutableListOf(
                                    ContentCardDataModel(
                                            GuestActionEvent.keyNotActive,
                                            if (isSoftCheckin) {
                                                Firebase.remoteConfig.getString("my_stay_fetching_key_soft_checkin_title")
                                                        .replace("\\n", "\n")
                                            } else {
                                                Firebase.remoteConfig.getString("room_key_title").replace("\\n", "\n")
                                            },
                                            Firebase.remoteConfig.getString("my_stay_contact_front_desk_for_key_description")
                                                    .replace("\\n", "\n"),
                                            SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                            R.drawable.header_room_key,
                                            ContentCardDataModel.CardAction.NONE
                                    )
                            )
                        }
                        keyState == ReservationKey.KeyState.KEY_INVALID -> {
                            ArrayList()
                        }
                        keyState == ReservationKey.KeyState.FETCHING_KEYS &&
                                reservation.state != GuestReservation.ReservationState.CHECK_OUT_EXPIRED -> {
                            val asset = siteAssets.firstOrNull { it.name == "KEY_TUTORIAL_HEADER" }
                            mutableListOf(
                                    ContentCardDataModel(
                                            GuestActionEvent.keysFetchingInProgress,
                                            if (isSoftCheckin) {
                                                Firebase.remoteConfig.getString("my_stay_fetching_key_soft_checkin_title")
                                                        .replace("\\n", "\n")
                                            } else {
                                                Firebase.remoteConfig.getString("my_stay_fetching_key_title")
                                                        .replace("\\n", "\n")
                                            },
                                            Firebase.remoteConfig.getString("my_stay_fetching_key_description")
                                                    .replace("\\n", "\n"),
                                            SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                            R.drawable.header_room_key,
                                            ContentCardDataModel.CardAction.NONE,
                                            loading = true
                                    )
                            )
                        }
                        keyState == ReservationKey.KeyState.FETCHING_FAILED -> {
                            val asset = siteAssets.firstOrNull { it.name == "KEY_TUTORIAL_HEADER" }
                            mutableListOf(
                                    ContentCardDataModel(
                                            GuestActionEvent.keysFetchingFailed,
                                            Firebase.remoteConfig.getString("my_stay_fetching_key_failed_title")
                                                    .replace("\\n", "\n"),
                                            if (isSoftCheckin) {
                                                Firebase.remoteConfig
                                                        .getString("my_stay_fetching_mobile_keys_soft_checkin_failed_description")
                                                        .replace("\\n", "\n")
                                            } else {
                                                Firebase.remoteConfig.getString("my_stay_fetching_key_failed_description")
                                                        .replace("\\n", "\n")
                                            },
                                            SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                            R.drawable.header_room_key,
                                            ContentCardDataModel.CardAction.NONE
                                    )
                            )
                        }
                        keyState == ReservationKey.KeyState.KEY_ACTIVE &&
                                (reservation.state == GuestReservation.ReservationState.CHECKED_IN || reservation.state == GuestReservation.ReservationState.CHECK_OUT_READY) -> {

                            // A soft check-in shows the common key heading plus an info card only
                            // while CHECKED_IN; CHECK_OUT_READY, even with soft check-in, gets the
                            // unlock button below.
                            if (isSoftCheckin && reservation.state == GuestReservation.ReservationState.CHECKED_IN) {
                                val tutorialAsset = siteAssets.firstOrNull { it.name == "KEY_TUTORIAL_HEADER" }
                                val checkedInAsset = siteAssets.firstOrNull { it.name == "CHECKED_IN_HEADER" }
                                mutableListOf(
                                        ContentCardDataModel(
                                                GuestActionEvent.showKey,
                                                "",
                                                "",
                                                SiteAsset(checkedInAsset?.url, checkedInAsset?.timeStamp?.toString()),
                                                R.drawable.header_checked_in,
                                                ContentCardDataModel.CardAction.SHOW_KEY,
                                                false,
                                                Firebase.remoteConfig.getString("soft_checkin_common_key_heading")
                                                        .replace("\\n", "\n")
                                        ),
                                        ContentCardDataModel(
                                                GuestActionEvent.softCheckInInfo,
                                                Firebase.remoteConfig.getString("my_stay_soft_checkin_info_title")
                                                        .replace("\\n", "\n"),
                                                Firebase.remoteConfig.getString("my_stay_soft_checkin_info_description")
                                                        .replace("\\n", "\n"),
                                                SiteAsset(tutorialAsset?.url, tutorialAsset?.timeStamp?.toString()),
                                                R.drawable.header_room_key,
                                                ContentCardDataModel.CardAction.NONE
                                        )
                                )
                            } else {
                                // For example, with assignedRoomId "204" the button reads the
                                // unlock action followed by " 204"; with no room the text is "".
                                val checkedInAsset = siteAssets.firstOrNull { it.name == "CHECKED_IN_HEADER" }
                                // Button text is the unlock action followed by the assigned room, if any
                                val unlockText = reservation.assignedRoomId?.let {
                                    "${Firebase.remoteConfig.getString("unlock_room_action").replace("\\n", "\n")} $it"
                                } ?: ""
                                mutableListOf(
                                        ContentCardDataModel(
                                                GuestActionEvent.showKey,
                                                "",
                                                "",
                                                SiteAsset(checkedInAsset?.url, checkedInAsset?.timeStamp?.toString()),
                                                R.drawable.header_checked_in,
                                                ContentCardDataModel.CardAction.SHOW_KEY,
                                                false,
                                                unlockText
                                        )
                                )
                            }
                        }
                        else -> {
                            ArrayList()
                        }
                    }
                }
            }

            // A CHECKED_IN stay never ends up without a key card; for example, one with no stored
            // keys gets this fetching card. It always uses the non-soft title, whatever
            // isSoftCheckin is.
            if (keysSection.isEmpty() && reservation.state == GuestReservation.ReservationState.CHECKED_IN) {
                val asset = siteAssets.firstOrNull { it.name == "KEY_TUTORIAL_HEADER" }
                keysSection = mutableListOf(
                        ContentCardDataModel(
                                GuestActionEvent.keysFetchingInProgress,
                                Firebase.remoteConfig.getString("my_stay_fetching_key_title").replace("\\n", "\n"),
                                Firebase.remoteConfig.getString("my_stay_fetching_key_description").replace("\\n", "\n"),
                                SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                R.drawable.header_room_key,
                                ContentCardDataModel.CardAction.NONE,
                                loading = true
                        )
                )
            }
        } else {
            keysSection = emptyList()
        }

        val resState = reservation.state
        // The preference is read through the card factory's sharedPrefsManager. When it is set,
        // only CHECKED_OUT gets a card and every other state gets no reservation card.
        if (card.sharedPrefsManager.preferences.getBoolean("reservationSharedKey", false)) {
            if (resState == GuestReservation.ReservationState.CHECKED_OUT) {
                reservationSection = listOf(ContentCardFactory.createKeyNotActiveCard(siteAssets))
            }
        } else {
            // Branches follow the declaration order of ReservationState
            when (resState.ordinal) {
                // Ordinal 0 asks the guest to finish registration through the FINISH_REGISTRATION
                // action.
                0 -> {
                    val asset = siteAssets.firstOrNull { it.name == "PRE_CHECKED_IN_HEADER" }
                    reservationSection = listOf(
                            ContentCardDataModel(
                                    GuestActionEvent.notRegisteredCheckInOpen,
                                    Firebase.remoteConfig.getString("my_stay_registration_not_complete_title"),
                                    Firebase.remoteConfig.getString("my_stay_registration_not_complete_description"),
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_pre_checkin,
                                    ContentCardDataModel.CardAction.FINISH_REGISTRATION,
                                    true
                            )
                    )
                }
                // Ordinal 1 shows only a button with the finalize check-in label and the CHECK_IN
                // action.
                1 -> {
                    val asset = siteAssets.firstOrNull { it.name == "PRE_CHECKED_IN_HEADER" }
                    reservationSection = listOf(
                            ContentCardDataModel(
                                    GuestActionEvent.checkInReady,
                                    "",
                                    "",
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_pre_checkin,
                                    ContentCardDataModel.CardAction.CHECK_IN,
                                    false,
                                    Firebase.remoteConfig.getString("my_stay_finalize_checkin_action")
                            )
                    )
                }
                // Ordinal 2 shows the pre-check-in complete card followed by the factory's key
                // tutorial card.
                2 -> {
                    val asset = siteAssets.firstOrNull { it.name == "PRE_CHECKED_IN_HEADER" }
                    reservationSection = listOf(
                            ContentCardDataModel(
                                    GuestActionEvent.preCheckedIn,
                                    Firebase.remoteConfig.getString("my_stay_pre_checkin_complete_title"),
                                    Firebase.remoteConfig.getString("my_stay_pre_checkin_complete_description"),
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_pre_checkin,
                                    ContentCardDataModel.CardAction.NONE,
                                    false
                            ),
                            ContentCardFactory.createKeyTutorialCard(siteAssets)
                    )
                }
                // Ordinal 3 shows the factory's pre-check-in card and key tutorial card, in that
                // order.
                3 -> {
                    reservationSection = listOf(ContentCardFactory.createPreCheckinCard(siteAssets), ContentCardFactory.createKeyTutorialCard(siteAssets))
                }
                4 -> {
                    // Three outcomes for ordinal 4: the hide flag suppresses any card; otherwise
                    // PMS retry gives a try-again card using the CHECK_IN action; otherwise the
                    // factory's pre-check-in card is shown.
                    if (card.hideCheckInErrorCard) {
                        // no card for this state
                    } else if (card.pmsRetryEnabled) {
                        val asset = siteAssets.firstOrNull { it.name == "PRE_CHECKED_IN_HEADER" }
                        reservationSection = listOf(
                                ContentCardDataModel(
                                        GuestActionEvent.checkInFailed,
                                        Firebase.remoteConfig.getString("my_stay_checkin_pms_failed_title")
                                                .replace("\\n", "\n"),
                                        Firebase.remoteConfig.getString("my_stay_checkin_pms_failed_description")
                                                .replace("\\n", "\n"),
                                        SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                        R.drawable.header_pre_checkin,
                                        ContentCardDataModel.CardAction.CHECK_IN,
                                        true,
                                        Firebase.remoteConfig.getString("try_again_action").replace("\\n", "\n")
                                )
                        )
                    } else {
                        reservationSection = listOf(ContentCardFactory.createPreCheckinCard(siteAssets))
                    }
                }
                // Ordinal 5 shows the check-in expired notice with the error header.
                5 -> {
                    val asset = siteAssets.firstOrNull { it.name == "ERROR_HEADER" }
                    reservationSection = listOf(
                            ContentCardDataModel(
                                    GuestActionEvent.checkInExpired,
                                    Firebase.remoteConfig.getString("checkin_expired_title"),
                                    Firebase.remoteConfig.getString("checkin_expired_description"),
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_error,
                                    ContentCardDataModel.CardAction.NONE,
                                    true
                            )
                    )
                }
                // Ordinal 6 shows only the extra factory card, and only when the factory enables
                // it.
                6 -> {
                    if (card.showCheckOutExtraCard) {
                        reservationSection = listOf(ContentCardFactory.createBreakfastCard(siteAssets))
                    }
                }
                // The list is assigned before it is filled, so the adds still show up in the
                // result. The checkout button comes first if enabled, followed by the extra card;
                // with both flags off the section is empty.
                7 -> {
                    val checkoutCards = ArrayList<ContentCardDataModel>()
                    reservationSection = checkoutCards
                    if (card.checkOutEnabled) {
                        val asset = siteAssets.firstOrNull { it.name == "CHECK_OUT_HEADER" }
                        checkoutCards.add(
                                ContentCardDataModel(
                                        GuestActionEvent.checkoutReady,
                                        "",
                                        "",
                                        SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                        R.drawable.header_checkout,
                                        ContentCardDataModel.CardAction.CHECK_OUT,
                                        false,
                                        Firebase.remoteConfig.getString("checkout_action")
                                )
                        )
                    }
                    if (card.showCheckOutExtraCard) {
                        checkoutCards.add(ContentCardFactory.createBreakfastCard(siteAssets))
                    }
                }
                // Ordinal 8 always shows the checkout-failed card, whose retry uses the CHECK_OUT
                // action; the extra card is appended when enabled.
                8 -> {
                    val asset = siteAssets.firstOrNull { it.name == "CHECK_OUT_HEADER" }
                    val failedCards = mutableListOf(
                            ContentCardDataModel(
                                    GuestActionEvent.checkoutFailed,
                                    Firebase.remoteConfig.getString("error_title").replace("\\n", "\n"),
                                    Firebase.remoteConfig.getString("checkout_failed_description").replace("\\n", "\n"),
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_checkout,
                                    ContentCardDataModel.CardAction.CHECK_OUT,
                                    true,
                                    Firebase.remoteConfig.getString("try_again_action")
                            )
                    )
                    reservationSection = failedCards
                    if (card.showCheckOutExtraCard) {
                        failedCards.add(ContentCardFactory.createBreakfastCard(siteAssets))
                    }
                }
                // Ordinal 9 always shows the key-not-active card first, then the checkout-passed
                // notice if checkout is enabled.
                9 -> {
                    val checkedOutCards = ArrayList<ContentCardDataModel>()
                    reservationSection = checkedOutCards
                    checkedOutCards.add(ContentCardFactory.createKeyNotActiveCard(siteAssets))
                    if (card.checkOutEnabled) {
                        val asset = siteAssets.firstOrNull { it.name == "ERROR_HEADER" }
                        checkedOutCards.add(
                                ContentCardDataModel(
                                        GuestActionEvent.checkoutExpired,
                                        Firebase.remoteConfig.getString("my_stay_checkout_passed_title"),
                                        Firebase.remoteConfig.getString("my_stay_checkout_passed_description"),
                                        SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                        R.drawable.header_error,
                                        ContentCardDataModel.CardAction.CHECK_OUT_INFO
                                )
                        )
                    }
                }
                10 -> {
                    reservationSection = listOf(ContentCardFactory.createKeyNotActiveCard(siteAssets))
                }
                // Ordinal 11 pairs the key-not-active card with the unauthorized notice.
                11 -> {
                    val checkedOutCard = ContentCardFactory.createKeyNotActiveCard(siteAssets)
                    val asset = siteAssets.firstOrNull { it.name == "ERROR_HEADER" }
                    reservationSection = listOf(
                            checkedOutCard,
                            ContentCardDataModel(
                                    GuestActionEvent.unauthorized,
                                    Firebase.remoteConfig.getString("my_stay_reservation_unauthorized_title"),
                                    Firebase.remoteConfig.getString("my_stay_reservation_unauthorized_description"),
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_error,
                                    ContentCardDataModel.CardAction.NONE,
                                    true
                            )
                    )
                }
                // Ordinal 12 offers the MANUAL_CHECKIN action.
                12 -> {
                    val asset = siteAssets.firstOrNull { it.name == "PRE_CHECKED_IN_HEADER" }
                    reservationSection = listOf(
                            ContentCardDataModel(
                                    GuestActionEvent.manualCheckInPending,
                                    Firebase.remoteConfig.getString("my_stay_manual_checkin_title"),
                                    Firebase.remoteConfig.getString("my_stay_manual_checkin_description"),
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_pre_checkin,
                                    ContentCardDataModel.CardAction.MANUAL_CHECKIN,
                                    true
                            )
                    )
                }
                // Ordinal 13 shows a blocked notice with no action.
                13 -> {
                    val asset = siteAssets.firstOrNull { it.name == "PRE_CHECKED_IN_HEADER" }
                    reservationSection = listOf(
                            ContentCardDataModel(
                                    GuestActionEvent.checkInBlocked,
                                    Firebase.remoteConfig.getString("checkin_new_reservation_blocked_title"),
                                    Firebase.remoteConfig.getString("checkin_new_reservation_blocked_description"),
                                    SiteAsset(asset?.url, asset?.timeStamp?.toString()),
                                    R.drawable.header_pre_checkin,
                                    ContentCardDataModel.CardAction.NONE
                            )
                    )
                }
                // Ordinal 14 adds no reservation card; any ordinal above 14 throws.
                14 -> {
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Keys come before reservation cards in the returned list.
        val cards = arrayListOf<ContentCardDataModel>()
        cards.addAll(keysSection)
        cards.addAll(reservationSection)
        return cards
    }
}
