/*
 * Callback for key handler creation during keystore sync. A creation error fails the listener with
 * 509; otherwise the handler syncs and reports to that same listener.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.zdk.ErrorType

internal class SynchronizeKeyStoreHandler(private val listener: KeyHandler.OnSynchronizeListener, private val context: Context) : Function2<KeyHandler?, ErrorType?, Unit> {
	override fun invoke(handler: KeyHandler?, type: ErrorType?) {
		if (type != null) {
			listener.onFailure(KeyResultCode.ERROR_CODE_KEY_STORE_ERROR, type.message)
		} else {
			handler!!.synchronize(context, listener)
		}
	}
}
