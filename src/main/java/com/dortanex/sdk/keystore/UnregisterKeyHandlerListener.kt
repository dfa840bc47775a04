/*
 * Continues the re-registration that KeyHandlerRegistrationCallback starts once a key handler has
 * been unregistered. On failure, the vendor's numeric code and message become a registration
 * ErrorType for completion. On success, the same store is registered again through
 * KeyManager.registerKeystore, with completion passed along to it.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType

internal class UnregisterKeyHandlerListener(
        private val completion: (error: ErrorType?) -> Unit,
        private val keyManager: KeyManager,
        private val context: Context,
        private val keyHandler: KeyHandler,
        private val keyStore: Key.Store
) : KeyHandler.OnUnregisterListener {
    override fun onFailure(code: Int, message: String) {
        DortanexLog.serverLog(
                className,
                LogLevel.INFO,
                "INFO_KEYSTORE_REGISTRATION_PROCESS_UNREGISTER_KEYSTORE_FAILED"
        )
        // The integer code is converted to a string because registerError takes the code as text
        // here.
        completion(ZDKErrorType.registerError(code.toString(), message))
    }

    override fun onSuccess() {
        DortanexLog.serverLog(
                className,
                LogLevel.INFO,
                "INFO_KEYSTORE_REGISTRATION_PROCESS_REGISTER_KEYSTORE"
        )
        keyManager.registerKeystore(context, keyHandler, keyStore, completion)
    }
}
