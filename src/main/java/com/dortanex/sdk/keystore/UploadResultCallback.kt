/*
 * Success listener for the keystore upload. It forwards the server's returned store together with
 * the registration error carried over from before the upload, which may be null.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key.Store
import com.dortanex.zdk.ErrorType

internal class UploadResultCallback(private val completion: (Store?, ErrorType?) -> Unit, private val error: ErrorType?) : Function1<Store?, Boolean> {
	override fun invoke(store: Store?): Boolean {
		completion(store, error)
		return false
	}
}
