/*
 * Read-only folio with a currency, a paid total and numbered windows. Each window holds purchased
 * items, with quantity and unit price as Long, and tax items with a percentage and an amount.
 */
package com.dortanex.zdk

import java.util.Date

interface Folio {
    val currencyCode: String?
    val paidTotal: Long
    val windows: List<FolioWindow>

    interface FolioWindow {
        val windowNumber: Long
        val folioItems: List<FolioItem>
        val taxItems: List<TaxItem>
    }

    interface FolioItem {
        val productCode: String?
        val description: String?
        val quantity: Long
        val unitPrice: Long
        val purchasedAt: Date?
    }

    interface TaxItem {
        val name: String?
        val percentage: Double
        val amount: Long
    }
}
