package com.oblevex.justinmobile.sdk.hce

import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.model.DigitalKey

/**
 * Supplies the key a reader asks for over NFC.
 */
interface IJustinHceDigitalKeyRetriever {
    fun retrieve(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey
}
