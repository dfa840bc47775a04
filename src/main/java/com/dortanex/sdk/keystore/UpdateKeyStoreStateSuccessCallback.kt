/*
 * Handles a successful key store state update: the Void result carries no data and is ignored,
 * completion receives true, and false is returned.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class UpdateKeyStoreStateSuccessCallback(
        private val completion: (success: Boolean) -> Unit
) : (Void?) -> Boolean {
    override fun invoke(result: Void?): Boolean {
        DortanexLog.serverLog(className, LogLevel.INFO, "INFO_DID_UPDATE_KEYSTORE_STATE")
        completion(true)
        return false
    }
}
