package app.repository

import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.Offer

/**
 * Contract for offer repository.
 */
interface OfferRepository {
    /**
     * Fetches assets that refer offers.
     *
     * @return a list of [SiteAppAsset]
     */
    suspend fun getAssets(): List<SiteAppAsset>

    /**
     * Fetch offers for a site.
     *
     * @param siteId of the hotel.
     * @return a [Result] of [Offer]s.
     */
    suspend fun fetchOffersForSite(siteId: String): Result<List<Offer>>

    /**
     * Fetch all offers.
     *
     * @return a [Result] of [Offer]s.
     */
    suspend fun fetchAllOffers(): Result<List<Offer>>
}
