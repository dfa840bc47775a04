/*
 * Four cache-versus-network lookup choices passed to fetches such as fetchReservation.
 */
package com.dortanex.zdk

enum class CachePolicy {
    CACHED_ONLY,
    CACHED_ELSE_NETWORKED,
    NETWORK_ELSE_CACHED,
    NETWORK_ONLY,
}
