/*
 * Serves offers and site assets by handing each call to the data-layer repository, adding only
 * small defaults along the way.
 */
package app.chat

import app.prefs.PreferencesStore
import app.repository.OfferSource
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.Offer

class OfferRepository(
    private val sharedPrefsManager: PreferencesStore,
    private val dataLayer: app.datalayer.OfferRepository,
) : OfferSource, app.repository.OfferRepository {

    /**
     * A null site list from the data layer becomes an empty list, so callers never get null.
     */
    override suspend fun getAssets(): List<SiteAppAsset> = dataLayer.getAllSites().orEmpty()

    override suspend fun fetchOffers(): Result<List<Offer>> {
        // A missing active reservation key is turned into an empty string before being passed to
        // the offer fetch.
        val key = sharedPrefsManager.activeReservationKey.orEmpty()
        return dataLayer.fetchOffers(key)
    }

    override suspend fun fetchOffersForSite(siteCode: String): Result<List<Offer>> = dataLayer.fetchOffersByCode(siteCode)

    override suspend fun fetchAllOffers(): Result<List<Offer>> = dataLayer.fetchAllOffers()
}
