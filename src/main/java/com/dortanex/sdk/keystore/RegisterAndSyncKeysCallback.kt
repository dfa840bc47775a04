/*
 * Evaluates the key list returned by one register-and-sync pass and decides whether to finish or
 * run another pass. A fetch error records a SyncError and finishes with the keys known before the
 * sync. Otherwise, the when branches are tested in order: all keys active, some pending, some
 * active, all with errors, or none of these. The pending and unmatched cases retry through
 * KeyManager.registerAndSyncAllKeysRecursive with attempt plus one after a 500 ms sleep.
 * syncErrors is a mutable list supplied by the caller, and this callback appends to it before
 * handing it to completion.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class RegisterAndSyncKeysCallback(
    private val syncErrors: MutableList<SyncError>,
    private val keyManager: KeyManager,
    private val completion: (all: Array<Key.Data>, errors: List<SyncError>) -> Unit,
    private val keysForAccount: Array<Key.Data>,
    private val attempt: Int,
    private val context: Context
) : (Array<Key.Data>, Throwable?) -> Unit {
    override fun invoke(keysAfterSync: Array<Key.Data>, error: Throwable?) {
        if (error != null) {
            syncErrors.add(
                SyncError(
                    0,
                    keyManager.getErrorCodeFromThrowable(error),
                    "Failed to get keys for account"
                )
            )
            // With no synced list available, this finishes with keysForAccount, the list held
            // before syncing, and local storage is not written on this path.
            completion(keysForAccount, syncErrors)
            return
        }

        // errorCount is read before branches three and four append per-key errors, so their log
        // lines show the count from before this pass's additions.
        val errorCount = syncErrors.size
        when {
            keyManager.areAllKeysActive(keysAfterSync) -> {
                DortanexLog.printLog(
                    className, LogLevel.INFO,
                    "Alt 1: all keys are active. $errorCount errors"
                )
                keyManager.storeKeysInLocalStorage(keysAfterSync)
                completion(keysAfterSync, syncErrors)
            }

            // Pending keys are tested before active ones, so a mix of active and pending keys is
            // retried rather than finished as a partial success.
            keyManager.havePendingKeys(keysAfterSync) -> {
                DortanexLog.printLog(
                    className, LogLevel.INFO, "Alt 2: ${keyManager.countPendingKeys(keysAfterSync)} " +
                            "pending keys, try again. $errorCount errors"
                )
                retryRegisterAndSync(
                    keyManager, context, completion, keysForAccount, keysAfterSync, attempt
                )
            }

            keyManager.haveActiveKeys(keysAfterSync) -> {
                keyManager.storeKeysInLocalStorage(keysAfterSync)
                syncErrors.addAll(keyManager.getSyncErrors(keysAfterSync))
                DortanexLog.printLog(
                    className, LogLevel.INFO,
                    "Alt 3: some keys are active. $errorCount errors"
                )
                completion(keysAfterSync, syncErrors)
            }

            keyManager.doAllKeysHaveErrors(keysAfterSync) -> {
                keyManager.storeKeysInLocalStorage(keysAfterSync)
                syncErrors.addAll(keyManager.getSyncErrors(keysAfterSync))
                DortanexLog.printLog(
                    className, LogLevel.INFO,
                    "Alt 4: all keys have errors. $errorCount errors"
                )
                completion(keysAfterSync, syncErrors)
            }

            else -> {
                DortanexLog.printLog(
                    className, LogLevel.INFO,
                    "Alt 5: none of the above. Try again, $errorCount errors"
                )
                retryRegisterAndSync(
                    keyManager, context, completion, keysForAccount, keysAfterSync, attempt
                )
            }
        }
    }

    // Retries after a short pause until the attempt limit is reached, then stores the synced keys and reports failure.
    private fun retryRegisterAndSync(
        keyManager: KeyManager,
        context: Context,
        completion: (all: Array<Key.Data>, error: List<SyncError>) -> Unit,
        keysForAccount: Array<Key.Data>,
        keysAfterSync: Array<Key.Data>,
        attempt: Int
    ) {
        // A pass with attempt 9 sleeps and retries with 10, and a pass with attempt 10 gives up.
        // Giving up stores keysAfterSync locally but reports keysForAccount with a fresh list
        // holding only the 504 error, so the errors collected in syncErrors are not passed on.
        if (attempt < 10) {
            keyManager.sleep(500L)
            keyManager.registerAndSyncAllKeysRecursive(context, attempt + 1, completion)
        } else {
            keyManager.storeKeysInLocalStorage(keysAfterSync)
            completion(
                keysForAccount,
                listOf(SyncError(0L, 504, "Reached maximum attempts - Failed to get all active keys"))
            )
        }
    }
}
