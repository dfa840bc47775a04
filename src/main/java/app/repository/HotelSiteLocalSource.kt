package app.repository

import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset

/**
 * Contract for getting hotel site locally.
 */
interface HotelSiteLocalSource {

    /**
     * Retrieves a [HotelSite].
     *
     * @return [HotelSite], null if there isn't one.
     */
    suspend fun getHotelSite(): HotelSite?

    /**
     * Get cached [HotelSite]
     *
     * @return [HotelSite]
     */
    suspend fun getCachedHotelSite(): HotelSite?

    /**
     * Get all [SiteAppAsset]
     *
     * @return List of all site app assets
     */
    suspend fun getSiteAppAssets(): List<SiteAppAsset>
}
