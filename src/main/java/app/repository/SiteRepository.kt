package app.repository

import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites
import com.dortanex.zdk.Site
import app.session.ApiSession

/**
 * Contract for repository that handle operations regarding sites.
 */
interface SiteRepository {

    /**
     * Retrieves a [HotelSite].
     *
     * @return [HotelSite], null if there isn't one.
     */
    suspend fun getHotelSite(): HotelSite?

    /**
     * Retrieve all site app assets.
     *
     * @return list with all [SiteAppAsset]
     */
    suspend fun getSiteAppAssets(): List<SiteAppAsset>

    /**
     * Fetches the current session.
     *
     * @return the current [ApiSession]
     */
    suspend fun getCurrentSession(): ApiSession?

    /**
     * Fetches the sites of the current customer, using the cache policy.
     *
     * @param policy of cache usage.
     *
     * @return the sites from the current customer
     */
    suspend fun fetchSites(policy: CachePolicy): Result<CustomerSites>

    /**
     * Get a site by id
     */
    suspend fun fetchSite(id: String): Result<Site>

    /**
     * Refresh the list of sites
     */
    suspend fun refreshSites()

    /**
     * Saves SiteAppAssets
     *
     * @param assets the list of [SiteAppAsset] to be saved
     */
    suspend fun saveAssets(assets: ArrayList<SiteAppAsset>)
}
