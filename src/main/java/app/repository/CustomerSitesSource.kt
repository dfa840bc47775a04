package app.repository

import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites

/**
 * Contract for fetching customer sites data from unknown source.
 */
interface CustomerSitesSource {

    /**
     * Fetches sites, using the cache policy.
     *
     * @param policy of cache usage.
     * @return customer sites.
     */
    suspend fun fetchSites(policy: CachePolicy): Result<CustomerSites>
}
