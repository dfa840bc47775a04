/*
 * Exposes the Dortanex manager's listener-based calls as suspend functions that return Result, and
 * answers demo reservations, doors and offers locally. Nearly every public method first calls
 * acquireManager, which returns the cached manager or runs setupZdk once under a mutex. The method
 * then either suspends until a listener resumes the continuation, or goes through
 * withDortanexManager. Exceptions thrown while waiting are caught and returned as Result.failure.
 * The injected demoReservation is one shared instance whose demoSite is rewritten by the demo
 * lookups, so later reads see the most recently assigned site.
 */
package app.dortanex

import android.content.Context
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.demoreservation.DemoDoor
import com.dortanex.mobile.apps.demoreservation.DemoReservation
import com.dortanex.mobile.apps.demoreservation.DemoSite
import com.dortanex.mobile.apps.demoreservation.DemoSiteDetails
import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.mobile.apps.repository.mock.model.FindReservationModel
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites
import com.dortanex.zdk.Door
import com.dortanex.zdk.Folio
import com.dortanex.zdk.Offer
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.Site
import com.dortanex.zdk.DortanexManager
import app.prefs.PreferencesStore
import app.repository.dao.DatabaseRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Wraps the Dortanex manager's callback APIs as suspend functions that return Result, and serves the
 * bundled demo reservation, door and site offers without a backend call.
 */
class DortanexDataSource(
    private val applicationContext: Context,
    private val sharedPrefsManager: PreferencesStore,
    override val databaseRepository: DatabaseRepository
) : KoinComponent, ZdkDataSource {
    override val context: Context get() = applicationContext
    /**
     * Stays null until setup supplies a manager; acquireManager checks it under the mutex on every
     * call.
     */
    override var manager: DortanexManager? = null
    private val mutex = Mutex()
    /**
     * Resolved lazily through getKoin, so global Koin must be started before the first demo lookup
     * touches it.
     */
    private val demoReservation: DemoReservation by inject()
    
    /**
     * Has a side effect: if no manager is cached yet, this runs the full setup, and a setup
     * failure simply yields false.
     */
    suspend fun isManagerAvailable(): Boolean {
        return acquireManager().getOrNull() != null
    }

    suspend fun fetchCustomerSites(cachePolicy: CachePolicy): Result<CustomerSites> {
        // A setup failure is returned unchanged, and no sites are requested.
        val zm = acquireManager().getOrElse { return Result.failure(it) }
        return try {
            Result.success(fetchAwaitCustomerSites(zm, cachePolicy))
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * Prefers fresh network data; SiteFetchListener resumes with the Site, and withDortanexManager
     * turns anything thrown into a failure.
     */
    suspend fun fetchSite(siteZuid: String): Result<Site> = withDortanexManager { zm: DortanexManager ->
        suspendCancellableCoroutine { continuation ->
            zm.fetchSite(CachePolicy.NETWORK_ELSE_CACHED, siteZuid, SiteFetchListener(continuation))
        }
    }

    /**
     * SMS challenge requests use the same VerifyPhoneCallback type, so both resolve to a Boolean
     * in the same way.
     */
    suspend fun verifyPhone(code: String): Result<Boolean> {
        val zm = acquireManager().getOrElse { return Result.failure(it) }
        return try {
            val result = suspendCancellableCoroutine<Boolean> { continuation ->
                zm.verifyPhone(code, VerifyPhoneCallback(continuation))
            }
            Result.success(result)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    suspend fun findReservations(
        zm: DortanexManager,
        params: DortanexManager.FindParameters
    ): List<Reservation> {
        // The demo branch needs both keys present, last_name equal to "demo" ignoring case, and
        // external_reference either "demo" ignoring case or exactly "3366"; for example,
        // "DEMO"/"Demo" matches, but "demo"/"smith" goes to the backend.
        return when {
            // Demo credentials resolve to the bundled demo reservation instead of a backend lookup
            params.parameters.containsKey("external_reference") && params.parameters.containsKey("last_name")
                    && ((params.parameters.getValue("external_reference") as String?)?.lowercase(Locale.ROOT) == "demo"
                    || params.parameters.getValue("external_reference") == "3366")
                    && (params.parameters.getValue("last_name") as String?)?.lowercase(Locale.ROOT) == "demo" -> {
                // Both demo progress flags are cleared, so each demo lookup starts the check-in
                // and check-out flow again.
                sharedPrefsManager.saveBoolean("demoCheckinDone", false)
                sharedPrefsManager.saveBoolean("demoCheckoutDone", false)
                // If no cached or fetched site has this zuid (including a missing site_zuid),
                // first throws NoSuchElementException; searchReservations turns that into a
                // failure.
                val siteZuid = params.parameters.getValue("site_zuid") as String?
                val site = fetchAwaitCustomerSites(zm, CachePolicy.CACHED_ELSE_NETWORKED).sites.first { it.zuid == siteZuid }
                demoReservation.demoSite = site
                listOf(demoReservation)
            }
            else -> suspendCancellableCoroutine<List<Reservation>> { continuation ->
                zm.findReservations(params, ReservationsFindListener(continuation))
            }
        }
    }

    /**
     * Callers that hold no manager use this entry point; any exception from the demo branch or the
     * listener becomes Result.failure.
     */
    suspend fun searchReservations(params: DortanexManager.FindParameters): Result<List<Reservation>> {
        val zm = acquireManager().getOrElse { return Result.failure(it) }
        return try {
            Result.success(findReservations(zm, params))
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    suspend fun fetchUpdatedReservation(zuid: String, siteZuid: String?): Result<Reservation> {
        // The elvis branch runs only when siteZuid is null, because fetchReservation always
        // returns a non-null Result.
        return siteZuid
            ?.let { fetchReservation(zuid, it, CachePolicy.CACHED_ELSE_NETWORKED) }
            ?: withDortanexManager { zm ->
                suspendCancellableCoroutine { continuation ->
                    zm.fetchUpdatedReservation(zuid, ReservationFetchListener(continuation))
                }
            }
    }

    suspend fun fetchReservation(zuid: String, siteZuid: String?, cachePolicy: CachePolicy): Result<Reservation> {
        // Demo zuids never reach the backend: with no site zuid, the shared demo reservation is
        // returned with whatever demoSite it already holds.
        if (DemoAccountHandler.isDemoReservation(zuid)) {
            if (siteZuid == null) {
                return Result.success(demoReservation)
            }

            // A failed site fetch is treated as no match; the demo reservation is still returned,
            // just without a new site.
            val site = fetchCustomerSites(CachePolicy.CACHED_ELSE_NETWORKED).getOrNull()?.sites?.find { it.zuid == siteZuid }
            if (site != null) {
                // Only the name, description and the two resource infos are copied into the
                // DemoSite; other Site data is not carried over.
                val demoSite = DemoSite(
                    siteZuid,
                    site.name,
                    site.description,
                    DemoSiteDetails(
                        site.siteDetails?.appResourceInfo,
                        site.siteDetails?.doorResourceInfo
                    ))

                demoReservation.demoSite = demoSite
            }
            return Result.success(demoReservation)
        }

        // Real reservations use the caller's cache policy, unlike the demo path, which always
        // reads sites cached-first.
        val zm = acquireManager().getOrElse { return Result.failure(it) }

        return try {
            Result.success(suspendCancellableCoroutine<Reservation> { continuation ->
                zm.fetchReservation(cachePolicy, zuid, ReservationFetchListener(continuation))
            })
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    suspend fun fetchDoor(zuid: String): Result<Door> {
        if (DemoAccountHandler.isDemoDoor(zuid)) {
            // A fresh DemoDoor is built on each call; no manager is needed.
            return Result.success(DemoDoor())
        }
        val zm = acquireManager().getOrElse { return Result.failure(it) }
        return try {
            // getDoorByZuid is called synchronously inside the suspend block and resumed at once,
            // so a throw from it is caught below as a failure.
            Result.success(suspendCancellableCoroutine<Door> { continuation ->
                continuation.resume(zm.getDoorByZuid(zuid))
            })
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    suspend fun requestSmsChallenge(phone: String): Result<Boolean> {
        val zm = acquireManager().getOrElse { return Result.failure(it) }
        return try {
            val result = suspendCancellableCoroutine<Boolean> { continuation ->
                zm.requestSMSChallenge(phone, VerifyPhoneCallback(continuation))
            }
            Result.success(result)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * Resolves to whether ReservationExistsListener reports that a shared reservation matches this
     * surname and reference.
     */
    suspend fun checkSharedReservation(
        surname: String,
        reference: String
    ): Result<Boolean> {
        val zm = acquireManager().getOrElse { return Result.failure(it) }
        return try {
            val result = suspendCancellableCoroutine<Boolean> { continuation ->
                zm.fetchSharedReservation(surname, reference, ReservationExistsListener(continuation))
            }
            Result.success(result)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * KeysFetchListener resumes with an Int count, not with the keys themselves.
     */
    suspend fun fetchKeyCount(): Result<Int> {
        val zm = acquireManager().getOrElse { return Result.failure(it) }
        return try {
            Result.success(suspendCancellableCoroutine<Int> { continuation ->
                zm.fetchKeys(KeysFetchListener(continuation))
            })
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * Needs no manager: the folio comes from the reservation itself, and FolioFetchListener resumes
     * with a Result directly.
     */
    suspend fun fetchLiveFolio(reservation: Reservation, cachePolicy: CachePolicy): Result<Folio> =
        suspendCancellableCoroutine { continuation ->
            reservation.fetchFolio(cachePolicy, FolioFetchListener(continuation))
        }

    /**
     * Both configuration fetches pass the id and locale through unchanged and prefer the network
     * over the cache.
     */
    suspend fun fetchFindReservation(
        id: String,
        locale: String
    ): Result<FindReservationModel> = withDortanexManager { zm: DortanexManager ->
        suspendCancellableCoroutine { continuation ->
            zm.fetchReservationFindConfiguration(CachePolicy.NETWORK_ELSE_CACHED, id, locale, ReservationFindConfigListener(continuation))
        }
    }

    suspend fun fetchGuestRegistration(
        id: String,
        locale: String
    ): Result<CheckInModel> = withDortanexManager { zm: DortanexManager ->
        suspendCancellableCoroutine { continuation ->
            zm.fetchGuestRegistrationConfiguration(CachePolicy.NETWORK_ELSE_CACHED, id, locale, GuestRegistrationConfigListener(continuation))
        }
    }

    /**
     * Returns the customer-level offers, whereas the two methods below scope offers to a
     * reservation or a site.
     */
    suspend fun fetchOffers(): Result<List<Offer>> = withDortanexManager { zm: DortanexManager ->
        suspendCancellableCoroutine { continuation ->
            zm.getCustomerOffers(OffersFetchListener(continuation))
        }
    }

    suspend fun fetchReservationOffers(reservation: Reservation): Result<List<Offer>> {
        // Demo reservations only have the offers of their site
        if (DemoAccountHandler.isDemoReservation(reservation.zuid)) {
            // This needs reservation.site to be non-null; the call sits outside any Result
            // wrapping, so a failure here is thrown to the caller.
            return fetchSiteOffers(reservation.site!!)
        }
        return withDortanexManager { zm: DortanexManager ->
            suspendCancellableCoroutine { continuation ->
                zm.getAllOffers(reservation, AllOffersFetchListener(continuation))
            }
        }
    }

    /**
     * The site path uses a retry listener, while the other offer fetches use plain listeners.
     */
    suspend fun fetchSiteOffers(site: Site): Result<List<Offer>> = withDortanexManager { zm: DortanexManager ->
        suspendCancellableCoroutine { continuation ->
            zm.getSiteOffers(site, OffersFetchRetryListener(continuation))
        }
    }

    /**
     * This method does not report failure: if no manager can be set up, the token is not sent, and
     * the listener's outcome is not awaited.
     */
    suspend fun updatePushToken2(token: String) {
        acquireManager().onSuccess { zm ->
            zm.updatePushToken(token, "7.0.6", PushTokenSentListener(token))
        }
    }

    /**
     * KoinComponent lookups, including the demoReservation inject, use the globally started Koin
     * instance.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    // Sets up the Dortanex manager once; the mutex keeps concurrent callers from setting it up twice
    private suspend fun acquireManager(): Result<DortanexManager> {
        // Holding the lock across setupZdk makes concurrent first callers wait, and each of them
        // then checks manager again instead of starting a parallel setup.
        return mutex.withLock {
            val zm = manager
            if (zm != null) Result.success(zm) else {
                // The IO dispatcher keeps setup off the caller's thread while the lock is still
                // held.
                withContext(Dispatchers.IO) { setupZdk() }
            }
        }
    }

    /**
     * A thrown exception propagates to the caller; fetchCustomerSites and findReservations each
     * wrap it differently.
     */
    private suspend fun fetchAwaitCustomerSites(zm: DortanexManager, cachePolicy: CachePolicy): CustomerSites =
        suspendCancellableCoroutine { continuation ->
            zm.fetchCustomerSites(cachePolicy, CustomerSitesFetchListener(continuation))
        }

    /**
     * Being inline lets the handler call suspending functions; mapCatching converts both setup
     * failures and exceptions from the handler into one Result.
     */
    private suspend inline fun <E> withDortanexManager(handler: (DortanexManager) -> E): Result<E> {
        return acquireManager().mapCatching { handler(it) }
    }
}
