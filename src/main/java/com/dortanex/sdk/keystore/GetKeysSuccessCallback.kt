/*
 * Handles a successful key fetch: logs the key count and each key's state and id, then hands the
 * keys to completion with a null error and returns false.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class GetKeysSuccessCallback(
    private val completion: (keysForAccount: Array<Key.Data>, error: Throwable?) -> Unit
) : (Array<Key.Data>?) -> Boolean {
    override fun invoke(keysForAccount: Array<Key.Data>?): Boolean {
        DortanexLog.serverLog(
            className,
            LogLevel.INFO,
            "INFO_DID_FETCH_KEYS Got keys for account, count: ${keysForAccount?.size}"
        )
        // When the array is null, no per-key lines are logged, and the count line above shows
        // null.
        keysForAccount?.forEach {
            DortanexLog.serverLog(
                className,
                LogLevel.INFO,
                "INFO_FETCH_KEYS_INFO State: ${it.state.name} KeyZuid: ${it.id}"
            )
        }

        // A null array becomes an empty one, so completion never receives null, and its error
        // argument is null on both branches.
        if (keysForAccount != null) {
            DortanexLog.printLog(
                className, LogLevel.INFO,
                "Got keys for account, count:" + keysForAccount.size
            )
            completion(keysForAccount, null)
        } else {
            completion(arrayOf(), null)
        }

        return false
    }
}
