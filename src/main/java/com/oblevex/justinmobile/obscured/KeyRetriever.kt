package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.model.DigitalKey

/**
 * Supplies the key for the ids a reader announced.
 */
interface KeyRetriever {
    fun retrieve(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey
}
