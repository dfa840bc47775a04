/*
 * Adapts a key handler result into an unlock handler result: an error is passed on with a null
 * handler, and otherwise the handler is cast to UnlockHandler with a null error.
 */
package com.dortanex.sdk.keystore

import com.dortanex.zdk.ErrorType

internal class UnlockHandlerCallback(
        private val completion: (unlockHandler: UnlockHandler?, error: ErrorType?) -> Unit
) : (KeyHandler?, ErrorType?) -> Unit {
    override fun invoke(keyHandler: KeyHandler?, error: ErrorType?) {
        if (error != null) {
            completion(null, error)
        } else {
            completion(keyHandler as UnlockHandler, null)
        }
    }
}
