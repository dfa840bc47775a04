/*
 * Handles a failed key store state update: logs the error to the server log, reports failure by
 * calling completion with false, and returns false.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class UpdateKeyStoreStateErrorCallback(
        private val completion: (success: Boolean) -> Unit
) : (Throwable?) -> Boolean {
    override fun invoke(error: Throwable?): Boolean {
        DortanexLog.serverLog(
                className,
                LogLevel.ERROR,
                "ERROR_CALL_UPDATE_KEYSTORE_STATE",
                error,
                true
        )
        completion(false)
        return false
    }
}
