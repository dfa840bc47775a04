/*
 * Declares suspend reads of site assets and of offers, with the offer calls wrapping their lists
 * in Result.
 */
package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.zdk.Offer

/** Reads offers. */
interface OfferRepository {
    suspend fun getAllSites(): List<SiteAppAsset>?
    suspend fun fetchOffers(code: String): Result<List<Offer>>
    suspend fun fetchOffersByCode(code: String): Result<List<Offer>>
    suspend fun fetchAllOffers(): Result<List<Offer>>
}
