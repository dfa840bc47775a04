package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.JustinResult

/**
 * Outcome of an HCE exchange, reported to the host app's callbacks.
 */
interface InternalResultCallback {
    fun onFailure(ex: JustinException)
    fun onSuccess(justinResult: JustinResult)
}
