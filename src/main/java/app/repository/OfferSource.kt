package app.repository

import com.dortanex.zdk.Offer

/**
 * Contract for fetching offers from unknown source.
 */
interface OfferSource {

    /**
     * Fetch offers.
     *
     * @return a [Result] of [Offer]s.
     */
    suspend fun fetchOffers(): Result<List<Offer>>
}
