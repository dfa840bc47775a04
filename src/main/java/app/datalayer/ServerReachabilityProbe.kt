package app.datalayer

/**
 * Reports whether the server is reachable.
 */
interface ServerReachabilityProbe {
    /**
     * Returns a plain Boolean, with no Result to carry failure details.
     */
    suspend fun isServerReachable(): Boolean
}
