/*
 * Handles a failed key fetch: logs the error, then calls completion with an empty key array and
 * the original error, so the callee gets an array even on failure, and returns false.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class GetKeysErrorCallback(
        private val completion: (keysForAccount: Array<Key.Data>, error: Throwable?) -> Unit
) : (Throwable?) -> Boolean {
    override fun invoke(error: Throwable?): Boolean {
        DortanexLog.serverLog(className, LogLevel.ERROR, "ERROR_CALL_FETCH_KEYS", error, true)
        completion(arrayOf(), error)
        return false
    }
}
