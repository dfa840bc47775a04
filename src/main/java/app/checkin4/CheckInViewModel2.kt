/*
 * Runs its work on its own coroutine scope, dispatched on IO with a fresh Job that onCleared
 * cancels. Construction calls refresh, which reloads the site assets into doorIds and then loads
 * the folio. checkPaymentAndStart and openPage can both reach finishRegistration, which always
 * ends by setting finishEvent on the main thread. Several interface properties return the same
 * objects as private or internal ones, such as dismissEvents and finishEvent, so an observer of
 * either name sees the same emissions.
 */
package app.checkin4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.PaymentNavEvent
import app.analytics.ScreenTagFactory
import app.cardloader.LoaderRequest
import app.contract.ScreenViewModel
import app.door.PaymentDataModel
import app.guest.GuestRepository
import app.infocard.InfoCardState
import app.payment.PaymentUseCase
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.usecase.reservation.KeyUseCase
import callbacks.CheckInCallbacks
import com.dortanex.mobile.apps.payment.datamodel.FolioDataModel
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import hotel.HotelSiteUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.CardUseCase2
import usecase.ReservationUseCase
import kotlin.coroutines.CoroutineContext

/**
 * The registration payment: shows the deposit folio (PaymentFolioLoader), opens the hosted payment
 * page, registers the card token and finishes the registration, then My Stay opens.
 */
class CheckInViewModel2(
    private val analyticsService: AnalyticsLogger,
    private val hotelSiteUseCase: HotelSiteUseCase,
    internal val reservationUseCase: ReservationUseCase,
    internal val paymentUseCase: PaymentUseCase,
    private val guestRepository: GuestRepository,
    private val cardUseCase: CardUseCase2,
    private val keyUseCase: KeyUseCase,
    internal val sharedPrefsManager: PreferencesStore,
    internal val currency: String,
    private val manualCheckin: Boolean,
    internal val blockerWindow: Int
) : ViewModel(), CheckInCallbacks, ScreenViewModel, CoroutineScope {

    /**
     * Every launch in this class is a child of this Job, so cancelling it in onCleared stops
     * unfinished refresh, payment and registration work.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    override fun onCleared() {
        coroutineContext.cancel()
        super.onCleared()
    }

    /**
     * Read by checkPaymentAndStart and finishRegistration; this class never sets these flags, so
     * they stay false unless other code writes them.
     */
    internal var paymentTokenized = false
    internal var needsRegistration = false
    internal var checkingIn = false
    /**
     * Cleared and refilled from the IO dispatcher on every refresh.
     */
    internal val doorIds: MutableList<SiteAppAsset> = mutableListOf()
    internal val checkinTutorialEvent: LiveEvent<Void> = LiveEvent()
    internal val doorsLiveData: MutableLiveData<PaymentDataModel> = MutableLiveData()
    internal val folioLiveData: MutableLiveData<FolioDataModel> = MutableLiveData()
    private val backEvent: LiveEvent<Void> = LiveEvent()
    private val infoCardEvent: LiveEvent<InfoCardState> = LiveEvent()

    override val folioData: MutableLiveData<FolioDataModel> get() = folioLiveData
    override val loaderEvent: LiveEvent<LoaderRequest> = LiveEvent()
    override val verificationRequiredEvent: LiveEvent<Void> = LiveEvent()
    override val startCheckoutEvent: LiveEvent<Void> = LiveEvent()
    override val finishEvent: LiveEvent<Void> = LiveEvent()
    override val dismissEvents: LiveEvent<Void> get() = finishEvent
    override val backEvents: LiveEvent<Void> get() = backEvent
    override val lifecycleOwner: MutableLiveData<PaymentDataModel> get() = doorsLiveData
    override val chatStates: LiveEvent<InfoCardState> get() = infoCardEvent

    /**
     * Placed after the property initializers so that doorIds and the events exist before refresh
     * launches.
     */
    init {
        refresh()
    }

    /** Loads the site's header images and the deposit folio. */
    override fun refresh() {
        launch {
            // Clearing first keeps repeated refreshes from duplicating the assets.
            doorIds.clear()
            doorIds.addAll(hotelSiteUseCase.getSiteAppAssets())
            PaymentFolioLoader(this@CheckInViewModel2).load()
        }
    }

    /** Pays or registers a card, or, with nothing to pay, finishes the registration. */
    override fun checkPaymentAndStart() {
        analyticsService.logEvent(PaymentNavEvent.PAYMENT)
        // Registration finishes at once only when paymentTokenized is false and needsRegistration
        // is true; any other combination, e.g. both true or both false, emits
        // verificationRequiredEvent.
        if (!paymentTokenized && needsRegistration) {
            launch { finishRegistration() }
        } else {
            verificationRequiredEvent.emit(null)
        }
    }

    /** The hosted payment page accepted the card: its token is registered with the reservation. */
    override fun openPage(url: String) {
        launch {
            val reservationKey = sharedPrefsManager.activeReservationKey.orEmpty()
            // A failed Result and a false result both count as declined and send the user back.
            if (paymentUseCase.makePayment(reservationKey, url).getOrElse { false }) {
                finishRegistration()
            } else {
                backEvent.emit(null)
            }
        }
    }

    private suspend fun finishRegistration() {
        val reservationKey = sharedPrefsManager.activeReservationKey.orEmpty()
        // If the reservation cannot be loaded, registration is only marked as finished in
        // preferences and no check-in runs.
        reservationUseCase.getReservation(reservationKey).onSuccess { reservation ->
            val door = reservationUseCase.getDoor(reservation)
            // door?.title passes null when the reservation has no door.
            reservationUseCase.finishRegistration(reservation, door?.title, true)
            if (checkingIn && !manualCheckin) reservationUseCase.checkIn(reservation)
        }.onFailure {
            sharedPrefsManager.saveBoolean("registrationFinishedKey", true)
        }
        // Reached after success and failure alike; the switch to Main is needed because this code
        // runs in an IO coroutine and the value is set directly.
        withContext(Dispatchers.Main) { finishEvent.value = null }
    }

    /** Back from the folio leaves the payment for later. */
    fun goBack() {
        backEvent.value = null
    }

    override fun trackPaymentSkip() {
        analyticsService.logEvent(PaymentNavEvent.BACK_NAV)
    }

    /**
     * Forwards the class name as the url, so a folio click is logged as a screen view and opens
     * nothing.
     */
    override fun trackFolioClick(className: String) = openUrl(className)

    override fun openUrl(url: String) {
        analyticsService.logScreenView(ScreenTagFactory.createScreenTag(url, "className", "Payment", url))
    }

    override fun trackCheckoutView() {
        analyticsService.logEvent(PaymentNavEvent.TOGGLE_DETAILS)
    }

    /**
     * Intentionally empty, because this view model keeps no state that needs resetting.
     */
    override fun resetState() {}
}
