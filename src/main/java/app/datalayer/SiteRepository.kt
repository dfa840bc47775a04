/*
 * Declares suspend reads and writes of hotel site data: stored site assets, the hotel site and its
 * API details, plus SDK site lookups returned directly or in Result.
 */
package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites
import com.dortanex.zdk.Site
import app.session.ApiSession

/** Reads and stores hotel site data. */
interface SiteRepository {
    suspend fun getAllSites(): List<SiteAppAsset>?
    suspend fun getApiSession(): ApiSession?
    suspend fun getHotelSite(): HotelSite?
    suspend fun saveSites(sites: ArrayList<SiteAppAsset>)
    /**
     * Looks up by code but returns HotelAmenity records, not SiteAppAsset; the list may be null.
     */
    suspend fun findSitesByCode(code: String): List<HotelAmenity>?
    suspend fun fetchSite(code: String): Site?
    suspend fun fetchCustomerSites(cachePolicy: CachePolicy): Result<CustomerSites>
    suspend fun fetchSiteByCode(customer: String): Result<Site>
    suspend fun saveAliceApiDetails(aliceApiDetails: SiteAliceApiDetails)
    suspend fun saveHotelSite(site: HotelSite)
    /**
     * Takes no argument, so it is not limited to one site code.
     */
    suspend fun clearSites()
}
