/*
 * Receives the outcome of one keystore sync inside KeyManager.synchronizeRecursive, records a
 * failure as a SyncError, and then calls synchronizeRecursive again so the next queued keystore
 * starts.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.domain.Keystore
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel
import java.util.Queue

internal class SynchronizeRecursiveListener constructor(private val errors: MutableList<SyncError>, private val handledKeystoreToSync: Keystore, private val manager: KeyManager, private val context: Context, private val keystoresToSync: Queue<Keystore>, private val completion: (MutableList<SyncError>) -> Unit) : KeyHandler.OnSynchronizeListener {
	private fun updateKeystoreStateIfNecessary(isSyncSuccess: Boolean) {
		// A keystore that is not in PENDING_SETUP and has no newState moves on directly. For the
		// rest, the outcome is first sent to the server, OPERATIONAL on success and FAILED on
		// failure. If that update fails, a 509 error is added, and the chain continues either way.
		if (handledKeystoreToSync.store.state != Key.StoreState.PENDING_SETUP && handledKeystoreToSync.newState == null) {
			manager.synchronizeRecursive(context, keystoresToSync, errors, completion)
		} else {
			val state = if (isSyncSuccess) Key.StoreState.OPERATIONAL else Key.StoreState.FAILED
			manager.performUpdateKeyStoreState(handledKeystoreToSync.store,
					state) { success ->
				if (!success) {
					errors.add(SyncError(handledKeystoreToSync.store.id,
							KeyResultCode.ERROR_CODE_KEY_STORE_ERROR, "Failed to update key store state "))
				}
				manager.synchronizeRecursive(context, keystoresToSync, errors, completion)
			}
		}
	}

	override fun onFailure(code: Int, message: String) {
		DortanexLog.printLog(className, LogLevel.INFO, "Syncing failed - $message")
		errors.add(SyncError(handledKeystoreToSync.store.id, code, message))
		updateKeystoreStateIfNecessary(false)
	}

	override fun onSuccess() {
		updateKeystoreStateIfNecessary(true)
	}
}
