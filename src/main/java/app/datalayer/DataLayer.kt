/*
 * Routes reservation, site, offer, key, answer and user requests either to the local database
 * repository or to the ZDK-backed remote source, and sometimes chains the two. Many remote
 * reservation calls first pass the code through resolveSiteZuid, so a demo reservation is sent
 * with the stored hotel site's zuid and any other code is sent with null. User rows pass through
 * UserFieldMasker on every write and read, and deletes encode fields the same way as writes. Auth
 * calls go through a Retrofit AuthApi created per call and run synchronously with execute().
 */
package app.datalayer

import android.util.Log
import androidx.lifecycle.LiveData
import db.AuthProvider
import authapi.AuthApi
import auth.api.DeleteUsersBody
import auth.api.GetUserIdBody
import auth.api.GetUserIdResponse
import app.session.ApiSession
import app.net.Environment
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.demoreservation.DemoDoor
import com.dortanex.mobile.apps.repository.database.entity.Answer
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.mobile.apps.repository.mock.model.FindReservationModel
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.Door
import com.dortanex.zdk.Folio
import com.dortanex.zdk.Key
import com.dortanex.zdk.Offer
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.Site
import com.dortanex.zdk.DortanexManager
import crypto.UserFieldMasker
import app.repository.dao.DatabaseRepository
import demo.DemoDataSource
import retrofit2.Retrofit
import app.dortanex.DortanexDataSource
import java.util.Date

/**
 * The DataLayer mediates between the application's data sources (local
 * database and remote APIs) and the upper layers, providing a consistent
 * interface for user authentication, reservations, keys, amenities, sites,
 * offers and answers.
 */
internal class DataLayer(
    // Local database repository for persistent storage
    private val databaseRepository: DatabaseRepository,

    // Mock repository; not used by this class
    mockRepository: DemoDataSource,

    // Remote API interface for interacting with the Dortanex (ZDK) services
    private val zdkRepository: DortanexDataSource,

    private val authRetrofit: Retrofit,

    // When set, key counts are only fetched for the first signed-in user
    private val firstSignedInOnly: Boolean
) : GuestReservationRepository, ReservationKeyRepository, ReservationRemoteApi, AccessCodeVerifier, GuestReservationProvider,
    GuestReservationLiveSource, SyncStatusSource, OfferRepository, ReservationLookup, ReservationFetcher,
    ReservationFolioSource, SiteRepository, GuestReservationUpdater, NetworkAvailabilityChecker, AuthUserStore, ApiConfigSource, ReservationKeyRemoteSource, AnswerStore {

    /**
     * Reads only the local database; nothing remote is consulted.
     */
    override suspend fun getGuestReservation(guestReservationZuid: String) =
        databaseRepository.getGuestReservation(guestReservationZuid)

    override suspend fun updateGuestReservation(
        guestReservation: GuestReservation,
        hotelAmenities: ArrayList<HotelAmenity>
    ) {
        // The reservation row is written before amenities, and saveAmenities only inserts names
        // not already stored.
        databaseRepository.updateGuestReservation(guestReservation)
        saveAmenities(hotelAmenities)
    }

    override suspend fun saveGuestReservation(
        guestReservation: GuestReservation,
        hotelAmenities: ArrayList<HotelAmenity>
    ) {
        // Same as the update overload except the reservation row is upserted, so a new reservation
        // can be created here.
        databaseRepository.upsertGuestReservation(guestReservation)
        saveAmenities(hotelAmenities)
    }

    override suspend fun fetchReservationById(zuid: String): Result<Reservation> {
        val siteZuid = resolveSiteZuid(zuid)
        // Uses fetchUpdatedReservation rather than fetchReservation, so no CachePolicy is passed
        // from here.
        return zdkRepository.fetchUpdatedReservation(zuid, siteZuid)
    }

    /**
     * The state change is stamped with the current time from a new Date().
     */
    override fun updateReservationState(reservationCode: String, newState: GuestReservation.ReservationState) =
        databaseRepository.updateReservationState(reservationCode, newState, Date())

    override suspend fun fetchReservationDetail(reservationCode: String): Result<Reservation> {
        val siteZuid = resolveSiteZuid(reservationCode)
        // Prefers the cached copy and goes to the network only when nothing is cached, unlike
        // fetchReservationByCode, which tries the network first.
        return zdkRepository.fetchReservation(reservationCode, siteZuid, CachePolicy.CACHED_ELSE_NETWORKED)
    }

    override suspend fun fetchReservationByCode(reservationCode: String): Result<Reservation> {
        val siteZuid = resolveSiteZuid(reservationCode)
        return zdkRepository.fetchReservation(reservationCode, siteZuid, CachePolicy.NETWORK_ELSE_CACHED)
    }

    suspend fun fetchReservationFromNetwork(reservationCode: String): Result<Reservation> {
        val siteZuid = resolveSiteZuid(reservationCode)
        // Same call and policy as fetchReservationByCode; fetchFolio depends on it so that the
        // folio is built from the freshest reservation available.
        return zdkRepository.fetchReservation(reservationCode, siteZuid, CachePolicy.NETWORK_ELSE_CACHED)
    }

    override suspend fun fetchReservationByNumber(reservationCode: String): Result<Reservation> =
        fetchReservationDetail(reservationCode)

    override suspend fun findReservations(findParameters: DortanexManager.FindParameters): Result<List<Reservation>> =
        zdkRepository.searchReservations(findParameters)

    override suspend fun updateGuestReservation(reservation: GuestReservation) {
        databaseRepository.updateGuestReservation(reservation)
    }

    override suspend fun verifyPhone(code: String): Result<Boolean> =
        zdkRepository.verifyPhone(code)

    override suspend fun findReservationDetails(
        reservationCode: String,
        reservationFullName: String
    ): Result<FindReservationModel> =
        zdkRepository.fetchFindReservation(reservationCode, reservationFullName)

    override suspend fun checkInGuest(
        reservationCode: String,
        firstName: String
    ): Result<CheckInModel> =
        zdkRepository.fetchGuestRegistration(reservationCode, firstName)

    override suspend fun requestSmsChallenge(phoneNumber: String): Result<Boolean> =
        zdkRepository.requestSmsChallenge(phoneNumber)

    override suspend fun loadAnswersByKey(reservationZuid: String): Map<String, String> =
        fetchReservationByNumber(reservationZuid).map { it.guest?.properties ?: emptyMap() }.getOrThrow()

    override suspend fun fetchSite(siteZuid: String): Site? {
        // Sites are read cache-first; if none matches the zuid, the first site in the list is
        // returned instead, and null only when the list is empty or the fetch failed.
        val response = zdkRepository.fetchCustomerSites(CachePolicy.CACHED_ELSE_NETWORKED)
        return response.getOrNull()?.sites?.firstOrNull { it.zuid == siteZuid }
            ?: response.getOrNull()?.sites?.firstOrNull()
    }

    override suspend fun fetchSiteByCode(siteZuid: String): Result<Site> = zdkRepository.fetchSite(siteZuid)

    override suspend fun countReservationKeys(): Result<Int> {
        // With the flag set, a missing user or one not marked as first signed in gets a successful
        // zero without any network call.
        if (firstSignedInOnly && getCurrentAuthUser()?.firstSignedInUser != true) return Result.success(0)
        return zdkRepository.fetchKeyCount()
    }

    override suspend fun refreshData(siteZuid: String) {
        // The fetched site is discarded; only the side effect of the fetch is wanted.
        zdkRepository.fetchSite(siteZuid)
    }

    override suspend fun fetchAllOffers(): Result<List<Offer>> =
        runCatching { zdkRepository.fetchOffers().getOrDefault(ArrayList()) }

    override suspend fun fetchOffers(hotelId: String): Result<List<Offer>> {
        val siteZuid = resolveSiteZuid(hotelId)
        // The reservation is loaded cache-first, then its offers; an offer-fetch failure also
        // becomes an empty list, while a reservation failure passes through as a failure.
        return zdkRepository.fetchReservation(hotelId, siteZuid, CachePolicy.CACHED_ELSE_NETWORKED)
            .mapCatching { reservation -> zdkRepository.fetchReservationOffers(reservation).getOrDefault(ArrayList()) }
    }

    /**
     * When no site matches siteId, the null from the first step makes site!! throw, and
     * mapCatching turns that into a failed Result instead of a crash.
     */
    override suspend fun fetchOffersByCode(siteId: String): Result<List<Offer>> =
        fetchCustomerSites(CachePolicy.CACHED_ELSE_NETWORKED)
            .mapCatching { customerSites -> customerSites.sites.firstOrNull { it.zuid == siteId } }
            .mapCatching { site -> zdkRepository.fetchSiteOffers(site!!).getOrThrow() }

    override suspend fun saveKeyState(reservationCode: String, keyState: ReservationKey.KeyState) {
        // Only the state is passed; the repository decides how the key row for that reservation
        // code is written.
        databaseRepository.saveReservationKey(reservationCode, keyState)
    }

    override suspend fun storeReservationKey(reservationKey: ReservationKey) {
        databaseRepository.storeReservationKey(reservationKey)
    }

    override suspend fun getReservationKey(code: String): ReservationKey? =
        databaseRepository.getReservationKey(code)

    override suspend fun saveSites(sites: ArrayList<SiteAppAsset>) {
        databaseRepository.saveSites(sites)
    }

    /**
     * An empty table is reported as null, so callers can treat "no sites" and "nothing loaded" the
     * same way.
     */
    override suspend fun getAllSites(): List<SiteAppAsset>? = databaseRepository.getAllSites().takeIf { it.isNotEmpty() }

    override suspend fun clearSites() {
        databaseRepository.clearSites()
    }

    override suspend fun findSitesByCode(siteCode: String): List<HotelAmenity>? =
        databaseRepository.findSitesByCode(siteCode)

    override suspend fun storeAuthUser(authUser: AuthUser) {
        // The identifier is stored masked, and id and e-mail encoded as the readers decode them. Lookups mask
        // the email with the same function so that they match the stored row; a field that cannot be
        // encoded leaves the user unsaved.
        val maskedIdentifier = UserFieldMasker.maskIdentifier(authUser.identifier)
        // Both encodings must succeed; returning here means the method ends silently with no row
        // and no error.
        val maskedId = UserFieldMasker.encodeField("Id", authUser.id) ?: return
        val maskedEmail = UserFieldMasker.encodeField("Email", authUser.email) ?: return
        databaseRepository.storeAuthUser(authUser.copy(identifier = (maskedIdentifier), id = maskedId, email = maskedEmail))
    }

    override suspend fun updateCredentials(authZuid: String, reservationZuid: String, isShared: Boolean) {
        // Does nothing if no user is currently stored; otherwise it rewrites that row with the new
        // site, reservation and sharing values.
        databaseRepository.getCurrentAuthUser()?.let {
            databaseRepository.updateAuthUser(
                it.copy(
                    siteZuid = authZuid,
                    reservationZuid = reservationZuid,
                    reservationShared = isShared
                )
            )
        }
    }

    override suspend fun clearAuthUser() {
        databaseRepository.getCurrentAuthUser()?.let {
            // The row is kept and only marked signed out, so getLastAuthUser can still find it
            // later.
            databaseRepository.updateAuthUser(it.copy(signedIn = (false)))
        }
    }

    override suspend fun findAuthUser(email: String): AuthUser? {
        // The stored identifier is masked, so the plain email must be masked the same way before
        // it can match a row.
        val identifier = UserFieldMasker.maskIdentifier(email)
        val authUser = databaseRepository.findAuthUser(identifier)
        authUser?.let {
            // A stored email that cannot be decoded makes the whole lookup return null, even
            // though the row exists.
            val maskedEmail = UserFieldMasker.maskField("Email", it.email) ?: return null
            return it.copy(
                email = maskedEmail,
                identifier = email,
                id = email
            )
        }
        return null
    }

    override suspend fun getCurrentAuthUser(): AuthUser? {
        val authUsers = databaseRepository.getCurrentAuthUser()
        return authUsers?.let {
            // Both stored fields must decode; if either fails the current user is reported as
            // null, and the decoded id is also used as the returned identifier.
            val maskedIdentifier = UserFieldMasker.maskField("Id", it.id) ?: return null
            val maskedEmail = UserFieldMasker.maskField("Email", it.email) ?: return null
            it.copy(
                id = maskedIdentifier,
                email = (maskedEmail),
                identifier = (maskedIdentifier)
            )
        }
    }

    override suspend fun getLastAuthUser(): AuthUser? {
        val authUsers = databaseRepository.getLastAuthUser()
        // Only the first row of the repository's list is used; decoding follows the same rules as
        // getCurrentAuthUser.
        return authUsers?.firstOrNull()?.let {
            val maskedIdentifier = UserFieldMasker.maskField("Id", it.id) ?: return null
            val maskedEmail = UserFieldMasker.maskField("Email", it.email) ?: return null
            it.copy(
                id = maskedIdentifier,
                email = (maskedEmail),
                identifier = (maskedIdentifier)
            )
        }
    }

    override suspend fun deleteAuthUser(user: AuthUser) {
        val maskedIdentifier = UserFieldMasker.maskIdentifier(user.identifier)
        // The fields are encoded as in storeAuthUser so that the copy matches the stored row; if
        // either encoding fails, nothing is deleted and no error is reported.
        val maskedId = UserFieldMasker.encodeField("Id", user.id)
        val maskedEmail = UserFieldMasker.encodeField("Email", user.email)
        if (maskedId != null && maskedEmail != null) {
            databaseRepository.deleteAuthUser(
                user.copy(
                    id = maskedId,
                    email = (maskedEmail),
                    identifier = (maskedIdentifier)
                )
            )
        }
    }

    override suspend fun deleteRemoteUser(user: AuthUser): Boolean {
        return try {
            // execute() performs the request synchronously on the calling thread.
            val response = authRetrofit.create(AuthApi::class.java).deleteUsers(
                DeleteUsersBody(user.id, user.email)
            ).execute()
            // A non-2xx response counts as false, the same as a thrown exception below.
            response.isSuccessful
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reports true whenever a ZDK manager instance exists; it does not probe the network.
     */
    override val isOnline: Boolean get() = zdkRepository.manager != null

    override suspend fun fetchKey(reservationZuid: String): Key? {
        val siteZuid = resolveSiteZuid(reservationZuid)
        // Failures are logged and then turned into a null key, so callers cannot tell a failed
        // fetch from a reservation without a key.
        val result = zdkRepository.fetchReservation(reservationZuid, siteZuid, CachePolicy.CACHED_ELSE_NETWORKED)
        result.exceptionOrNull()?.let { Log.e("DataLayer", "getRoomKey {${it.message}}") }
        return result.getOrNull()?.key
    }

    override fun observeReservationWithKeyLive(zuid: String): LiveData<ReservationWithKey?> =
        databaseRepository.observeReservationWithKeyLive(zuid)

    /**
     * Delegates to the same live query as observeReservationWithKeyLive, so both return equivalent
     * LiveData for a zuid.
     */
    override fun observeReservationWithKey(zuid: String): LiveData<ReservationWithKey?> =
        databaseRepository.observeReservationWithKeyLive(zuid)

    override fun observeGuestReservationById(zuid: String): LiveData<GuestReservation?> =
        databaseRepository.observeGuestReservationById(zuid)

    override suspend fun fetchFolio(reservationCode: String): Result<Folio> =
        fetchReservationFromNetwork(reservationCode)
            .mapCatching { reservation -> zdkRepository.fetchLiveFolio(reservation, CachePolicy.NETWORK_ONLY).getOrThrow() }

    override suspend fun getHotelSite(): HotelSite? =
        databaseRepository.getHotelSites()?.lastOrNull()

    override suspend fun saveHotelSite(hotelSite: HotelSite) {
        databaseRepository.saveHotelSite(hotelSite)
    }

    override suspend fun getApiSession(): ApiSession? {
        val aliceApiDetailsList = databaseRepository.getAliceApiDetails()
        if (aliceApiDetailsList.isEmpty()) {
            return null
        }
        // Only the first stored details row is used. Environment.valueOf throws for an unknown
        // name and Integer.parseInt throws for a non-numeric hotelId; a null username or password
        // becomes an empty string.
        val aliceApiDetails = aliceApiDetailsList.first()
        return ApiSession(
            Environment.valueOf(aliceApiDetails.environment),
            aliceApiDetails.privateKey,
            aliceApiDetails.username ?: "",
            aliceApiDetails.password ?: "",
            Integer.parseInt(aliceApiDetails.hotelId),
            aliceApiDetails.chatServiceName
        )
    }

    override suspend fun saveAliceApiDetails(aliceApiDetails: SiteAliceApiDetails) {
        databaseRepository.saveAliceApiDetails(aliceApiDetails)
    }

    override suspend fun saveAnswers(answers: Array<Answer>) {
        // The spread operator passes the array elements as individual vararg arguments.
        databaseRepository.saveAnswers(*answers)
    }

    override suspend fun loadAnswerMap(reservationCode: String): HashMap<String, String> {
        val answers = databaseRepository.getAnswerList()
        val answerMap = hashMapOf<String, String>()

        // Reservation failure is not rethrown here; it only switches to the branch that uses the
        // stored answers alone.
        val reservation = zdkRepository.fetchReservation(reservationCode, resolveSiteZuid(reservationCode), CachePolicy.CACHED_ELSE_NETWORKED)

        reservation.getOrNull()?.let {
            // Guest property keys are lowercased as they are copied, so "First_Name" and
            // "first_name" both land under "first_name".
            it.guest?.properties?.forEach { (key, value) ->
                answerMap[key.lowercase()] = value
            }

            // Names are derived from the full name only when properties exist but hold neither
            // name key; for example, "Ana Maria Lopez" gives first_name "Ana" and last_name "Maria
            // Lopez", and a single word leaves last_name empty.
            if (it.guest?.properties != null && it.guest?.properties?.get("first_name") == null && it.guest?.properties?.get("last_name") == null) {
                it.guest?.fullName?.let { fullName ->
                    val nameParts = fullName.split(" ")
                    answerMap["first_name"] = nameParts[0]
                    answerMap["last_name"] = nameParts.drop(1).joinToString(" ")
                }
            }

            answerMap["site_name"] = it.site!!.name!!
            answerMap["full_name"] = it.guest?.fullName ?: ""

            // Stored answers are written last, so they overwrite any reservation-derived value
            // with the same key; a null answerValue is stored as an empty string.
            if (answers != null) {
                for (answer in answers) {
                    answerMap[answer.name] = answer.answerValue ?: ""
                }
            }
        } ?: run {
            // Without a reservation the map holds only stored answers, with no site_name or
            // full_name entries.
            if (answers != null) {
                for (answer in answers) {
                    answerMap[answer.name] = answer.answerValue ?: ""
                }
            }
        }

        return answerMap
    }

    override suspend fun clearAnswers() {
        databaseRepository.clearAnswers()
    }

    override suspend fun resolveValue(amount: String, authProvider: AuthProvider): String? {
        return try {
            val instance = authRetrofit.create(
                AuthApi::class.java
            )
            (instance.getUserId(
                GetUserIdBody(authProvider.name, amount)
            ).execute().body() as? GetUserIdResponse)?.id
        } catch (e: Exception) {
            // Any exception during the call also resolves to null, the same as a missing id.
            null
        }
    }

    override suspend fun verifyAccessCode(invitationHash: String, invitationCode: String): Result<Boolean> =
        zdkRepository.checkSharedReservation(invitationHash, invitationCode)

    /**
     * Delegates to the remote source's own availability check rather than reusing isOnline.
     */
    override suspend fun isNetworkAvailable(): Boolean = zdkRepository.isManagerAvailable()

    override suspend fun fetchCustomerSites(cachePolicy: CachePolicy) =
        zdkRepository.fetchCustomerSites(cachePolicy)

    override suspend fun fetchDoor(doorZuid: String): Door? {
        // Demo doors are answered locally with a DemoDoor and never reach the network.
        if (DemoAccountHandler.isDemoDoor(doorZuid)) {
            return DemoDoor()
        }
        // A failed remote fetch is reduced to null.
        return zdkRepository.fetchDoor(doorZuid).getOrNull()
    }

    // Demo reservations resolve to the zuid of the first stored hotel site; others need none
    suspend fun resolveSiteZuid(reservationCode: String): String? =
        if (DemoAccountHandler.isDemoReservation(reservationCode)) {
            // Needs a stored hotel site; with none stored, a demo reservation also resolves to
            // null.
            databaseRepository.getHotelSites()
                ?.firstOrNull()?.siteZuid
        } else {
            null
        }

    suspend fun saveAmenities(amenities: ArrayList<HotelAmenity>) {
        for (amenity in amenities) {
            // Matching is by name only: a null or empty lookup means the name is unknown and the
            // amenity is inserted, while existing rows are left unchanged even if other fields
            // differ.
            val existingItem = databaseRepository.getAmenitiesByName(amenity.name)
            if (existingItem == null || existingItem.isEmpty()) {
                databaseRepository.insertAmenity(amenity)
            }
        }
    }
}
