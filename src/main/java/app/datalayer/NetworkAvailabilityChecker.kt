package app.datalayer

/**
 * Reports whether the device currently has network connectivity.
 */
interface NetworkAvailabilityChecker {
    /** `true` if the network is available; `false` otherwise. */
    suspend fun isNetworkAvailable(): Boolean
}
