package app.repository

import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites

/**
 * Contract for getting site assets and sites from unknown source.
 */
interface SiteAssetSource {

    /**
     * Retrieve all site app assets.
     *
     * @return list with all [SiteAppAsset]
     */
    suspend fun getSiteAppAssets(): List<SiteAppAsset>

    /**
     * Fetches sites, using the cache policy.
     *
     * @param policy of cache usage.
     * @return customer sites.
     */
    suspend fun fetchSites(policy: CachePolicy): Result<CustomerSites>
}
