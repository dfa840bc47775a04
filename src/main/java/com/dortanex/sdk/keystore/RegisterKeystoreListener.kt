/*
 * Adapts KeyHandler.OnRegisterListener to a single completion that takes a nullable error.
 */
package com.dortanex.sdk.keystore

import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType

internal class RegisterKeystoreListener(
    private val completion: (ErrorType?) -> Unit) : KeyHandler.OnRegisterListener {

    override fun onSuccess() {
        completion(null)
    }

    override fun onFailure(code: Int, message: String) {
        // The integer failure code is passed on as a string.
        this.completion(ZDKErrorType.registerError(code.toString(), message))
    }
}
