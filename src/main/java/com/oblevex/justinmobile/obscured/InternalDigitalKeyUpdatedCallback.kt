package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.model.DigitalKey

/**
 * Result callback that is also given the key after a reader wrote into it.
 */
interface InternalDigitalKeyUpdatedCallback : InternalResultCallback {
    fun onDigitalKeyUpdated(newDigitalKey: DigitalKey, digitalKeyRetrieveParams: DigitalKeyRetrieveParams)
}
