/*
 * Forwards an unlock handler and error pair to completion unchanged, wrapping the completion
 * function in a named callback class.
 */
package com.dortanex.sdk.keystore

import com.dortanex.zdk.ErrorType

internal class UnlockHandlerResultCallback(
        private val completion: (unlockHandler: UnlockHandler?, error: ErrorType?) -> Unit
) : (UnlockHandler?, ErrorType?) -> Unit {
    override fun invoke(unlockHandler: UnlockHandler?, error: ErrorType?) {
        completion(unlockHandler, error)
    }
}
