/*
 * Backs a signature check-in screen: on creation it loads site assets into a shared list, then it
 * logs screen views and form actions and reacts to signature outcomes. A successful save loads the
 * active reservation and finishes its registration, or sets a local flag if loading fails, and
 * then fires the close event on the main thread. A failed save turns progress off and publishes
 * info cards built from a snapshot of the loaded assets. Coroutines launched through the view
 * model's own scope run on a job that onCleared cancels.
 */
package app.checkin4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.analytics.FormActionEvent
import app.analytics.ScreenTagFactory
import app.mapper.CardMappers
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import hotel.HotelSiteUseCase
import app.infocard.InfoCardState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import signature.SignatureActions
import app.usecase.CardUseCase
import usecase.ReservationUseCase
import kotlin.coroutines.CoroutineContext

class CheckInViewModel (
    private val analyticsService: AnalyticsLogger,
    private val hotelSiteUseCase: HotelSiteUseCase,
    private val reservationUseCase: ReservationUseCase,
    private val cardUseCase: CardUseCase,
    private val sharedPrefsManager: PreferencesStore) : ViewModel(), CheckInSource, SignatureActions, CoroutineScope {

    /**
     * Filled on an IO thread and read on the caller's thread in onSignatureFailed, so every access
     * locks on the list itself.
     */
    private val items: MutableList<Any?> = ArrayList()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(items) { items.clear() }
            val hotels = hotelSiteUseCase.getSiteAppAssets()
            // A null result leaves the list empty, so a later failure maps no assets into cards.
            if (hotels != null) {
                synchronized(items) { items.addAll(hotels) }
            }
        }
    }

    private val closeEvent: LiveEvent<Void> = LiveEvent()
    private val finishEvent: LiveEvent<Void> = LiveEvent()
    private val progress: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Separate from viewModelScope; the launch in onSignatureSaved runs in this context, so
     * cancelling it in onCleared stops that work.
     */
    private val jobContext: CoroutineContext = Job() + Dispatchers.Default

    override fun onCleared() {
        jobContext.cancel()
        super.onCleared()
    }
    private val resultEvent: LiveEvent<InfoCardState> = LiveEvent()

    override val checkOutSignal: LiveEvent<Void>
        get() = finishEvent

    override val checkInSignal: LiveEvent<Void>
        get() = closeEvent

    /**
     * Falls back to an empty string when no active reservation key is stored.
     */
    override val reservationId: String
        get() = sharedPrefsManager.activeReservationKey ?: ""

    override fun logScreen(className: String) {
        val screenTag = ScreenTagFactory.createScreenTag(className, "className", "Fingertip Signature", className)
        analyticsService.logScreenView(screenTag)
    }

    override val coroutineContext: CoroutineContext
        get() {
            return jobContext
        }

    override val infoCards: LiveEvent<InfoCardState>
        get() = resultEvent

    override fun onSaveClicked() {
        analyticsService.logEvent(FormActionEvent.SAVE)
    }
    override fun onClearClicked() {
        analyticsService.logEvent(FormActionEvent.CLEAR)
    }

    override fun onSaveStarted() {
        progress.setValue(true)
    }

    override fun onSignatureSaved() {
        launch {
            // A missing key becomes an empty string and still goes to getReservation.
            val reservationId = sharedPrefsManager.activeReservationKey ?: ""
            reservationUseCase.getReservation(reservationId).fold(
                onSuccess = { reservation ->
                    val door = reservationUseCase.getDoor(reservation)
                    reservationUseCase.finishRegistration(reservation, door?.title, true)
                },
                onFailure = {
                    // No reservation could be loaded: mark the registration as finished locally
                    sharedPrefsManager.saveBoolean("registrationFinishedKey", true)
                }
            )
            // The coroutine runs on Dispatchers.Default, so setValue is switched to the main
            // thread.
            withContext(Dispatchers.Main) {
                closeEvent.setValue(null)
            }
        }
    }

    override fun onSignatureFailed() {
        progress.setValue(false)
        // Copying under the lock gives getCards a stable list even if the loader is still adding
        // items.
        val snapshot = synchronized(items) { ArrayList(items) }
        val cards = CardMappers.toInfoCardModel(cardUseCase.getCards(snapshot))
        val infoCardState = InfoCardState(cards)
        resultEvent.setValue(infoCardState)
    }

    override val statusLiveData: MutableLiveData<Boolean>
        get() = progress
}
