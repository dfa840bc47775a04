/*
 * ViewModel for the reservation landing and sign-in screens, exposing its LiveData fields again
 * through the LoginViewModel members. On creation, a coroutine checks the login state, publishes
 * the formatted date range, loads customer sites on the IO dispatcher (cache first, then network),
 * emits the first site's image asset and publishes name/zuid pairs. The date setters republish the
 * range. saveCredentials creates a reservation from the stored zuid and dates, then starts
 * ReservationLandingActivity. All coroutines run under one Job that onCleared cancels.
 */
package app.booking

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.ReservationFlowEvent
import app.analytics.ScreenTagFactory
import app.checkin.util.formatDate
import app.navigation.AppNavigator
import app.prefs.LiveEvent
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites
import image.loader.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ReservationLandingViewModel(
    private val analyticsService: AnalyticsLogger,
    private val hotelUseCase: SitesRepository,
    private val useCase: AccessRepository,
    private val navigator: AppNavigator
) : ViewModel(), LoginViewModel, CoroutineScope {

    /**
     * Stays null until the init fetch finishes, and remains null if that fetch fails; a reset call
     * made before then emits a SiteAsset whose image fields are null.
     */
    private var customerSites: CustomerSites? = null

    /**
     * Parent of every coroutine launched here, so cancelling it stops pending fetches and
     * reservation creation once the ViewModel is cleared.
     */
    private val job = Job()

    /**
     * Main dispatcher, so the LiveData value assignments made after each withContext block run on
     * the main thread, as MutableLiveData.setValue requires.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    val sitesLive: MutableLiveData<List<Pair<String, String>>> =
        MutableLiveData()

    val dateRangeLive: MutableLiveData<Pair<String, String>> =
        MutableLiveData()

    val sessionExpiredEvent: LiveEvent<Void> =
        LiveEvent()
    val loginFailedEvent: LiveEvent<Void> =
        LiveEvent()

    val openLoginEvent: LiveEvent<Void> =
        LiveEvent()

    val siteAssetLive: LiveEvent<SiteAsset> =
        LiveEvent()

    /**
     * Checkout defaults to exactly 86,400,000 ms after construction; for example, 10:00 on one day
     * becomes 10:00 the next day.
     */
    private var checkinDate: Date = Date()
    private var checkoutDate: Date = Date().apply {
        time += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
    }
    /**
     * Empty until setReservationId is called; saveCredentials passes whatever value is stored at
     * that moment.
     */
    private var zuid: String = ""

    init {
        launch {
            if (useCase.isLoginMissing()) {
                sessionExpiredEvent.value = null
            }
            publishDateRange()

            // reset runs after this assignment, so it sees the loaded sites rather than null.
            customerSites = withContext(Dispatchers.IO) {
                hotelUseCase.fetchSites(CachePolicy.CACHED_ELSE_NETWORKED).getOrNull()
            }
            reset()

            // Every site must have a non-null name or the !! throws inside the coroutine. If the
            // fetch failed, sitesLive is set to null.
            sitesLive.value = customerSites?.sites?.map {
                Pair(it.name!!, it.zuid)
            }
        }
    }

    /**
     * Only a successful login fires loginFailedEvent; a failed result emits nothing.
     */
    override fun signIn(username: String, password: String) {
        analyticsService.logEvent(ReservationFlowEvent.SIGN_IN)
        launch {
            val result = withContext(Dispatchers.IO) {
                useCase.login(username, password)
            }
            if (result.isSuccess) {
                loginFailedEvent.value = null
            }
        }
    }

    /**
     * This member and the other overrides below return the existing fields under the interface's
     * names, so observers of either name share one LiveData.
     */
    override val loginState: MutableLiveData<List<Pair<String, String>>> get() = sitesLive

    override fun setCheckInDate(checkin: Date) {
        this.checkinDate = checkin
        publishDateRange()
    }

    override val errorState: MutableLiveData<Pair<String, String>> get() = dateRangeLive

    override fun trackScreen(className: String) {
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(
                className,
                "className",
                "Login",
                className
            )
        )
    }

    override fun cancelLogin() {
        analyticsService.logEvent(ReservationFlowEvent.CANCEL)
        loginFailedEvent.value = null
        openLoginEvent.value = null
    }

    override val navigationEvent: LiveEvent<Void> get() = sessionExpiredEvent

    override val siteAsset: LiveEvent<SiteAsset> get() = siteAssetLive

    override val dismissEvent: LiveEvent<Void> get() = loginFailedEvent

    /**
     * Reads customerSites when the coroutine runs and pairs the first site's image URI with its
     * last-modified value as a string, or null when there is none.
     */
    override fun reset() {
        launch {
            siteAssetLive.emit(
                SiteAsset(
                    customerSites?.sites?.firstOrNull()?.siteDetails?.appResourceInfo?.imageUri,
                    ImageLoader.fetchLastModified(
                        customerSites?.sites?.firstOrNull()?.siteDetails?.appResourceInfo?.imageUri
                    )?.toString()
                )
            )
        }
    }

    /**
     * Same tag layout as trackScreen, but with "Booking" in place of "Login".
     */
    override fun setUsername(className: String) {
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(
                className,
                "className",
                "Booking",
                className
            )
        )
    }

    override fun setCheckOutDate(checkout: Date) {
        this.checkoutDate = checkout
        publishDateRange()
    }

    private fun publishDateRange() {
        dateRangeLive.value = Pair(
            checkinDate.formatDate("EEE, MMM dd"),
            checkoutDate.formatDate("EEE, MMM dd")
        )
    }

    override val finishEvent: LiveEvent<Void> get() = openLoginEvent

    override fun setReservationId(zuid: String) {
        this.zuid = zuid
    }

    /**
     * If createReservation fails, getOrNull yields null and the coroutine returns early, with no
     * navigation and no event.
     */
    override fun saveCredentials(firstName: String, lastName: String) {
        analyticsService.logEvent(ReservationFlowEvent.CREATE_RESERVATION)
        launch {
            val unitCode = "101"
            val ratePlanCode = "STD"
            val reservationid = withContext(Dispatchers.IO) {
                useCase.createReservation(
                    firstName,
                    lastName,
                    zuid,
                    checkinDate,
                    checkoutDate,
                    unitCode,
                    ratePlanCode
                ).getOrNull()
            } ?: return@launch

            // Open the reservation landing screen for the new reservation
            val reservationZuids = arrayOf(reservationid)
            val context: Context = navigator.context
            val intent = Intent(context, ReservationLandingActivity::class.java)
            // The single ID goes in as an array, and the token is cast to String? so that the null
            // value resolves to putExtra's String overload.
            intent.putExtra("reservationIdKey", reservationZuids)
            intent.putExtra("sharedTokenKey", null as String?)
            intent.putExtra("foundViaDeeplink", false)
            // Run on AppNavigator so that its applyNewTaskFlags member extension resolves for the
            // intent.
            AppNavigator.run { intent.applyNewTaskFlags(false) }
            context.startActivity(intent)

            // Fired only after the activity has been started.
            openLoginEvent.value = null
        }
    }

}
