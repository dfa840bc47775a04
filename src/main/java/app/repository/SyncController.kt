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
     * Refreshes the stored key state of a reservation.
     *
     * @param id the reservation ID.
     */
    suspend fun refreshKeys(id: String)
}
