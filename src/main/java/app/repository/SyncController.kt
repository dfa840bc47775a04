package app.repository

/**
 * Contract for controlling sync with remote data source.
 */
interface SyncController {

    /**
     * Informs whenever there is sync in progress.
     *
     * @return sync state.
     */
    fun isSyncing(): Boolean

    /**
     * Stops syncing a reservation.
     *
     * @param id the reservation id.
     */
    suspend fun stopSync(id: String)

    /**
     * Deletes a reservation.
     *
     * @param id the reservation ID to delete.
     */
    suspend fun deleteReservation(id: String)
}
