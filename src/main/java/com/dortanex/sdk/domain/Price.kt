package com.dortanex.sdk.domain

import com.google.gson.annotations.SerializedName

/**
 * Price of an offer as the backend sends it.
 */
class Price(
    @SerializedName("total_value") override val totalValue: Float = 0f,
    @SerializedName("tax_value") override val taxValue: Float = 0f,
    @SerializedName("iso_currency_code") override val ISOCurrencyCode: String? = null,
) : com.dortanex.zdk.Price {
    companion object {
        @JvmField
        val EMPTY = Price()
    }
}
