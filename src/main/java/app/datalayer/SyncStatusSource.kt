package app.datalayer

/** Reports online state and refreshes data for a reservation number. */
interface SyncStatusSource {
    val isOnline: Boolean
    /**
     * Suspends and returns nothing, so callers get no outcome from it.
     */
    suspend fun refreshData(number: String)
}
