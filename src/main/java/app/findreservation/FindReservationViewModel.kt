/*
 * Runs the find-reservation flow: on creation it fetches the customer sites and either builds a
 * first page with a site picker (two or more sites) or loads the guest-info pages for the single
 * site. Pages, info cards, loader cards and header assets reach the screen through LiveEvent
 * streams. submitPage and showProgress move stepIndex forward, and advancePage either reposts
 * pages or, once past the last one, shows a loader and launches FindReservationsCoroutine. The
 * fields page, siteZuid and siteNames are shared by init, awaitPage, submitPage and
 * loadPageForSite. loadMutex makes awaitPage and the site-selection branch of submitPage load
 * pages one at a time.
 */
package app.findreservation

import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import app.analytics.SearchNextEvent
import app.contract.CardViewModel
import app.door.RegistrationModel
import app.door.InfoQuestionDataModel
import app.cardloader.LoaderRequest
import app.checkin3.FindReservationDataModel
import app.checkin3.GuestInfoDataModel
import app.contentcard.ContentCard
import app.hotel.CardLookup
import hotel.HotelSiteUseCase
import app.hotel.AuthRepository
import app.infocard.InfoCardState
import app.mapper.CardMappers
import app.mapper.FieldMapper
import app.prefs.PreferencesStore
import app.prefs.LiveEvent
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.error.model.FindReservationError
import com.dortanex.mobile.apps.error.model.NoInternetConnectionError
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.mobile.apps.repository.mock.model.FindReservationModel
import com.dortanex.mobile.apps.repository.mock.model.GuestInfoModel
import com.dortanex.mobile.apps.repository.mock.model.InputTypeKeyboard
import com.dortanex.sdk.domain.CustomerSites
import com.dortanex.zdk.CachePolicy
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * The class is its own CoroutineScope, so every bare launch here runs on Dispatchers.Main under
 * job and stops when onCleared cancels it.
 */
class FindReservationViewModel(
    private val analyticsService: AnalyticsLogger,
    internal val reservationUseCase: AuthRepository,
    internal val hotelSiteUseCase: HotelSiteUseCase,
    internal val cardUseCase: CardLookup,
    internal val sharedPrefsManager: PreferencesStore
) : ViewModel(), FindReservationContract, CardViewModel, CoroutineScope {

    /**
     * showLoader posts a LoaderRequest here; the screen reads it through loaderEvents.
     */
    private val loaderLiveData = LiveEvent<LoaderRequest>()
    internal val infoCardLiveData = LiveEvent<InfoCardState>()
    /**
     * Set with value from main-dispatcher coroutines; init, advancePage and the empty-page
     * fallback all write here.
     */
    private val pageLiveData = LiveEvent<FindReservationDataModel>()
    internal val navigationLiveData = LiveEvent<Array<String>>()
    internal val resetLiveData = LiveEvent<Void>()
    internal val headerAssetLiveData = LiveEvent<SiteAsset?>()
    private val infoCardMapper = CardMappers
    private val fieldMapper: FieldMapper = FieldMapper

    /**
     * Index into page.pages of the page on screen; cardAction reads it, and advancePage clamps it
     * to pageCount - 1.
     */
    internal var stepIndex: Int = 0
    /**
     * Null until loaded; for multiple sites it starts as the one picker page, and submitPage
     * appends the chosen site's modules to it.
     */
    private var page: FindReservationDataModel? = null
    /**
     * The chosen site; init sets it when there is one site, submitPage sets it from the picker
     * answer, and awaitPage loads a page only when it is non-null.
     */
    private var siteZuid: String? = null
    internal var siteApiDetails: SiteAliceApiDetails? = null
    private val loadMutex = Mutex()

    // One job for the view model, cancelled when it is cleared
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /**
     * Maps each site name to its zuid and serves as the picker options; a size above 1 makes
     * submitPage treat step 0 as site selection.
     */
    private val siteNames = mutableMapOf<String, String>()
    /**
     * Cache of site app assets filled by loadHeaderAssets; card lookups in showError and
     * showLoader build their cards from it.
     */
    internal val assets = ArrayList<SiteAppAsset>()

    init {
        launch {

            // A failed fetch falls back to an empty Data, so sites is empty and the else branch
            // runs with siteZuid null.
            val sitesPage = hotelSiteUseCase.fetchSites(CachePolicy.CACHED_ELSE_NETWORKED)
                .getOrDefault(CustomerSites.Data(arrayOf(), null))
            val sites = sitesPage.sites

            // Two or more sites get a selection page; zero or one skip straight to the else
            // branch.
            if (sites.isNotEmpty() && sites.size > 1) {
                // Allow user to select hotel from site UI, if there is more than one to choose from
                siteNames.clear()
                sites.forEach {
                    siteNames[it.name] = it.zuid
                }

                val titleField = InfoQuestionDataModel(
                    "-1",
                    null,
                    "TITLE",
                    Firebase.remoteConfig.getString("find_reservation_select_hotel_with_verification_title_text_hint"),
                    null,
                    null,
                    true,
                    false,
                    false,
                    InputTypeKeyboard.TEXT,
                    null,
                    null,
                    false,
                    null
                )
                // The "site_zuid" key is what submitPage reads back through buildFindParameters to
                // learn the chosen site; the label gets a trailing " *".
                val pickerField = InfoQuestionDataModel(
                    "-1",
                    "site_zuid",
                    "PICKER",
                    null,
                    null,
                    "${Firebase.remoteConfig.getString("site_zuid_text_hint")} *",
                    true,
                    true,
                    true,
                    InputTypeKeyboard.TEXT,
                    siteNames,
                    null,
                    false,
                    null
                )

                // One GuestInfoDataModel holds both fields; the site's modules are appended only
                // after the user submits a choice.
                this@FindReservationViewModel.page =
                    FindReservationDataModel(
                        Firebase.remoteConfig.getString("next_action"),
                        arrayListOf(
                            GuestInfoDataModel(0, 0, listOf(titleField, pickerField), false)
                        )
                    )
            } else {
                // Just the one, stop asking
                siteZuid = sites?.firstOrNull()?.zuid

                // Preload the site data
                this@FindReservationViewModel.page = if (siteZuid == null) null else withContext(Dispatchers.IO) {
                    // awaitPage throws from checkNotNull if loadPageForSite returns null for the
                    // site; with zero sites, page stays null.
                    this@FindReservationViewModel.awaitPage()
                }
            }

            // Header assets are loaded off the main thread and delivered with postValue.
            withContext(Dispatchers.IO) {
                loadHeaderAssets()
            }

            // With no page, an empty page labelled next_action is posted so the screen still gets
            // a value.
            pageLiveData.value =
                page ?: FindReservationDataModel(
                    Firebase.remoteConfig.getString("next_action"),
                    arrayListOf()
                )
        }
    }

    private val doneLiveData = LiveEvent<Void>()

    /**
     * Replaces the asset cache and posts the FIND_RESERVATION_HEADER url and timestamp; if that
     * asset is absent, both fields are null, and if getSiteAppAssets returns null, null itself is
     * posted.
     */
    private suspend fun loadHeaderAssets() {
        hotelSiteUseCase.getSiteAppAssets()?.let { assets ->
            this.assets.clear()
            this.assets.addAll(assets)
            val asset = assets.find { it.name == "FIND_RESERVATION_HEADER" }
            headerAssetLiveData.postValue(
                SiteAsset(
                    asset?.url,
                    asset?.timeStamp?.toString()
                )
            )
        } ?: headerAssetLiveData.postValue(null)
    }

    /**
     * Returns the cached page if set; otherwise, under the mutex, loads it once for siteZuid, so
     * concurrent callers share one load, and throws when nothing could be loaded.
     */
    internal suspend fun awaitPage(): FindReservationDataModel {
        loadMutex.withLock {
            if (page == null) {
                val zuid = siteZuid
                page = if (zuid == null) {
                    null
                } else {
                    loadPageForSite(zuid)
                }
            }
            return checkNotNull(page, ErrorMessageLambda.instance)
        }
    }

    /**
     * Each known code selects a matching content card built from the cached assets, which is
     * mapped to an info-card model and posted.
     */
    internal fun showError(error: Throwable) {
        // The error must be a DortanexError, or the cast throws. Unknown codes fall back to the 101
        // no-connection card.
        val infoCardModel = when ((error as DortanexError).code) {
            FindReservationError.reservationNotFound.code -> {
                val content: ContentCard = cardUseCase.reservationNotFoundCard(assets)
                infoCardMapper.toInfoCardModel(content)
            }
            FindReservationError.reservationExpired.code -> {
                val content: ContentCard = cardUseCase.reservationExpiredCard(assets)
                infoCardMapper.toInfoCardModel(content)
            }
            NoInternetConnectionError.noConnection102.code -> {
                val content: ContentCard = cardUseCase.noConnection102Card(assets)
                infoCardMapper.toInfoCardModel(content)
            }
            NoInternetConnectionError.noConnection101.code -> {
                val content: ContentCard = cardUseCase.noConnection101Card(assets)
                infoCardMapper.toInfoCardModel(content)
            }
            else -> {
                val content = cardUseCase.noConnection101Card(assets)
                infoCardMapper.toInfoCardModel(content)
            }
        }
        infoCardLiveData.value = InfoCardState(infoCardModel)
    }

    /**
     * Trace with 3 pages: stepIndex 1 becomes 2 = pageCount - 1, so the pages are reposted with
     * the find_reservation_action label; stepIndex 2 becomes 3 = pageCount, so the loader shows
     * and the search starts.
     */
    internal fun advancePage(page: FindReservationDataModel) {
        val pageCount = page.pages.size

        // Reaching pageCount means the last page was passed, so the loader shows and the
        // reservation is searched. One step before the end, the same pages are reposted with the
        // find-reservation label.
        if (++stepIndex == pageCount) {
            // Done
            showLoader()
            launch {
                FindReservationsCoroutine(this@FindReservationViewModel).run()
            }
        } else if (stepIndex == pageCount - 1) {
            pageLiveData.value = FindReservationDataModel(
                Firebase.remoteConfig.getString("find_reservation_action"),
                page.pages)
        } else {
            pageLiveData.value = page
        }

        // Keeps stepIndex a valid index for cardAction after the final step, e.g. 3 pages with
        // stepIndex 3 leaves it at 2.
        stepIndex = minOf(stepIndex, pageCount - 1)
    }

    /**
     * Loads the page on IO if needed; stepIndex is raised here and again inside advancePage, so
     * one call moves it by two before the clamp.
     */
    override fun showProgress() {
        launch {
            val page = withContext(Dispatchers.IO) {
                awaitPage()
            }
            stepIndex++
            advancePage(page)
        }
    }

    override val events: LiveEvent<*>
        get() = resetLiveData

    /**
     * Wraps the current page at stepIndex in a RegistrationModel; null when there is no page or it
     * has no pages.
     */
    override val cardAction: RegistrationModel?
        get() = if (!page?.pages.isNullOrEmpty()) {
            page?.pages?.get(stepIndex)?.let { RegistrationModel(it, null) }
        } else {
            null
        }

    /**
     * Logs a screen view with a 1-based page number, e.g. stepIndex 0 logs "Find reservation -
     * Page 1".
     */
    override fun openUrl(className: String) {
        analyticsService.logScreenView(
            ScreenTag(
                "Find reservation - Page ${stepIndex + 1}",
                className
            )
        )
    }

    override fun infoCardEvents(): LiveEvent<InfoCardState> {
        return infoCardLiveData
    }

    override fun headerAssetEvents(): LiveEvent<SiteAsset?> {
        return headerAssetLiveData
    }

    /**
     * Reposts the header from the cached assets without fetching; does nothing when the cache is
     * empty.
     */
    override fun refreshHeaderAsset() {
        if (assets.isNotEmpty()) {
            launch {
                val asset = assets.find { it.name == "FIND_RESERVATION_HEADER" }
                headerAssetLiveData.postValue(
                    SiteAsset(
                        asset?.url,
                        asset?.timeStamp?.toString()
                    )
                )
            }
        }
    }

    override fun navigationEvents(): LiveEvent<Array<String>> {
        return navigationLiveData
    }

    override fun resetEvents(): LiveEvent<Void> {
        return resetLiveData
    }

    /**
     * The site-selection path runs only on step 0 with more than one site name; all other submits
     * go straight to the verification flow and logging.
     */
    override fun submitPage() {
        if (siteNames.size > 1 && stepIndex == 0) {
            // Site selection page
            launch {
                loadMutex.withLock {

                    // Each return@launch leaves withLock, which releases the mutex on exit;
                    // nothing happens without a loaded page or a chosen site.
                    val page = page ?: return@launch
                    // The cast throws if the picker answer is non-null but not a String.
                    val zuid = page.buildFindParameters().parameters["site_zuid"] as String? ?: return@launch

                    siteZuid = zuid
                    // loadPageForSite also rebuilds siteNames from the fetched sites.
                    val modulesPage = loadPageForSite(zuid)

                    // Copy the modules to the page
                    modulesPage?.let {
                        // Only the modules are copied; the action label of the loaded page is
                        // dropped, and the list must be mutable, as the arrayListOf from init is.
                        for (module in modulesPage.pages) {
                            (this@FindReservationViewModel.page!!.pages as MutableList).add(module)
                        }

                        // If loadPageForSite returned null, the verification flow does not run and
                        // no event is logged.
                        loadSitesFromPage()

                        // The page now has the picker page plus n modules, so at step 0
                        // FIND_RESERVATION is logged only when no module was added.
                        analyticsService.logEvent(
                            if (stepIndex == page.pages.size - 1)
                                SearchNextEvent.FIND_RESERVATION
                            else
                                SearchNextEvent.NEXT
                        )
                    }
                }
            }
        } else {
            // Normal modules
            loadSitesFromPage()

            // Nothing is logged when no page is loaded.
            page?.apply {
                val pageCount = pages.size
                analyticsService.logEvent(
                    if (stepIndex == pageCount - 1)
                        SearchNextEvent.FIND_RESERVATION
                    else
                        SearchNextEvent.NEXT
                )
            }
        }
    }

    // Checks the page (phone and verification code, site assets on the first step) and advances.
    private fun loadSitesFromPage() {
        launch {
            // The flow object is invoked as a function, with the launched coroutine's scope as its
            // argument.
            PhoneVerificationFlow(this@FindReservationViewModel)(this)
        }
    }

    /**
     * Builds the guest-info pages for one site from the reservation lookup, filtering and
     * adjusting fields by site validation and the stored phone verification; returns null when the
     * lookup has no modules.
     */
    suspend fun loadPageForSite(siteZuid: String): FindReservationDataModel? {
        val sitesPage = hotelSiteUseCase.fetchSites(CachePolicy.CACHED_ELSE_NETWORKED)
            .getOrDefault(CustomerSites.Data(arrayOf(), null))
        val sites = sitesPage.sites
        // Throws if sites is null; false when no site has this zuid or it lacks details.
        val validationEnabled = sites!!.firstOrNull {
            it.zuid == siteZuid
        }?.siteDetails?.isValidationEnabled ?: false
        siteNames.clear()

        sites.forEach {
            siteNames[it.name] = it.zuid
        }

        // Name-to-zuid map of sites without validation; it later becomes notRequiredFor on fields
        // that use a data list.
        val notValidatedSites = sitesPage.sites.filter {
            // A site with no siteDetails or no validation flag counts as not validated.
            it.siteDetails?.isValidationEnabled != true
        }.associate {
            it.name to it.zuid
        }

        // Also true when the phone is already verified
        var allDoorsAreNotValidated = true
        val phoneVerified = sharedPrefsManager.preferences.getBoolean("phoneVerified", false)

        if (!phoneVerified) {
            // True only when no site needs validation, e.g. 3 sites with one validated gives 3 !=
            // 2, so false.
            allDoorsAreNotValidated = sitesPage.sites.size == sitesPage.sites.count {
                it.siteDetails?.isValidationEnabled != true
            }
        }

        // Uppercased country of the default locale, e.g. a en_GB locale gives "GB".
        val country =
            Locale.getDefault().getCountry().uppercase(Locale.ROOT)
        // A failed lookup falls back to a model built from an empty list, and the null checks
        // below then decide whether to return null.
        val findReservationModel = reservationUseCase.lookup(siteZuid, country)
            .getOrDefault(FindReservationModel(GuestInfoModel(emptyList())))
        val findReservationModule = findReservationModel.findModules ?: return null
        var modules = findReservationModule.modules ?: return null

        // Drops whole modules that contain a phone or verify_code field when the site needs no
        // validation or the phone is already verified.
        if (!validationEnabled || phoneVerified) {
            modules = modules.filter { guestInfo ->
                guestInfo.fields.none { field ->
                    field.name == "verify_code" || field.name == "phone"
                }
            }
        }

        // With one site, a site_zuid picker is added to the first module; its single option later
        // makes it hidden and auto-answered, and the cast needs a mutable field list.
        if (siteNames.size == 1) {
            (modules.firstOrNull()?.fields as MutableList?)?.add(
                GuestInfoModel.FieldModel(
                    "site_zuid",
                    "PICKER",
                    null,
                    null,
                    "Hotel",
                    true,
                    true,
                    false,
                    InputTypeKeyboard.TEXT,
                    null,
                    null,
                    null
                )
            )
        }

        val result = modules
            .mapIndexed { _, guestInfo ->
                val fields = (if (allDoorsAreNotValidated) {
                    guestInfo.fields.filter { field ->
                        field.useDataList.isNullOrBlank()
                    }
                } else {
                    guestInfo.fields
                }).map { field ->
                    val pickerOptions = when {
                        field.type.equals("PICKER") -> siteNames
                        field.name.equals("phone") -> findReservationModule.getDataList(field.useDataList)
                        else -> null
                    }
                    val notRequiredFor =
                        findReservationModule.getDataList(field.notRequiredFor)

                    val mapped = fieldMapper.toFieldModel(field, notRequiredFor)

                    mapped.also {
                        it.pickerOptions = pickerOptions

                        // A one-option picker is hidden and answered with its only value, e.g.
                        // {name to "z1"} answers "z1".
                        if (pickerOptions != null && pickerOptions.size == 1) {
                            it.visible = false
                            it.answer = pickerOptions.values.first()
                        }

                        // Overrides the mapper's notRequiredFor with the sites that have no
                        // validation.
                        if (field.useDataList != null) {
                            it.notRequiredFor = notValidatedSites
                        }
                    }
                }
                GuestInfoDataModel(guestInfo.order, 0, fields.toMutableList(), false)
            }

        // The label depends on the current stepIndex, e.g. at step 0 two modules get next_action,
        // while one gets find_reservation_action.
        val actionText = if (stepIndex < result.size - 1)
            Firebase.remoteConfig.getString("next_action")
        else
            Firebase.remoteConfig.getString("find_reservation_action")

        return FindReservationDataModel(actionText, result.toMutableList())
    }

    /**
     * Posts a loading card built from the cached assets under the id "LoaderID".
     */
    fun showLoader() {
        loaderLiveData.value =
            LoaderRequest(
                "LoaderID",
                infoCardMapper.toLoadingCardModel(cardUseCase.loadingCard(assets))
            )
    }

    override fun loaderEvents(): LiveEvent<LoaderRequest> {
        return loaderLiveData
    }

    override fun pageEvents(): LiveEvent<FindReservationDataModel> {
        return pageLiveData
    }

    override fun doneEvents(): LiveEvent<Void> {
        return doneLiveData
    }

}
