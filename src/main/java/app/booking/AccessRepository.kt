package app.booking

import java.util.Date

interface AccessRepository {

    /**
     * The new reservation's zuid comes back as a String inside the Result.
     */
    suspend fun createReservation(
        firstName: String,
        lastName: String,
        siteZuid: String,
        checkInDate: Date,
        checkOutDate: Date,
        unitCode: String,
        ratePlanCode: String
    ): Result<String>

    suspend fun login(
        username: String,
        password: String
    ): Result<Unit>

    /**
     * Not suspending, so it can be checked before starting either request.
     */
    fun isLoginMissing(): Boolean
}
