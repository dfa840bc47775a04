package app.booking

/**
 * Sends the guest registration answers to the reservation's guests.
 */
interface BookingRepository {
    suspend fun updateGuestAnswers(
        guestAnswers: LinkedHashMap<String, String>,
        additionalAnswers: Map<String, Map<String, String>>
    ): Result<Unit>

    suspend fun updateSettings(settings: Map<String, String>?): Result<Unit>
}
