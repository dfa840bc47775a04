/*
 * Decides how to bring a key store's vendor registration in line with its server state once a key
 * handler lookup has finished. A non-null error goes straight to completion. Otherwise, two facts
 * pick one of four cases: whether the handler reports itself registered, and whether the store
 * state is OPERATIONAL or ACTIVE. Registered and usable finishes with no error. Registered but not
 * usable unregisters and then registers again through UnregisterKeyHandlerListener. Not registered
 * but usable reports a setup error. Not registered and not usable registers through
 * KeyManager.registerKeystore. On the last two paths that register, completion is passed on rather
 * than called here.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType

internal class KeyHandlerRegistrationCallback(
        private val completion: (error: ErrorType?) -> Unit,
        private val keyStore: Key.Store,
        private val context: Context,
        private val keyManager: KeyManager
) : (KeyHandler?, ErrorType?) -> Unit {
    override fun invoke(keyHandler: KeyHandler?, error: ErrorType?) {
        if (error != null) {
            completion(error)
        } else {
            // Precondition: when error is null, the handler must be non-null, because the !!
            // throws a NullPointerException otherwise.
            if (keyHandler!!.isRegistered()) {
                DortanexLog.serverLog(
                        className,
                        LogLevel.INFO,
                        "INFO_KEYSTORE_REGISTRATION_PROCESS Keystore: ${keyStore.keyType.name}" +
                                " with id: ${keyStore.id} is registered and state is ${keyStore.state.name}"
                )
                if (keyStore.state == Key.StoreState.OPERATIONAL ||
                        keyStore.state == Key.StoreState.ACTIVE
                ) {
                    DortanexLog.serverLog(
                            className,
                            LogLevel.INFO,
                            "INFO_KEYSTORE_REGISTRATION_PROCESS_KEYSTORE_ALREADY_REGISTERED"
                    )
                    completion(null)
                } else {
                    DortanexLog.serverLog(
                            className,
                            LogLevel.INFO,
                            "INFO_KEYSTORE_REGISTRATION_PROCESS_UNREGISTER_KEYSTORE"
                    )
                    // Unregistering reports back through a listener. That listener carries
                    // completion and the same context, handler and store, so its onSuccess can
                    // register the store again and its onFailure can report the vendor's code and
                    // message.
                    keyHandler.unregister(
                            context,
                            UnregisterKeyHandlerListener(
                                    completion,
                                    keyManager,
                                    context,
                                    keyHandler,
                                    keyStore
                            )
                    )
                }
            } else {
                DortanexLog.serverLog(
                        className,
                        LogLevel.INFO,
                        "INFO_KEYSTORE_REGISTRATION_PROCESS " +
                                "Keystore: ${keyStore.keyType.name} with id: ${keyStore.id} is not" +
                                " registered and state is ${keyStore.state.name}"
                )
                if (keyStore.state == Key.StoreState.OPERATIONAL ||
                        keyStore.state == Key.StoreState.ACTIVE
                ) {
                    DortanexLog.serverLog(
                            className,
                            LogLevel.INFO,
                            "INFO_KEYSTORE_REGISTRATION_PROCESS_MISMATCH_BETWEEN_KEYSTORE_" +
                                    "STATE_AND_VENDOR_REGISTERED_INFO"
                    )
                    // The server says the store is usable but the vendor side has no registration,
                    // so this mismatch is reported as an error instead of registering anew.
                    completion(ZDKErrorType.KEYSTORE_SETUP_ERROR)
                } else {
                    DortanexLog.serverLog(
                            className,
                            LogLevel.INFO,
                            "INFO_KEYSTORE_REGISTRATION_PROCESS_REGISTER_KEYSTORE"
                    )
                    keyManager.registerKeystore(context, keyHandler, keyStore, completion)
                }
            }
        }
    }
}
