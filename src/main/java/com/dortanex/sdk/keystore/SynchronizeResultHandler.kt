/*
 * Final step of KeyManager.synchronize. With no SyncError it calls onSyncFinished; otherwise it
 * logs each error and calls onSyncIncomplete with both the keys and the errors.
 * doAllKeysHaveErrors only picks the log text. isWorking is cleared only after the listener
 * returns.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class SynchronizeResultHandler(private val keySyncListener: KeyManager.KeySyncListener, private val manager: KeyManager) : Function2<Array<Key.Data>, List<SyncError>, Unit> {

	override fun invoke(keys: Array<Key.Data>, syncErrors: List<SyncError>) {
		if (syncErrors.isEmpty()) {
			if (keys.size == 0) {
				DortanexLog.printLog(className, LogLevel.INFO, "No errors - device has no keys. Calling onSyncFinished")
			} else {
				DortanexLog.printLog(className, LogLevel.INFO, "No errors - all keys active. Calling onSyncFinished")
			}
			keySyncListener.onSyncFinished(keys)
		} else {
			if (manager.doAllKeysHaveErrors(keys))
				DortanexLog.printLog(className, LogLevel.INFO, "Only errors - all keys have errors. Calling onSyncIncomplete")
			else
				DortanexLog.printLog(className, LogLevel.INFO, "Different States. Calling onSyncIncomplete")
			for (e in syncErrors) {
				DortanexLog.printLog(className, LogLevel.INFO, " - $e")
			}
			keySyncListener.onSyncIncomplete(keys, syncErrors)
		}
		KeyManager.isWorking.set(false)
	}
}
