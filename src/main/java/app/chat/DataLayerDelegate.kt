/*
 * Answers server reachability probes by reporting whether the wrapped checker sees an available
 * network.
 */
package app.chat

import app.datalayer.NetworkAvailabilityChecker
import app.datalayer.ServerReachabilityProbe

class DataLayerDelegate(private val dataLayer: NetworkAvailabilityChecker) : ServerReachabilityProbe {
    override suspend fun isServerReachable() = dataLayer.isNetworkAvailable()
}
