package app.checkin4

import app.analytics.AnalyticsLogger
import app.analytics.OnboardingNavEvent
import app.analytics.ScreenTag
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.repository.database.entity.Answer
import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.mobile.apps.repository.mock.model.GuestInfoModel
import com.dortanex.zdk.Guest
import com.dortanex.zdk.Reservation
import app.contract.CardViewModel
import extensions.isCheckInOpen
import hotel.HotelSiteUseCase
import app.infocard.InfoCardState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cardloader.LoaderRequest
import app.mapper.CardMappers
import app.mapper.FieldMapper
import app.checkin3.GuestInfoDataModel
import app.door.RegistrationModel
import state.SiteHeader
import app.booking.BookingRepository
import usecase.CardUseCase2
import usecase.ReservationUseCase
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * Drives the guest registration steps. It builds question pages from the check-in model's modules
 * and walks through them with advance, which validates each step. It then submits the answers and
 * chooses between an info card, a direct check-in and the manual check-in signal.
 */
class GuestRegViewModel(
    private val analyticsService: AnalyticsLogger,
    private val hotelSiteUseCase: HotelSiteUseCase,
    internal val reservationUseCase: ReservationUseCase,
    private val profileUseCase: BookingRepository,
    internal val cardUseCase: CardUseCase2,
    private val infoCardEnabled: Boolean,
    private val hasAdditionalGuests: Boolean,
    private val resourceId: Int,
    private val manualCheckin: Boolean,
    internal val sharedPrefsManager: PreferencesStore,
    private val showLoadingCard: Boolean,
    private val showWelcome: Boolean,
    private val hasFinalStep: Boolean
) : ViewModel(), CheckInContract, CardViewModel, CoroutineScope {

    /**
     * Stays null until loadGuestData runs, and buildPages loads it when null. Editable autofill
     * fields fall back to these values when guestData has no entry for the field name.
     */
    private var preFilledValues: HashMap<String, String>? = null
    /**
     * Stays null until loadReservation succeeds. buildPages tries loading again whenever it is
     * still null, and checkIn does nothing while it is null.
     */
    internal var reservation: Reservation? = null
    /**
     * A value of 0 means no page has been shown yet. advance increments it before picking a page,
     * so after page n is shown it equals n, matching the 1-based GuestInfoDataModel.page numbers.
     */
    private var currentPage = 0
    private var checkInModel: CheckInModel? = null
    /**
     * While this is false, init and advance go through loadData first and run the requested step
     * once loading completes.
     */
    internal var dataLoaded = false

    private val pageState: LiveEvent<StepState> = LiveEvent()

    private val siteAsset: MutableLiveData<SiteHeader> = MutableLiveData()

    /**
     * Holds the main guest's pages first, numbered from 1. Pages for each additional guest follow,
     * and their numbering continues from the main guest's pages.
     */
    private val pages: ArrayList<GuestInfoDataModel> = ArrayList()
    /**
     * Holds values already stored for the reservation. A non-blank entry here makes a field
     * read-only unless the field is explicitly marked editable.
     */
    private var guestData: Map<String, String> = mapOf()
    /**
     * Filled from the site app assets in init and passed to the card use case when the loading and
     * info cards are built.
     */
    internal val selectedGuests: ArrayList<Any> = ArrayList()

    private val loadingCard: LiveEvent<LoaderRequest> = LiveEvent()
    private val validationErrorEvent: LiveEvent<Void> = LiveEvent()
    private val manualCheckinEvent: LiveEvent<Void> = LiveEvent()
    private val finishEvent: LiveEvent<Void> = LiveEvent()
    internal val showTellaNoEvent: LiveEvent<Void> = LiveEvent()
    internal val infoCardEvent: LiveEvent<InfoCardState> = LiveEvent()

    internal val infoCardMapper = CardMappers
    private val guestFieldMapper = FieldMapper

    /**
     * Each launch in this class starts on Dispatchers.IO, so the steps that set the site header
     * and the info card switch to Dispatchers.Main first.
     */
    override val coroutineContext: CoroutineContext get() = Job() + Dispatchers.IO

    init {
        launch {
            // Uses an empty site id when none is stored, along with the upper-cased country of the
            // device locale.
            val siteZuid = sharedPrefsManager.activeSiteZuid.orEmpty()
            val country = Locale.getDefault().country.uppercase()
            val site = reservationUseCase.getCheckInModel(siteZuid, country)

            // If loading fails, this falls back to an empty guest info model.
            checkInModel = site.getOrDefault(CheckInModel(GuestInfoModel(emptyList())))

            // The list is cleared first so that it holds only the assets from this fetch.
            selectedGuests.clear()
            val bookings = hotelSiteUseCase.getSiteAppAssets()
            if (bookings != null) {
                selectedGuests.addAll(bookings)
            }
            // Loads data first, then calls advance(false) to show the first page.
            if (!dataLoaded) {
                loadData { advance(false) }
            }
        }
    }

    /**
     * Hands this view model and the callback to MarkAndRunCoroutine inside a new coroutine.
     */
    private fun loadData(onLoaded: () -> Unit) {
        launch { MarkAndRunCoroutine.run(this@GuestRegViewModel, onLoaded) }
    }

    internal fun checkIn() {
        launch {
            reservation?.let { CheckInCoroutine.run(this@GuestRegViewModel) }
        }
    }

    /**
     * Fires the event with no payload. The same event is exposed as checkInSignal.
     */
    internal fun showTellaNo() {
        showTellaNoEvent.value = null
    }

    /**
     * Loads the reservation and guest data only when they are missing, then rebuilds the page list
     * from scratch. With no modules it returns early and leaves the pages empty.
     */
    internal suspend fun buildPages() {
        if (reservation == null) loadReservation()
        if (preFilledValues == null) loadGuestData()

        // Numbering starts at 1 so that a page number equals currentPage after advance increments
        // it.
        var pageNumber = 1
        pages.clear()
        val modules = checkInModel?.guestRegistration?.modules ?: return

        val guestPages = modules.map { module ->
            val fields = module.fields.map { field ->
                var value: String? = if (field.autofill != false && field.name != null) {
                    if (field.editable == false) {
                        guestData[field.name]
                    } else {
                        guestData[field.name] ?: preFilledValues?.get(field.name)
                    }
                } else {
                    null
                }
                val name = field.name ?: ""
                // For example, a field whose editable flag is null and whose stored value is
                // "Anna" becomes read-only. The same field with no stored value stays editable.
                val isEditable = field.editable == true || guestData[name].isNullOrBlank()
                val dataList = checkInModel?.guestRegistration?.getDataList(field.useDataList)
                // The first word of the full name becomes the first name and the rest becomes
                // the last name. "Anna Maria Berg" gives "Anna" and "Maria Berg". A one-word
                // name leaves the last name null.
                if (field.name == "first_name" && value == null) {
                    value = reservation?.guest?.fullName?.split(" ")?.getOrNull(0)
                }
                if (field.name == "last_name" && value == null) {
                    value = reservation?.guest?.fullName?.split(" ")?.drop(1)?.joinToString(" ")?.ifEmpty { null }
                }
                val notRequiredDataList = checkInModel?.guestRegistration?.getDataList(field.notRequiredFor)
                val fieldData = guestFieldMapper.toFieldModel(field, dataList)
                fieldData.editable = isEditable
                fieldData.answer = value
                fieldData.notRequiredFor = notRequiredDataList
                fieldData
            }
            // Each module becomes exactly one page.
            GuestInfoDataModel(page = pageNumber++, questions = fields.toMutableList())
        }
        pages.addAll(guestPages)

        if (hasAdditionalGuests) {
            val additionalGuests = reservation?.additionalGuests
            if (additionalGuests != null) {
                for (guest in additionalGuests) {
                    val guestModules = checkInModel?.guestRegistration?.modules ?: return
                    val additionalPages = guestModules.map { module ->
                        val fields = module.fields.map { field ->
                            var value: Any? = guest.properties[field.name]
                            // The field stays editable when it is explicitly editable or the guest
                            // has no property for it.
                            val isEditable = field.editable == true || !guest.properties.containsKey(field.name)
                            val dataList = checkInModel?.guestRegistration?.getDataList(field.useDataList)
                            if (field.name == "first_name" && value == null) {
                                value = guest.fullName?.split(" ")?.getOrNull(0)
                            }
                            if (field.name == "last_name" && value == null) {
                                // Takes only the second word, so "Anna Maria Berg" gives "Maria".
                                value = guest.fullName?.split(" ")?.getOrNull(1)
                            }
                            val notRequiredDataList = checkInModel?.guestRegistration?.getDataList(field.notRequiredFor)
                            val fieldData = guestFieldMapper.toFieldModel(field, dataList)
                            // submitGuestInfo groups additional answers by this id, so two guests
                            // with the same full name share one answer map.
                            fieldData.guestId = guest.fullName.orEmpty()
                            fieldData.editable = isEditable
                            // A property value that is not a String makes this cast throw a
                            // ClassCastException.
                            fieldData.answer = value as String?
                            fieldData.notRequiredFor = notRequiredDataList
                            fieldData
                        }
                        GuestInfoDataModel(
                            page = pageNumber++,
                            questions = fields.toMutableList(),
                            showCopyAddressButton = true
                        )
                    }
                    pages.addAll(additionalPages)
                }
            }
        }

        // The welcome screen and the final step count as extra steps in the progress
        var total = pages.size
        // With 3 pages plus a welcome screen and a final step, total is 5, so the pages get 20, 40
        // and 60. Integer truncation turns 1/3 into 33.
        if (showWelcome) total++
        if (hasFinalStep) total++
        pages.forEachIndexed { index, page ->
            page.progress = ((index + 1).toFloat() / total * 100).toInt()
        }
    }

    override val checkInSignal: LiveEvent<Void> get() = showTellaNoEvent
    override val stayState: LiveEvent<StepState> get() = pageState
    override val checkOutSignal: LiveEvent<Void> get() = finishEvent
    /**
     * Advances without forcing the info card.
     */
    override fun hideLoading() { advance(false) }
    /**
     * Sets the page directly, with no validation.
     */
    override fun showStep(step: Int) { currentPage = step }

    override fun onBackPressed() {
        analyticsService.logEvent(OnboardingNavEvent.BACK)
    }

    /**
     * Pairs the page numbered currentPage with the list of main-guest pages, which are the pages
     * without the copy-address button.
     */
    override val cardAction: RegistrationModel? get() {
        val content = pages.firstOrNull { it.page == currentPage }
        return content?.let { RegistrationModel(it, pages.filter { p -> !p.showCopyAddressButton }) }
    }

    /**
     * The tag uses currentPage + 1, so a currentPage of 2 is logged as "Page 3".
     */
    override fun openUrl(className: String) {
        analyticsService.logScreenView(ScreenTag(
            tag = "Guest Register - Page ${currentPage + 1}",
            className = className
        ))
    }

    override fun refreshStay() { analyticsService.logEvent(OnboardingNavEvent.SKIP) }
    override val infoCards: LiveEvent<InfoCardState> get() = infoCardEvent
    override val currentStep: Int get() = currentPage
    /**
     * Forcing the info card means it appears as soon as the pages run out, whatever the page
     * count.
     */
    override fun dismissDialog() { advance(true); analyticsService.logEvent(OnboardingNavEvent.NEXT_STEP) }
    override val errorSignal: LiveEvent<Void> get() = manualCheckinEvent
    override val notifications: LiveEvent<LoaderRequest> get() = loadingCard
    override val events: LiveEvent<Void> get() = validationErrorEvent
    override val statusLiveData: MutableLiveData<SiteHeader> get() = siteAsset

    fun advance(skipInfoCard: Boolean) {
        if (!dataLoaded) {
            loadData { advance(skipInfoCard) }
            return
        }

        // The first invalid field on the current page fires validationErrorEvent and stops the
        // call, so the user stays on that page.
        if (currentPage > 0) {
            val currentData = pages.firstOrNull { it.page == currentPage }
            currentData?.questions?.forEach { field ->
                if (!field.isValid()) {
                    validationErrorEvent.value = null
                    return
                }
            }
        }

        if (currentPage < 0) return

        // Incrementing first and then reading index currentPage - 1 returns the page numbered
        // currentPage. For example, 0 becomes 1 and reads pages[0].
        val content = if (pages.size > currentPage) {
            currentPage++
            pages[currentPage - 1]
        } else {
            null
        }

        if (content != null) {
            // The step state reports whether the page is already valid, for example from prefilled
            // answers, and whether it is the last page.
            val isValid = content.questions.all { it.isValid() }
            val isLastPage = currentPage == pages.size
            pageState.value = StepState(isValid, isLastPage)
        } else if (hasFinalStep) {
            finishEvent.value = null
            launch { submitGuestInfo() }
        } else {
            // Without a final step, the info card is shown when it is forced or when the last page
            // has just been passed.
            if (skipInfoCard) showInfoCard()
            else if (currentPage == pages.size) showInfoCard()
        }
    }

    /**
     * Both lookups use the active reservation key, or an empty key when none is stored.
     */
    private suspend fun loadGuestData() {
        val key = sharedPrefsManager.activeReservationKey.orEmpty()
        preFilledValues = reservationUseCase.getPrefilledValues(key)
        guestData = reservationUseCase.getGuestData(key)
    }

    override fun onCleared() {
        launch {
            // Only main-guest answers (guestId "-1") with a name are saved, and a null answer is
            // saved as null.
            val answers = pages.flatMap { it.questions }
                .filter { it.guestId == "-1" && it.name != null }
                .map { Answer(it.name!!, it.answer) }
            reservationUseCase.saveAnswers(*answers.toTypedArray())
        }
        super.onCleared()
    }

    private suspend fun loadReservation() {
        val key = sharedPrefsManager.activeReservationKey.orEmpty()
        // On failure the error is only logged and reservation stays null. On success the site
        // header is posted on the main thread.
        reservationUseCase.getReservation(key)
            .onSuccess { res ->
                reservation = res
                withContext(Dispatchers.Main) {
                    val name = res.site!!.name
                    siteAsset.value = SiteHeader(
                        SiteAsset(res.site!!.siteDetails.appResourceInfo!!.imageUri, null),
                        name
                    )
                }
            }.onFailure { t ->
                Log.e("GuestRegViewModel", "loadReservationAndNotify {${t.message}}")
            }
    }

    fun showInfoCard() {
        // Each request gets a fresh random token.
        val token = UUID.randomUUID().toString()
        val selected = selectedGuests
        val guestList = cardUseCase.getLoadingCard(selected)
        val cardModel = infoCardMapper.toLoadingCardModel(guestList)
        val request = LoaderRequest(token, cardModel)

        if (showLoadingCard) {
            loadingCard.value = request
        }

        launch {
            val result = submitGuestInfo()
            // This is true without additional guests. With them, it is true only when the submit
            // succeeded.
            val showLoading: Boolean = !hasAdditionalGuests || (hasAdditionalGuests && !result.isFailure)

            val key = sharedPrefsManager.activeReservationKey.orEmpty()
            val reservationResult = reservationUseCase.fetchReservation(key)

            // When fetching fails, the flag is stored instead of finishing the registration.
            if (reservationResult.isFailure) {
                sharedPrefsManager.saveBoolean("registrationFinishedKey", true)
            } else {
                // getOrThrow cannot throw here because the failure case was handled above.
                val door = reservationUseCase.getDoor(reservationResult.getOrThrow())
                reservationUseCase.finishRegistration(reservationResult.getOrThrow(), door?.title, showLoading)
            }

            withContext(Dispatchers.Main) {
                val res = reservation
                // The check-in window is tested on the reservation loaded earlier, not on the one
                // just fetched.
                if (!manualCheckin && showLoading && res != null && res.isCheckInOpen(resourceId)) {
                    if (infoCardEnabled) {
                        val allGuests = cardUseCase.getInfoCard(selectedGuests)
                        val cardState = infoCardMapper.toInfoCardModel(allGuests)
                        infoCardEvent.value = InfoCardState(
                            infoCard = cardState,
                            callBack = ::checkIn,
                            onDismiss = ::showTellaNo
                        )
                    } else if (showWelcome && !infoCardEnabled) {
                        manualCheckinEvent.value = null
                    } else {
                        checkIn()
                    }
                } else {
                    // Stores the manual check-in flag before firing the signal.
                    sharedPrefsManager.saveBoolean("showManualCheckin", manualCheckin)
                    showTellaNo()
                }
            }
        }
    }

    private suspend fun submitGuestInfo(): Result<Unit> {
        // When no editable field other than a TITLE field exists, the guest info is marked as
        // submitted and success is returned without sending anything.
        val hasEditableFields = pages.any { page -> page.questions.any { it.editable && it.type != "TITLE" } }
        if (!hasEditableFields) {
            sharedPrefsManager.setGuestInfoSubmitted(true)
            return Result.success(Unit)
        }

        // The LinkedHashMap keeps the question order. When two fields share a name, the later
        // answer wins.
        val guestValues = pages.flatMap { it.questions }
            .filter { it.guestId == "-1" && it.name != null && it.answer != null }
            .associateBy({ it.name!! }, { it.answer!! })
            .toMap(LinkedHashMap())
        // Falls back to the device locale's country when no country was answered.
        if (guestValues["country"] == null) {
            guestValues["country"] = Locale.getDefault().country
        }

        if (hasAdditionalGuests) {
            // Produces one answer map per guestId, which is the guest's full name.
            val additionalValues = pages.flatMap { it.questions }
                .filter { it.guestId != "-1" && it.name != null && it.answer != null }
                .groupBy { it.guestId }
                .map { (guestName, fields) -> guestName to fields.associateBy({ it.name!! }, { it.answer!! }) }
                .toMap()
            return profileUseCase.updateGuestAnswers(guestValues, additionalValues)
        }
        // Without additional guests, only the main guest's values are sent.
        return profileUseCase.updateSettings(guestValues)
    }
}
