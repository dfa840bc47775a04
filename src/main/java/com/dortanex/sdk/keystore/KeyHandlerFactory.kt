/*
 * Chooses and builds a lock-specific handler for a key and reports it through a callback instead
 * of a return value. createKeyHandler maps a keystore's key type to the Kaba, Assa or Onity
 * handler, and createUnlockHandler maps a key's type to the Salto unlock handler. Unsupported or
 * missing types, and in createKeyHandler any throwable from handler creation, are logged to the
 * server and reported as a KEYSTORE_SETUP_ERROR with a null handler.
 */
package com.dortanex.sdk.keystore

import android.content.Context

import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.domain.Key.Type
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel
import com.dortanex.sdk.keystore.assa.AssaKeyHandler
import com.dortanex.sdk.keystore.kaba.KabaKeyHandler
import com.dortanex.sdk.keystore.onity.OnityKeyHandler
import com.dortanex.sdk.keystore.salto.SaltoUnlockHandler
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType

import kotlin.jvm.JvmStatic

@Suppress("TooGenericExceptionCaught")
object KeyHandlerFactory {

    private val className = KeyHandlerFactory::class.java.canonicalName

    @JvmStatic
    fun createKeyHandler(
        context: Context,
        keystore: Key.Store,
        completion: (KeyHandler?, ErrorType?) -> (Unit)
    ) {
        val keyType = keystore.keyType
        DortanexLog.printLog(
            className,
            LogLevel.INFO,
            "INFO_CREATE_KEYHANDLER: $keyType, state ${keystore.state}"
        )
        // Catching Throwable gives unsupported types and failures inside getInstance the same
        // error callback, which is why the generic-exception warning is suppressed.
        try {
            when (keyType) {
                Type.KEY_KABA -> completion(KabaKeyHandler.getInstance(context, keystore), null)
                // Here completion is not called directly; ensureInstanceIsInitialized receives it
                // and decides what handler or error is delivered.
                Type.KEY_VINGCARD -> AssaKeyHandler.getInstance(context, keystore).apply {
                    this.ensureInstanceIsInitialized(context, completion)
                }
                Type.KEY_ONITY -> completion(OnityKeyHandler.getInstance(context, keystore), null)
                else -> {
                    // Thrown rather than reported here so the catch below logs it and sends the
                    // error callback.
                    throw DortanexException("KEYHANDLER_ERROR", "Could not create KeyHandler for type $keyType")
                }
            }
        } catch (t: Throwable) {
            DortanexLog.serverLog(
                this.className,
                LogLevel.ERROR,
                "ERROR_CREATE_KEYHANDLER_FOR_TYPE: $keyType",
                t,
                true
            )
            completion(null, ZDKErrorType.KEYSTORE_SETUP_ERROR)
        }
    }

    @JvmStatic
    fun createUnlockHandler(
        context: Context,
        key: Key.Data,
        completion: (UnlockHandler?, ErrorType?) -> Unit
    ) {
        DortanexLog.printLog(className, LogLevel.INFO, "INFO_CREATE_UNLOCK_HANDLER")
        // The returned when leaves the function after the Salto or error callback, so the code
        // after this block runs only when key.type is null.
        key.type?.let { keyType ->
            return when (keyType) {
                Type.KEY_SALTO -> completion(
                    SaltoUnlockHandler.getInstance(context, key),
                    null
                )
                else -> {
                    DortanexLog.serverLog(
                        className,
                        LogLevel.ERROR,
                        "ERROR_GET_UNLOCKHANDLER_FOR_TYPE",
                        null,
                        true
                    )
                    completion(null, ZDKErrorType.KEYSTORE_SETUP_ERROR)
                }
            }
        }
        DortanexLog.serverLog(className, LogLevel.ERROR, "ERROR_GET_UNLOCKHANDLER_FOR_TYPE", null, true)
        completion(null, ZDKErrorType.KEYSTORE_SETUP_ERROR)
    }
}
