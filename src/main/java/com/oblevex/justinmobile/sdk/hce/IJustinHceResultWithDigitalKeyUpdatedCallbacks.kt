package com.oblevex.justinmobile.sdk.hce

import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.model.DigitalKey

/**
 * Callbacks that are also given the key after the lock wrote into it.
 */
interface IJustinHceResultWithDigitalKeyUpdatedCallbacks : IJustinHceResultBaseCallbacks {
    fun onDigitalKeyUpdated(newDigitalKey: DigitalKey, digitalKeyRetrieveParams: DigitalKeyRetrieveParams)
}
