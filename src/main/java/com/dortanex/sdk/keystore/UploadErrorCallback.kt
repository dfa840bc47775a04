/*
 * Error listener for the keystore state upload. It reports the original keystore with the
 * throwable mapped by Utils.getErrorTypeFromThrowable, replacing any earlier registration error.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key.Store
import com.dortanex.sdk.internal.Utils
import com.dortanex.zdk.ErrorType

internal class UploadErrorCallback(private val completion: (Store?, ErrorType?) -> Unit, private val keystore: Store) : Function1<Throwable?, Boolean> {
	override fun invoke(e: Throwable?): Boolean {
		completion(keystore, Utils.getErrorTypeFromThrowable(e))
		return false
	}
}
