package app.booking

import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites

/**
 * Provides the [CustomerSites] for a given [CachePolicy].
 */
interface SitesRepository {
    /**
     * Returns a Result, so callers must check for failure before using the sites.
     */
    suspend fun fetchSites(cachePolicy: CachePolicy): Result<CustomerSites>
}
