package app.reservation

/**
 * Interface for reservation cleanup operations.
 */
interface ReservationCleaner {
    /**
     * Returns nothing, so failures can only surface as thrown exceptions.
     */
    suspend fun refreshKeys(reservationId: String)
}
