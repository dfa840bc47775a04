/*
 * Contract for key operations: supply a DigitalKey for the given parameters or null, receive an
 * operation result, and be told of failures.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey

interface DigitalKeyCallback {
    fun retrieveKey(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey?
    fun reportOperationResult(opResultReportData: KeyTagResponse)
    fun onFailure(ex: JustinException, retryWith: DigitalKey? = null)
}
