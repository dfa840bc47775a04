package com.oblevex.justinmobile.sdk.hce

import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.JustinResult

/**
 * Outcome of an NFC exchange with a lock.
 */
interface IJustinHceResultBaseCallbacks {
    fun onFailure(justinException: JustinException)
    fun onSuccess(justinResult: JustinResult)
}
