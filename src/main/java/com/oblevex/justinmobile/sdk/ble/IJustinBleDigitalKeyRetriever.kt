package com.oblevex.justinmobile.sdk.ble

import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.model.DigitalKey

/**
 * Supplies the key for the lock found during an unlocking run.
 */
interface IJustinBleDigitalKeyRetriever {
    fun retrieve(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey
}
