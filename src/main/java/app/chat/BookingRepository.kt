/*
 * Creates reservations through a booking API and keeps the portal username, password and API token
 * in shared preferences. login stores all three after a successful authentication.
 * createReservation sends the reservation with the stored token; on a 400 status it logs in again
 * with the stored credentials and retries once with the refreshed token. isLoginMissing lets
 * callers check that those credentials exist.
 */
package app.chat

import app.booking.AccessRepository
import app.booking.BookingApi
import app.checkin.util.formatDate
import app.network.model.GuestRequest
import app.network.model.LoginRequest
import app.network.model.PropertiesRequest
import app.network.model.ReservationRequest
import app.prefs.PreferencesStore
import http.awaitResponse
import java.util.Date

/**
 * Repository that logs in to the booking portal and creates reservations through it.
 */
internal class BookingRepository(private val bookingService: BookingApi,
                        private val sharedPrefsManager: PreferencesStore
                        ): AccessRepository {

    /**
     * The confirmation code is the current epoch milliseconds modulo 1,000,000, with no zero
     * padding. For example, 5,000,987,654 ms gives "987654", so the code is always between 0 and
     * 999999.
     */
    override suspend fun createReservation(
        firstName: String,
        lastName: String,
        siteZuid: String,
        checkInDate: Date,
        checkOutDate: Date,
        unitCode: String,
        ratePlanCode: String
    ): Result<String> {
        // Stored API token
        val zapiToken = sharedPrefsManager.preferences.getString(
            ZAPI_TOKEN, ""
        ) ?: ""

        // Create reservation request
        val reservation = ReservationRequest(
            confirmationCode = "${(Date().time % 1000000)}",
            siteZuid = siteZuid,
            checkin = checkInDate.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'"),
            checkout = checkOutDate.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'"),
            roomNumber = unitCode,
            productCode = ratePlanCode,
            guest = GuestRequest(
                fullName = "$firstName $lastName",
                properties = PropertiesRequest(
                    firstName = firstName,
                    lastName = lastName
                )
            )
        )

        // Makes at most two network calls: the first with the stored token, and a second only
        // after a 400 and a successful re-login.
        return awaitResponse(bookingService.fetchReservations(
            zapiToken,  reservation
        )).let {
            if(it.meta.statusCode == 400)
                // requireNotNull throws IllegalArgumentException if a preference read returns
                // null; a blank stored value is passed to login as it is.
                login(
                    requireNotNull(sharedPrefsManager.preferences.getString(
                        PORTAL_USER, ""
                    )),
                    requireNotNull(sharedPrefsManager.preferences.getString(
                        PORTAL_PASSWORD, ""
                    ))
                ).let { cancelled ->
                    if (cancelled.isSuccess) {
                        // Retry with the token stored by the new login
                        awaitResponse(bookingService.fetchReservations(
                            sharedPrefsManager.preferences.getString(ZAPI_TOKEN, "") ?: "",  reservation
                        ))
                    } else {
                        // When re-login fails, the original 400 response is kept and goes on to
                        // the zuid extraction below.
                        it
                    }
                }
            else
                it
        }.let {
            // Any response, retried or not, succeeds only if its body carries a zuid; the status
            // code is not checked at this step.
            it.body?.zuid?.let {
                Result.success(it)
            }
        } ?: Result.failure(Throwable())
    }

    override suspend fun login(username: String, password: String): Result<Unit> {
        // Authenticate
        return awaitResponse(bookingService.login(loginRequest = LoginRequest(
            username, password
        ))).takeIf {
            it.meta.isSuccessful
        }?.let {
            // A missing or blank token also yields failure and leaves the stored preferences
            // untouched.
            it.body?.token?.let { token ->
                if (token.isNotBlank()) {
                    // commit writes synchronously, so the credentials that createReservation
                    // reuses after a 400 are saved before success is returned.
                    sharedPrefsManager.editor.putString(PORTAL_USER, username).commit()
                    sharedPrefsManager.editor.putString(PORTAL_PASSWORD, password).commit()
                    sharedPrefsManager.editor.putString(ZAPI_TOKEN, token).commit()
                    Result.success(Unit)
                } else null
            }
        } ?: Result.failure(Throwable())
    }

    /**
     * True when either the stored username or the stored password is null or blank; the password
     * is read only if the username is present.
     */
    override fun isLoginMissing(): Boolean =
        sharedPrefsManager.preferences.getString(
            PORTAL_USER, ""
        ).let {
            it.isNullOrBlank()
        } || sharedPrefsManager.preferences.getString(
            PORTAL_PASSWORD, ""
        ).let {
            it.isNullOrBlank()
        }

    companion object {
        /**
         * Preference keys shared by login, createReservation and isLoginMissing; renaming one
         * leaves values saved under the old key unread.
         */
        const val ZAPI_TOKEN = "zapiToken"
        const val PORTAL_USER = "portalUser"
        const val PORTAL_PASSWORD = "portalPassword"
    }

}
