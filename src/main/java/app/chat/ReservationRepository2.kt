/*
 * Implements many repository and use-case interfaces in one class by delegating to injected remote
 * sources, local stores, preferences and a mapper. Most methods forward a single call or alias
 * another method. The heavier methods await the SDK's callback-based check-in, check-out and share
 * through suspendCancellableCoroutine, and only then write the resulting guest reservation state
 * locally. finishRegistration derives a display state from the registration flag, the check-in
 * time and the manual check-in and window settings given to the constructor.
 */
package app.chat

import androidx.lifecycle.LiveData
import app.checkin.util.isCreatedWithinHours
import app.checkin.util.isInPast
import app.checkin.util.isSameDay
import app.datalayer.AccessCodeVerifier
import app.datalayer.AnswerStore
import app.datalayer.AuthUserStore
import app.datalayer.GuestReservationLiveSource
import app.datalayer.GuestReservationRepository
import app.datalayer.GuestReservationUpdater
import app.datalayer.ReservationFetcher
import app.datalayer.ReservationKeyRemoteSource
import app.datalayer.ReservationLookup
import app.datalayer.ReservationRemoteApi
import app.mapper.ReservationMapper
import app.prefs.PreferencesStore
import app.repository.ReservationLocalSource
import app.repository.ReservationRepository
import app.repository.ReservationSource
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.database.entity.Answer
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.mobile.apps.repository.mock.model.FindReservationModel
import com.dortanex.sdk.domain.DoorStatus
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.DortanexManager
import app.hotel.AuthRepository
import app.repository.CartRepo
import app.usecase.CheckInFlowService
import app.usecase.CheckInRules
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import java.util.UUID
import kotlinx.coroutines.suspendCancellableCoroutine
import usecase.ReservationStateService
import usecase.ReservationUseCase

/**
 * Within this class, manualCheckInEnabled and checkInWindowHours are read only by
 * finishRegistration when it chooses the reservation state.
 */
class ReservationRepository2(
    private val dataLayer: ReservationRemoteApi,
    private val checkInDataLayer: ReservationLookup,
    private val checkOutDataLayer: ReservationKeyRemoteSource,
    private val tellaNoDataLayer: GuestReservationRepository,
    private val getReservationDataLayer: ReservationFetcher,
    private val reservationDetailsDataLayer: GuestReservationLiveSource,
    private val reservationLandingDataLayer: AccessCodeVerifier,
    private val sharedPrefsManager: PreferencesStore,
    private val guestReservationDataLayer: GuestReservationUpdater,
    private val registrationDataLayer: AnswerStore,
    private val authDataLayer: AuthUserStore,
    private val mapper: ReservationMapper,
    val manualCheckInEnabled: Boolean,
    val checkInWindowHours: Int
) : CheckInRules,
    AuthRepository,
    ReservationUseCase,
    ReservationRepository,
    ReservationLocalSource,
    CheckInFlowService,
    ReservationStateService,
    app.reservation.ReservationRepository,
    CartRepo,
    ReservationSource
{

    override suspend fun getReservation(zuid: String): Result<Reservation> {
        return tellaNoDataLayer.fetchReservationByNumber(zuid).onFailure { error ->
            // Failures of this source are expected to be DortanexError
            error as DortanexError
        }
    }

    override suspend fun getGuestReservation(zuid: String): GuestReservation? {
        return tellaNoDataLayer.getGuestReservation(zuid)
    }

    override fun observeGuestReservation(reservationZuid: String): LiveData<GuestReservation?> {
        return reservationDetailsDataLayer.observeGuestReservationById(reservationZuid)
    }

    override fun observeReservation(reservationZuid: String): LiveData<ReservationWithKey?> {
        return tellaNoDataLayer.observeReservationWithKeyLive(reservationZuid)
    }

    override suspend fun findReservations(
        parameters: DortanexManager.FindParameters,
    ): Result<List<Reservation>> {
        return dataLayer.findReservations(parameters)
    }

    override suspend fun getCheckInModel(
        code: String,
        verificationCode: String,
    ): Result<CheckInModel> {
        return dataLayer.checkInGuest(code, verificationCode)
    }

    // Passes siteZuid and country by position as getCheckInModel's code and verificationCode.
    override suspend fun loadCheckIn(siteZuid: String, country: String) = getCheckInModel(siteZuid, country)

    override suspend fun getGuestData(
        reservationZuid: String,
    ): Map<String, String> {
        return registrationDataLayer.loadAnswersByKey(reservationZuid)
    }

    override suspend fun getPrefilledValues(
        reservationZuid: String,
    ): HashMap<String, String> {
        return registrationDataLayer.loadAnswerMap(reservationZuid)
    }

    override suspend fun lookup(
        code: String,
        lastName: String,
    ): Result<FindReservationModel> {
        return dataLayer.findReservationDetails(code, lastName)
    }

    override suspend fun hasReservation(reservationZuid: String): Boolean {
        // A fetch failure becomes null through getOrNull, so the method returns false rather than
        // passing the error on; it returns true only when isSoftCheckin is exactly true.
        val reservation = getReservationDataLayer.fetchReservationByCode(reservationZuid).getOrNull()
        return try {
            reservation?.isSoftCheckin == true
        } catch (_: Exception) {
            false
        }
    }

    override suspend fun requestSmsChallenge(phoneNumber: String): Result<Boolean?> {
        return dataLayer.requestSmsChallenge(phoneNumber)
    }

    override suspend fun finishRegistration(
        reservation: Reservation,
        doorTitle: String?,
        isRegistrationFinished: Boolean,
    ) {

        // Save registration-finished flag (Preference)
        sharedPrefsManager.saveBoolean("registrationFinishedKey", isRegistrationFinished)

        // Starts as PRE_CHECKIN, which is also the fallback when no branch below matches; the
        // first mapping exists only to read checkInTime.
        var reservationState = GuestReservation.ReservationState.PRE_CHECKIN

        val guestReservation = mapper.toGuestReservation(
            reservation, reservationState, doorTitle
        )

        // Computed once and read by both branch 2 and branch 4 below.
        val isNewReservation = reservation.isCreatedWithinHours(checkInWindowHours)

        // Branches are tried in order, so manual check-in beats every time-based case. Example:
        // manual check-in disabled, registered, not new, and checkInTime passing both isSameDay
        // and isInPast gives CHECK_IN_READY; if either check fails, it falls to else and stays
        // PRE_CHECKIN.
        reservationState = when {

            // 1️⃣ Manual check-in is enabled AND guest finished registration
            manualCheckInEnabled && isRegistrationFinished -> GuestReservation.ReservationState.MANUAL_CHECKIN_PENDING

            // 2️⃣ Guest did NOT finish registration,
            // it's not new reservation
            // checkIn time would be today and we're past check-in
            !isRegistrationFinished && guestReservation.checkInTime.isSameDay() &&
                    guestReservation.checkInTime.isInPast() && !isNewReservation
            -> GuestReservation.ReservationState.NOT_REGISTERED_CHECKIN_OPEN

            // 3️⃣ Guest did NOT finish registration → always show registration screen
            !isRegistrationFinished
            -> GuestReservation.ReservationState.NOT_REGISTERED


            // 4️⃣ Guest registered, reservation created within the check-in window --> too early
            isNewReservation
            -> GuestReservation.ReservationState.NEW_RESERVATION_BLOCKED


            // 5️⃣ Guest registered, check-in time is today and has passed
            guestReservation.checkInTime.isSameDay() && guestReservation.checkInTime.isInPast()
            -> GuestReservation.ReservationState.CHECK_IN_READY

            else -> reservationState
        }

        // Maps the reservation a second time with the chosen state; updateGuestReservation then
        // keeps only the HotelAmenity entries of the mapped amenities.
        updateGuestReservation(
            mapper.toGuestReservation(
                reservation,
                reservationState,
                doorTitle
            ), mapper.toHotelAmenities(reservation)
        )
    }

    override suspend fun saveAnswers(vararg answers: Answer) {
        // Spreads the vararg into a new array for the store's array parameter.
        registrationDataLayer.saveAnswers(arrayOf(*answers))
    }

    override suspend fun hasPendingCheckIn(reservationZuid: String): Result<Boolean> {

        // Fetched outside runCatching, but a failure still surfaces inside through getOrThrow, so
        // it also leads to the CHECK_OUT_FAILURE write.
        val reservationResult = getReservation(reservationZuid)

        return runCatching {
            val reservation = reservationResult.getOrThrow()

            // Suspends until CheckOutListener resumes; the state updates below run only
            // after the check-out callback.
            suspendCancellableCoroutine<Boolean> { cont ->
                reservation.checkOut(null, CheckOutListener(cont))
            }

            // Both writes run only after check-out returned normally; the reservation state is
            // updated before the key is marked invalid.
            checkOutDataLayer.updateReservationState(reservationZuid, GuestReservation.ReservationState.CHECKED_OUT)
            checkOutDataLayer.saveKeyState(reservationZuid, ReservationKey.KeyState.KEY_INVALID)

            true
        }.onFailure {
            // Any exception from the fetch, the check-out or the two writes above ends up here;
            // the method still returns the failure Result.
            checkOutDataLayer.updateReservationState(
                reservationZuid,
                GuestReservation.ReservationState.CHECK_OUT_FAILURE
            )
        }
    }

    override suspend fun hasActiveKey(reservationZuid: String): Boolean {
        val reservation = getReservationDataLayer.fetchReservationByCode(reservationZuid).getOrNull()
        return try {
            reservation?.isBreakfastIncluded == true
        } catch (_: Exception) {
            false
        }
    }

    // Check-out is served by hasPendingCheckIn, which performs the SDK check-out and the state
    // writes.
    override suspend fun checkOut(reservationZuid: String) = hasPendingCheckIn(reservationZuid)

    override suspend fun verifyPhone(code: String): Result<Boolean>? {
        return dataLayer.verifyPhone(code)
    }

    override suspend fun fetchReservationById(zuid: String): Result<Reservation> {
        return getReservationDataLayer.fetchReservationByCode(zuid)
    }

    override suspend fun checkGuestAccess(
        accessKey: String,
        reservationZuid: String,
    ): Result<Boolean> {
        return reservationLandingDataLayer.verifyAccessCode(accessKey, reservationZuid)
    }

    override suspend fun saveGuestReservation(
        guestReservation: GuestReservation,
        hotelAmenities: ArrayList<HotelAmenity>,
        isShared: Boolean,
        siteZuid: String
    ) {
        // Saves the reservation and amenities first, then the auth credentials, then marks this
        // reservation and site as active in preferences together with the shared flag.
        tellaNoDataLayer.saveGuestReservation(guestReservation, hotelAmenities)
        authDataLayer.updateCredentials(
            authZuid = siteZuid,
            reservationZuid = guestReservation.reservationZuid,
            isShared = isShared
        )

        sharedPrefsManager.setActiveReservationKey(guestReservation.reservationZuid)
        sharedPrefsManager.setActiveSiteZuid(siteZuid)
        sharedPrefsManager.setReservationSharedKey(isShared)
    }

    // This overload writes only the state for id, through updateReservationState.
    override suspend fun saveGuestReservation(id: String, state: GuestReservation.ReservationState) =
        updateReservationState(id, state)

    override suspend fun updateReservationState(
        reservationZuid: String,
        state: GuestReservation.ReservationState
    ) {
        checkInDataLayer.updateReservationState(reservationZuid, state)
    }

    override suspend fun updateGuestReservation(
        reservation: GuestReservation,
        amenities: ArrayList<*>,
    ) {
        // Non-HotelAmenity elements are dropped. Example: a list holding one HotelAmenity and one
        // String stores just the amenity. The result is copied into a new ArrayList to match the
        // store's parameter type.
        tellaNoDataLayer.saveGuestReservation(
            reservation,
            ArrayList(amenities.filterIsInstance<HotelAmenity>())
        )
    }


    override suspend fun openDoor(reservation: Reservation): Door? {
        // With no door id it returns null without a lookup; otherwise the result is the stored
        // door record, which may itself be null.
        val doorZuid = reservation.doorZuid ?: return null
        return tellaNoDataLayer.fetchDoor(doorZuid)
    }

    override suspend fun getDoor(reservation: Reservation) = openDoor(reservation)

    // checkIn is served by cancelReservation, which performs the SDK check-in.
    override suspend fun checkIn(reservation: Reservation) = cancelReservation(reservation)

    override suspend fun fetchReservation(reservationNumber: String) = refreshReservation(reservationNumber)

    // The details hide the room for a soft check-in (the server's flag, as hasReservation reads it).
    override suspend fun isCheckedIn(reservationZuid: String) = hasReservation(reservationZuid)

    // Every path returns the SDK check-in Result unchanged; only the local state written differs.
    // CHECKED_IN is written after success, or after error 206 on an in-house reservation;
    // otherwise the state is SOFT_CHECKED_IN or CHECK_IN_FAILURE.
    override suspend fun cancelReservation(reservation: Reservation): Result<DortanexError?> {

        // Check in with key unless the reservation's door is disabled
        val withKey =
            reservation.doorZuid
                ?.let { zuid ->
                    tellaNoDataLayer.fetchDoor(zuid)?.status != DoorStatus.DISABLED
                } ?: true

        // withKey is true when the reservation has no door id or the door lookup returns null,
        // because a null status is not DISABLED; only a fetched DISABLED door gives false.
        val checkInResult = checkInWithKey(
            reservation,
            withKey = withKey
        )

        // Failures here come only from CheckInCallbackListener, so the DortanexError cast below
        // holds.
        checkInResult.onSuccess {
            // Refetched after check-in so the stored copy reflects the server; if the fetch fails,
            // the original reservation is used.
            val updatedReservation = getReservationDataLayer.fetchReservationById(reservation.zuid)
                .getOrDefault(reservation)

            // Supplies the door title for the mapping; the title is null when the reservation has
            // no door or none is stored.
            val door = openDoor(updatedReservation)

            val guestReservation = mapper.toGuestReservation(
                updatedReservation,
                GuestReservation.ReservationState.CHECKED_IN,
                door?.title
            )

            tellaNoDataLayer.updateGuestReservation(guestReservation)

        }.onFailure { throwable ->

            if ((throwable as DortanexError).code != "206") {

                // If the server already shows a soft check-in while the guest is in house, the
                // failure is stored as SOFT_CHECKED_IN instead of CHECK_IN_FAILURE.
                val fresh = getReservationDataLayer.fetchReservationById(reservation.zuid).getOrDefault(reservation)

                if (fresh.isSoftCheckin == true && fresh.reservationState == Reservation.ReservationState.INHOUSE) {
                    checkInDataLayer.updateReservationState(
                        reservation.zuid,
                        GuestReservation.ReservationState.SOFT_CHECKED_IN
                    )
                } else {
                    checkInDataLayer.updateReservationState(
                        reservation.zuid,
                        GuestReservation.ReservationState.CHECK_IN_FAILURE
                    )
                }

                // Because onFailure is inline, this return leaves cancelReservation itself and
                // skips the 206 handling below.
                return checkInResult
            }

            // Error 206: stored as checked in when the reservation is already in house
            val fresh = getReservationDataLayer.fetchReservationById(reservation.zuid).getOrDefault(reservation)

            // Example: error 206 with a server state of INHOUSE stores CHECKED_IN but still
            // returns the failure Result; any other state stores CHECK_IN_FAILURE.
            if (fresh.reservationState != Reservation.ReservationState.INHOUSE) {
                checkInDataLayer.updateReservationState(
                    reservation.zuid,
                    GuestReservation.ReservationState.CHECK_IN_FAILURE
                )
                return checkInResult   // FAIL
            }

            val door = openDoor(fresh)

            val guestReservation = mapper.toGuestReservation(
                fresh,
                GuestReservation.ReservationState.CHECKED_IN,
                door?.title
            )

            tellaNoDataLayer.updateGuestReservation(guestReservation)
        }

        return checkInResult
    }

    // Sends with_key in the parameters map and suspends until CheckInCallbackListener resumes. An
    // SDK failure arrives as a failure Result value rather than a thrown exception, so callers
    // inspect it with onFailure.
    suspend fun checkInWithKey(reservation: Reservation, withKey: Boolean): Result<DortanexError?> =
        suspendCancellableCoroutine { cont ->
            reservation.checkIn(
                Reservation.ReservationParameters(mutableMapOf<String, Any?>("with_key" to withKey)),
                CheckInCallbackListener(cont)
            )
        }

    override suspend fun fetchReservationCode(zuid: String): Result<String> {
        val reservationResult = getReservation(zuid)
        // A failed fetch is rethrown by getOrThrow and, like any exception from share, becomes the
        // returned failure.
        return runCatching {
            val reservation = reservationResult.getOrThrow()
            share(reservation)
        }
    }

    override suspend fun refreshReservation(
        reservationNumber: String
    ): Result<Reservation>  {
        // fetchReservation delegates here, so both read the reservation by id from the same
        // source.
        return getReservationDataLayer.fetchReservationById(reservationNumber)
     }

    companion object {

        /**
         * Each call creates a new random correlation id and hands it to both the SDK share call
         * and the listener; the coroutine stays suspended until ReservationShareListener resumes
         * it.
         */
        suspend fun share(reservation: Reservation): String =
            suspendCancellableCoroutine { cont ->
                val correlationId = UUID.randomUUID().toString()
                reservation.share(correlationId, ReservationShareListener(cont, correlationId))
            }
    }
}
