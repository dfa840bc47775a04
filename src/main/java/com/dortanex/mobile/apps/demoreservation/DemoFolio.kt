/*
 * A folio in USD with nothing paid and no windows.
 */
package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.Folio
import com.dortanex.zdk.Folio.FolioWindow

class DemoFolio() : Folio {
    override val currencyCode: String get() = "USD"

    override val paidTotal: Long get() = 0L

    /**
     * A new empty list is built on each read, so entries added to it are not kept.
     */
    override val windows: List<FolioWindow> get() {
        return mutableListOf()
    }
}
