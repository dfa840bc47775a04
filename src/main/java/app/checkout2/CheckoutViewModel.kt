/*
 * Drives a checkout screen. Startup loads the hotel site's assets, builds the two loader cards
 * from them and only then loads folio data. Checkout either asks for verification first or calls
 * tryCheckout directly, and openPage makes a payment before the same checkout path. Results reach
 * the UI through LiveEvent and LiveData fields: loader toggles, info cards with retry or dismiss
 * actions, and back and finish events. The lateinit loaders, and paymentTokenized when payment is
 * required, must be set before checkout methods run.
 */
package app.checkout2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.PaymentNavEvent
import app.analytics.ScreenTagFactory
import app.cardloader.LoaderRequest
import app.contract.ScreenViewModel
import app.door.PaymentDataModel
import app.mapper.CardMappers
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.payment.datamodel.FolioDataModel
import com.dortanex.sdk.domain.DoorStatus
import hotel.HotelSiteUseCase
import app.infocard.InfoCardState
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callbacks.CheckInCallbacks
import java.util.UUID
import usecase.CardApi
import app.usecase.reservation.KeyUseCase
import app.payment.PaymentUseCase
import usecase.ReservationStateService

/**
 * paymentRequired is only read by the verification gate in checkPaymentAndStart.
 */
class CheckoutViewModel(
    private val analyticsService: AnalyticsLogger,
    internal val sharedPrefsManager: PreferencesStore,
    private val hotelSiteUseCase: HotelSiteUseCase,
    private val reservationUseCase: ReservationStateService,
    internal val paymentUseCase: PaymentUseCase,
    private val keyUseCase: KeyUseCase,
    internal val cardUseCase: CardApi,
    internal val folioEnabled: Boolean,
    private val paymentRequired: Boolean
): ViewModel(), CheckInCallbacks, ScreenViewModel, CoroutineScope {

    private val job: Job = SupervisorJob()

    /**
     * Coroutines launched here share one supervisor job on the IO dispatcher, so a failure in one
     * does not cancel the others, and all of them are cancelled when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    /**
     * Assigned inside the init coroutine, so using it before that coroutine finishes throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var checkOutLoader: LoaderRequest
    /**
     * Unlike checkOutLoader's fixed id, this loader gets a random UUID id on each view model
     * instance.
     */
    private lateinit var registerCardLoader: LoaderRequest

    internal var verified: Boolean = false
    /**
     * A notNull delegate, so reading paymentTokenized before it has been assigned throws
     * IllegalStateException.
     */
    internal val paymentTokenizedState: ReadWriteProperty<Any?, Boolean> = Delegates.notNull()
    internal var paymentTokenized: Boolean by paymentTokenizedState
    override val finishEvent: LiveEvent<Void> = LiveEvent()
    internal val failureEvent = LiveEvent<Void>()

    override val folioData: MutableLiveData<FolioDataModel> = MutableLiveData()
    override val loaderEvent: LiveEvent<LoaderRequest> = LiveEvent()
    override val verificationRequiredEvent: LiveEvent<Void> = LiveEvent()
    override val startCheckoutEvent: LiveEvent<Void> = LiveEvent()
    /**
     * The interface's event properties below are aliases for this view model's own fields, so
     * emitting on either name reaches the same observers.
     */
    override val dismissEvents: LiveEvent<Void>
        get() = finishEvent
    override val backEvents: LiveEvent<Void>
        get() = failureEvent
    override val chatStates: LiveEvent<InfoCardState>
        get() = infoCardEvent
    override val lifecycleOwner: MutableLiveData<PaymentDataModel>
        get() = paymentStateData

    internal val paymentStateData: MutableLiveData<PaymentDataModel> = MutableLiveData()
    internal val infoCardEvent: LiveEvent<InfoCardState> = LiveEvent()
    internal val infoCardMapper: CardMappers = CardMappers
    /**
     * Filled once by the init coroutine and passed to every card lookup in refresh and
     * tryCheckout.
     */
    internal val cardIds: MutableList<SiteAppAsset> = mutableListOf()

    init {
        // Prepares the loader cards for checkout and card registration
        val assetsJob = launch {
            // Cleared first so the list holds only the current hotel site's assets.
            cardIds.clear()
            hotelSiteUseCase.getSiteAppAssets().let {
                cardIds.addAll(it)
            }
            val checkOut = cardUseCase.getCheckOutLoadingCard(cardIds)
            checkOutLoader = LoaderRequest("CheckOutLoader", infoCardMapper.toLoadingCardModel(checkOut))
            val registerCard = cardUseCase.getRegisterCardLoadingCard(cardIds)
            registerCardLoader = LoaderRequest(UUID.randomUUID().toString(), infoCardMapper.toLoadingCardModel(registerCard))
        }

        // join makes folio loading wait until assets and both loaders are ready.
        launch {
            assetsJob.join()
            FolioLoader(this@CheckoutViewModel).load()
        }
    }

    override fun trackPaymentSkip() {
        analyticsService.logEvent(PaymentNavEvent.BACK_NAV)
    }

    override fun checkPaymentAndStart() {
        analyticsService.logEvent(PaymentNavEvent.PAYMENT)

        val reservationKey = sharedPrefsManager.activeReservationKey.orEmpty()
        // Verification is requested only when all four checks hold. For example, with payment
        // required, no token, no verification and a non-demo key, the verification event fires. If
        // any one of them fails, checkout starts at once.
        if (paymentRequired && !paymentTokenized && !verified && !DemoAccountHandler.isDemoReservation(reservationKey)) {
            verificationRequiredEvent.emit(null)
        } else {
            tryCheckout()
        }
    }

    override fun trackFolioClick(className: String) {
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(className, "className", "Folio", className)
        )
    }

    override fun resetState() {

    }

    /**
     * Logs with SCREEN_NAME, where trackFolioClick passes "Folio".
     */
    override fun openUrl(className: String) {
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(className, "className", SCREEN_NAME, className)
        )
    }

    override fun trackCheckoutView() {
        analyticsService.logEvent(PaymentNavEvent.TOGGLE_DETAILS)
    }

    override fun openPage(verificationZuid: String) {
        // The same loader is emitted before the payment and again after its result arrives.
        loaderEvent.emit(registerCardLoader)
        launch(Dispatchers.Main) {
            val reservationKey = sharedPrefsManager.activeReservationKey.orEmpty()
            val result = withContext(Dispatchers.IO) {
                // The payment runs on IO. A failed Result becomes false and so leads to
                // failureEvent.
                paymentUseCase.makePayment(reservationKey, verificationZuid).getOrElse { false }
            }
            loaderEvent.emit(registerCardLoader)

            if (!result) {
                failureEvent.emit(null)
            } else {
                tryCheckout()
            }
        }
    }

    /**
     * Builds a generic info card whose dismissal emits failureEvent, which observers of backEvents
     * receive.
     */
    override fun refresh() {
        val cards = cardUseCase.getInfoCard(cardIds)
        val infoCard = InfoCardState(infoCard = infoCardMapper.toInfoCardModel(cards), onDismiss = { failureEvent.emit(null) })
        infoCardEvent.emit(infoCard)
    }

    /**
     * Runs on this scope's IO context. Success shows the success card and may refresh keys;
     * failure shows a retry card.
     */
    fun tryCheckout() {
        loaderEvent.emit(checkOutLoader)
        launch {
            val reservationKey = sharedPrefsManager.activeReservationKey.orEmpty()
            val result = reservationUseCase.checkOut(reservationKey)
            if (result.isSuccess) {
                result.getOrThrow()

                // If the reservation cannot be fetched, door is null. Null status is not DISABLED,
                // so keys are still refreshed.
                val door = reservationUseCase.getReservation(reservationKey).getOrNull()?.let { reservation ->
                    reservationUseCase.getDoor(reservation)
                }
                // The check-out success card is shown before keys are updated; its button closes
                // the screen. The keys are updated afterwards on the IO context.
                InfoCardLoader(this@CheckoutViewModel).load()

                if (door?.status != DoorStatus.DISABLED) {
                    keyUseCase.refreshKeys(reservationKey)
                }
            }

            if (result.isFailure) {
                // UI emissions are switched to Main because this coroutine runs on IO.
                withContext(Dispatchers.Main) {
                    loaderEvent.emit(checkOutLoader)

                    val cards = cardUseCase.getCheckOutFailedCard(cardIds)
                    // The retry callback is a reference to tryCheckout itself, so retrying repeats
                    // the whole checkout, loader included.
                    val infoCard = InfoCardState(infoCard = infoCardMapper.toInfoCardModel(cards), callBack = ::tryCheckout, onDismiss = { failureEvent.emit(null) })
                    infoCardEvent.emit(infoCard)
                }
            }
        }
    }

    companion object {
        private const val SCREEN_NAME: String = "Payment"
    }
}
