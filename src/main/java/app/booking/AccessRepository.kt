package app.booking

import java.util.Date

interface AccessRepository {

    /**
     * The code comes back as a String inside the Result.
     */
    suspend fun requestAccessCode(
        siteZuid: String,
        roomZuid: String,
        checkSum: String,
        checkInDate: Date,
        checkOutDate: Date,
        reservationId: String,
        firstName: String
    ): Result<String>

    suspend fun cancelAccess(
        siteZuid: String,
        reservationId: String
    ): Result<Unit>

    /**
     * Not suspending, so it can be checked before starting either request.
     */
    fun isLoginMissing(): Boolean
}
