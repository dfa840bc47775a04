/*
 * Success listener for the local key upload. It logs the upload and passes null to the completion,
 * meaning no SyncError; the response body is ignored.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class UploadLocalKeysCallback(private val completion: (SyncError?) -> Unit) : Function1<Void?, Boolean> {
	override fun invoke(p1: Void?): Boolean {
		DortanexLog.serverLog(className, LogLevel.INFO, "INFO_DID_UPLOAD_KEYS_FROM_THIRD_PARTY_SDK")
		completion(null)
		return false
	}
}
