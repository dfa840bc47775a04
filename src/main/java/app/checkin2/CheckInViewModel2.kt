package app.checkin2

import android.content.res.Configuration
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.DialogMessages
import app.cardloader.LoaderRequest
import app.checkin.util.parseCoordinates
import app.datalayer.AuthUserCoroutineStore
import app.infocard.InfoCardState
import app.mapper.ReservationMapper
import app.model.ActionIconDataModel
import app.model.IconResourceData
import app.model.TellaNoCoordinatorDataModel
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.repository.MessageMapper
import app.repository.MessageStore
import app.repository.ReservationRepository
import app.repository.SettingsUpdater
import app.repository.SiteRepository
import app.repository.SyncController
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.zdk.CachePolicy
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation.ReservationState
import com.dortanex.zdk.Door
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages

/**
 * The my stay hub's view model, shared by TellaNoActivity and its tab fragments: the active
 * reservation and its door, the hotels, the selected tab and the events that open the next screens.
 */
class CheckInViewModel2(
    private val analyticsLogger: AnalyticsLogger,
    private val settingsUpdater: SettingsUpdater,
    private val sessionSyncController: SyncController,
    internal val hotelSiteRepository: SiteRepository,
    internal val reservationRepository: ReservationRepository,
    private val messageMapper: MessageMapper,
    private val messageStore: MessageStore?,
    internal val authUserStore: AuthUserCoroutineStore,
    internal val preferencesStore: PreferencesStore,
    private val reservationMapper: ReservationMapper,
    private val frontDeskVerificationEnabled: Boolean,
    private val checkinBlockedHours: Int,
    private val payWithCreditCardEnabled: Boolean,
    private val paymentEnabled: Boolean,
    private val folioOnCheckoutEnabled: Boolean,
    private val keyAppEnabled: Boolean,
    private val pmsPreAuthEnabled: Boolean
) : ViewModel(), SiteOffersContract, CoroutineScope {

    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    // The active reservation id; each new value rebuilds the pages.
    override val messages = MutableLiveData<String?>()
    val guestSessionFlow = MutableLiveData<TellaNoCoordinatorDataModel>()
    val loadingEvent = LiveEvent<Boolean>()
    val infoCardEvent = LiveEvent<InfoCardState>()
    override val details = LiveEvent<LoaderRequest>()
    val checkoutLoaderEvent = LiveEvent<Unit>()
    override val pendingItems = LiveEvent<Unit>()
    val nextScreenEvent = LiveEvent<Unit>()
    override val unreadMessages = LiveEvent<UnreadMessages>()
    override val completion = LiveEvent<Void?>()
    override val errors = LiveEvent<IconResourceData>()
    private val phone = LiveEvent<Uri?>()
    private val navigation = LiveEvent<MapDataModel>()
    private val connectionState = MutableLiveData<Boolean>()
    // True while unread chat messages wait: the badge on the chat icon and in the more menu.
    val profileLoadedEvent = LiveEvent<Boolean>()

    var door: Door? = null
    var hasPhone = false
    var hasGeo = false
    var showChatIcon = false

    private var reservation: Reservation? = null
    private var authUser: AuthUser? = null
    private var sites: List<com.dortanex.zdk.Site> = emptyList()
    private var currentPage: Int? = null
    private var pendingPosition: Int? = null
    private var orientation = Configuration.ORIENTATION_UNDEFINED
    private var onDismiss: (() -> Unit)? = null

    init {
        messages.value = preferencesStore.activeReservationKey
        launch {
            sites = hotelSiteRepository.fetchSites(CachePolicy.CACHED_ELSE_NETWORKED).getOrNull()?.sites?.toList().orEmpty()
            val model = TellaNoCoordinatorDataModel(preferencesStore.activeReservationKey, sites.size > 1)
            withContext(Dispatchers.Main) { guestSessionFlow.value = model }
        }
        onRetry()
        launch { authUser = authUserStore.fetchCurrentAuthUser() }
    }

    /** Which of the more menu's entries show. */
    class TutorialFlags(val chatEnabled: Boolean)

    // The chat's message store is given only where the chat is on.
    fun getTutorialFlags() = TutorialFlags(messageStore != null)

    /** The signed-in user, as loaded when the view model was made. */
    fun getAuthUser(): AuthUser? = authUser

    /** Each read loads the hotel's phone number, which the dialer observer then receives. */
    override val status: LiveEvent<Uri?>
        get() = phone.also { launch { SitePhoneLoader(this@CheckInViewModel2, it).load() } }

    /** Each call loads the hotel's place, which the map observer then receives. */
    override fun getNavigation(): MutableLiveData<MapDataModel> {
        launch {
            val site = hotelSiteRepository.getHotelSite() ?: return@launch
            val coordinates = site.geo?.parseCoordinates() ?: return@launch
            if (coordinates.size < 2) return@launch
            val model = MapDataModel(coordinates[0], coordinates[1], site.name, site.siteLocation, null)
            withContext(Dispatchers.Main) { navigation.value = model }
        }
        return navigation
    }

    override fun getOffers() = infoCardEvent
    override fun getEvents() = nextScreenEvent
    override fun getConnectionState() = connectionState
    override fun getReservation(): Reservation? = reservation
    fun getActiveReservation(): Reservation? = reservation
    override fun getSelection() = checkoutLoaderEvent
    override fun getTabs() = guestSessionFlow

    /** Name and booking address of each hotel that takes bookings, for the hotel chooser. */
    override fun getFilters(): List<Pair<String, String>> =
        sites.mapNotNull { site -> site.siteDetails.bookingUri?.let { Pair(site.name, it) } }

    override fun getCurrentPage(): Int? = currentPage
    override fun getHeader() = ActionIconDataModel(hasPhone, hasGeo, showChatIcon)
    fun getActionIconDataModel() = getHeader()

    /** Rebuilds the pages when the active reservation changed, for example after sign-out. */
    override fun reload() {
        val key = preferencesStore.activeReservationKey
        if (key != messages.value) messages.value = key
    }

    override fun setVisible(visible: Boolean) {
        connectionState.value = visible
    }

    /** Shows the key tutorial card. */
    override fun refresh() {
        launch {
            val header = hotelSiteRepository.getSiteAppAssets().find { it.name == "KEY_TUTORIAL_HEADER" }
            val card = InfoCardDataModel(
                DialogMessages.keyTutorialInfo,
                SiteAsset(header?.url, header?.timeStamp?.toString()),
                R.drawable.header_room_key,
                Firebase.remoteConfig.getString("key_tutorial_title"),
                Firebase.remoteConfig.getString("key_tutorial_description"),
                Firebase.remoteConfig.getString("ok_action"),
                dismissible = true
            )
            withContext(Dispatchers.Main) { infoCardEvent.value = InfoCardState(card) }
        }
    }

    override fun selectItem(position: Int) {
        currentPage = position
    }

    override fun isPositionValid(position: Int, idx: Int?) = idx != null && idx == position
    override fun getPositionAt(position: Int): Int? = pendingPosition

    /** Keeps the page and the orientation, so the page comes back after a rotation. */
    override fun setRange(start: Int, end: Int) {
        pendingPosition = start
        orientation = end
    }

    fun clearPendingPosition() {
        pendingPosition = null
    }

    /** The bottom bar's tab: the pager moves to its page, or to the page kept over a rotation. */
    fun setSelectedTab(itemId: Int) {
        val keepPage = pendingPosition != null && orientation != Configuration.ORIENTATION_UNDEFINED
        errors.value = IconResourceData(itemId, if (keepPage) pendingPosition else null)
    }

    fun mapOrientation(orientation: Int) = orientation

    fun onBottomNavItemSelected(itemId: Int, orientation: Int): Boolean {
        selectItem(itemId)
        this.orientation = orientation
        return true
    }

    fun onTellaNoOrMoreTabSelected() = onRetry()

    // The room key and offers pages load their own data.
    fun onRoomKeyOrOffersTabSelected() = Unit

    /**
     * Check-in: a guest who is not registered yet goes to the guest registration; otherwise the
     * reservation is checked in, and my stay opens again on its new state.
     */
    override fun resetFilters() {
        val key = preferencesStore.activeReservationKey.orEmpty()
        launch {
            val state = reservationRepository.getGuestReservation(key)?.state
            if (state == ReservationState.NOT_REGISTERED || state == ReservationState.NOT_REGISTERED_CHECKIN_OPEN) {
                withContext(Dispatchers.Main) { pendingItems.value = Unit }
                return@launch
            }
            val remote = reservationRepository.getReservation(key).getOrNull() ?: return@launch
            remote.checkIn(null, object : Reservation.OnCheckInListener {
                override fun onCheckIn() {
                    launch {
                        reservationRepository.saveGuestReservation(key, ReservationState.CHECKED_IN)
                        nextScreenEvent.emit(Unit)
                    }
                }

                override fun onCheckInFailed(errorType: ErrorType) {
                    launch { reservationRepository.saveGuestReservation(key, ReservationState.CHECK_IN_FAILURE) }
                }
            })
        }
    }

    override fun onBackPressed() = clearPendingPosition()

    override fun isLoadingState(): LiveEvent<Boolean> = profileLoadedEvent

    /** The chat is opened: its messages count as read. */
    override fun openSettings() {
        launch {
            val session = hotelSiteRepository.getCurrentSession() ?: return@launch
            messageStore?.markRead(session)
        }
    }

    override fun setOnDismiss(function: (() -> Unit)?) {
        onDismiss = function
    }

    /** Fetches the reservation again from the server, then runs the dismiss action. */
    override fun onResume() = bind { onDismiss?.invoke() }

    fun bind(action: () -> Unit) {
        launch {
            reservationRepository.refreshReservation(preferencesStore.activeReservationKey.orEmpty())
            withContext(Dispatchers.Main) { action() }
        }
    }

    /** Loads the active reservation and its door, and its chat's unread counts for the badge. */
    override fun onRetry() {
        val key = preferencesStore.activeReservationKey.orEmpty()
        if (key.isBlank()) return
        launch {
            val session = hotelSiteRepository.getCurrentSession() ?: return@launch
            val conversation = messageStore?.loadMessageById(key) ?: return@launch
            val unread = messageStore.getUnreadMessages(session, conversation).getOrNull() ?: return@launch
            withContext(Dispatchers.Main) { unreadMessages.value = unread }
        }
        launch {
            val loaded = reservationRepository.getReservation(key).getOrNull() ?: return@launch
            reservation = loaded
            door = reservationRepository.openDoor(loaded)
        }
    }

    /** Check-out. */
    override fun dismiss() {
        checkoutLoaderEvent.value = Unit
    }

    override fun onCleared() {
        coroutineContext[Job]?.cancel()
        super.onCleared()
    }
}
