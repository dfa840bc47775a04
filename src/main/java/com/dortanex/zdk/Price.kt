/*
 * Total and tax values as Float, with an optional ISO currency code.
 */
package com.dortanex.zdk

interface Price {
    val totalValue: Float
    val taxValue: Float
    val ISOCurrencyCode: String?
}
