/*
 * Turns repository calls into calls on one site data layer: most methods forward straight to
 * SiteRepository, and a few first read the active site id or reservation key from
 * PreferencesStore. SiteMapper is used only on the cached-site path, which fetches a site, maps it
 * to a HotelSite, saves it and returns it. No state is held beyond the three injected
 * collaborators.
 */
package app.chat

import app.datalayer.SiteRepository
import app.mapper.SiteMapper
import app.prefs.PreferencesStore
import app.repository.CustomerSitesSource
import app.repository.HotelSiteLocalSource
import app.repository.HotelSiteSource
import app.repository.SiteAssetSource
import app.repository.SiteSelectionUseCase
import app.repository.SiteStore
import app.booking.SitesRepository
import hotel.HotelSiteUseCase
import provider.HotelSiteProvider
import app.session.ApiSession

import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites
import com.dortanex.zdk.Site

import java.util.ArrayList

/**
 * Implements nine interfaces, so this single object can be supplied wherever any one of them is
 * required.
 */
class HotelRepository(
    private val sharedPrefsManager: PreferencesStore,
    private val dataLayer: SiteRepository,
    private val hotelMapper: SiteMapper
) : HotelSiteSource, CustomerSitesSource, SiteSelectionUseCase, HotelSiteLocalSource,
    SiteStore, SiteAssetSource, HotelSiteUseCase, HotelSiteProvider, SitesRepository {
    override suspend fun getCurrentSession(): ApiSession? = dataLayer.getApiSession()

    override suspend fun getHotelSite(): HotelSite? = dataLayer.getHotelSite()

    /**
     * A null active site id is passed as an empty string; if fetchSite yields null, nothing is
     * mapped or saved and null is returned, otherwise the mapped site is saved before being
     * returned.
     */
    override suspend fun getCachedHotelSite(): HotelSite? {
        return dataLayer.fetchSite(sharedPrefsManager.activeSiteZuid.orEmpty())
            ?.let {
                hotelMapper.toHotelSite(it).also { hotelSite ->
                    dataLayer.saveHotelSite(hotelSite)
                }
            }
    }

    override suspend fun saveAliceApiDetails(aliceDetails: SiteAliceApiDetails) =
        dataLayer.saveAliceApiDetails(aliceDetails)

    /**
     * Looks up by the active reservation key, not the site id; a null key is passed as an empty
     * string.
     */
    override suspend fun getHotelAmenities(): List<HotelAmenity>? {
        val site = sharedPrefsManager.activeReservationKey.orEmpty()
        return dataLayer.findSitesByCode(site)
    }

    override suspend fun fetchSite(code: String): Result<Site> = dataLayer.fetchSiteByCode(code)

    /**
     * A null result from getAllSites becomes an empty list.
     */
    override suspend fun getSiteAppAssets(): List<SiteAppAsset> = dataLayer.getAllSites().orEmpty()

    override suspend fun refreshSites() = dataLayer.clearSites()

    override suspend fun saveAssets(assets: ArrayList<SiteAppAsset>) = dataLayer.saveSites(assets)

    override suspend fun fetchSites(cachePolicy: CachePolicy): Result<CustomerSites> =
        dataLayer.fetchCustomerSites(cachePolicy)

}
