package com.dortanex.sdk.domain

import com.dortanex.zdk.Offer

/**
 * The offers of a reservation, split into special and site offers.
 */
class Offers(
    override val specialOffers: List<Offer>?,
    override val siteOffers: List<Offer>?,
) : com.dortanex.zdk.Offers
