package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.Folio

class DemoFolio() : Folio {
    override fun getCurrencyCode(): String = "USD"

    override fun getPaidTotal(): Long = 0L

    /**
     * Returns a new empty list on every call, so there are never any windows.
     */
    override fun getWindows(): List<FolioWindow> {
        return mutableListOf()
    }
}
