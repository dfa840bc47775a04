package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites
import com.dortanex.zdk.Site
import app.session.ApiSession

/** Reads and stores hotel site data. */
interface SiteRepository {
    /**
     * List and ArrayList members are star-projected, so the compiler checks no element types.
     */
    fun getAllSites(): List<*>?
    fun observeSite(): ApiSession?
    fun getHotelSite(): HotelSite?
    fun saveSites(sites: ArrayList<*>): Unit?
    fun findSitesByCode(code: String): List<*>?
    suspend fun fetchSite(code: String): Site?
    suspend fun fetchCustomerSites(cachePolicy: CachePolicy): Result<CustomerSites>
    /**
     * A null return is distinct from a Result that holds a failure.
     */
    suspend fun fetchSiteByCode(customer: String): Result<Site>?
    fun saveAliceApiDetails(aliceApiDetails: SiteAliceApiDetails): Unit?
    fun saveHotelSite(site: HotelSite): Unit?
    fun clearSites(): Unit?
}
