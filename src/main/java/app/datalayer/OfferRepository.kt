package app.datalayer

import com.dortanex.zdk.Offer

/** Reads offers. */
interface OfferRepository {
    /**
     * Same signature as SiteRepository.getAllSites, so one class can implement both.
     */
    fun getAllSites(): List<*>?
    suspend fun fetchOffers(code: String): Result<List<Offer>?>
    suspend fun fetchOffersByCode(code: String): Result<List<Offer>?>
    suspend fun fetchAllOffers(): Result<List<Offer>?>
}
